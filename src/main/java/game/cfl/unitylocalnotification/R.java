package game.cfl.unitylocalnotification;

public final class R {
	public static final class layout {
        public static final int notification_action = 0x7f030000;
        public static final int notification_action_tombstone = 0x7f030001;
        public static final int notification_media_action = 0x7f030002;
        public static final int notification_media_cancel_action = 0x7f030003;
        public static final int notification_template_big_media = 0x7f030004;
        public static final int notification_template_big_media_custom = 0x7f030005;
        public static final int notification_template_big_media_narrow = 0x7f030006;
        public static final int notification_template_big_media_narrow_custom = 0x7f030007;
        public static final int notification_template_custom_big = 0x7f030008;
        public static final int notification_template_icon_group = 0x7f030009;
        public static final int notification_template_lines_media = 0x7f03000a;
        public static final int notification_template_media = 0x7f03000b;
        public static final int notification_template_media_custom = 0x7f03000c;
        public static final int notification_template_part_chronometer = 0x7f03000d;
        public static final int notification_template_part_time = 0x7f03000e;
    }
	
	public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0b0000;
        public static final int status_bar_notification_info_maxnum = 0x7f0b0002;
    }
	
	public static final class id{
		 public static final int action0 = 0x7f0a0016;
		 public static final int action_container = 0x7f0a0013;
		 public static final int action_divider = 0x7f0a001a;
		 public static final int action_image = 0x7f0a0014;
		 public static final int action_text = 0x7f0a0015;
		        public static final int actions = 0x7f0a0024;
		        public static final int cancel_action = 0x7f0a0017;
		        public static final int chronometer = 0x7f0a001f;
		        public static final int end_padder = 0x7f0a0026;
		        public static final int icon = 0x7f0a0021;
		        public static final int icon_group = 0x7f0a0025;
		        public static final int info = 0x7f0a0020;
		        
		        public static final int line1 = 0x7f0a0000;
		        public static final int line3 = 0x7f0a0001;
		        public static final int media_actions = 0x7f0a0019;
		        public static final int none = 0x7f0a000c;
		        public static final int normal = 0x7f0a0009;
		        public static final int notification_background = 0x7f0a0022;
		        public static final int notification_main_column = 0x7f0a001c;
		        public static final int notification_main_column_container = 0x7f0a001b;
		        public static final int right_icon = 0x7f0a0023;
		        public static final int right_side = 0x7f0a001d;
		        public static final int status_bar_latest_event_content = 0x7f0a0018;
		        public static final int text = 0x7f0a0002;
		        public static final int text2 = 0x7f0a0003;
		        public static final int time = 0x7f0a001e;
		        public static final int title = 0x7f0a0004;
	}
	
	public static final class drawable{
		public static final int ic_stat_notify_msg = 0x7f020018;
		public static final int notification_action_background = 0x7f020019;
        public static final int notification_bg = 0x7f02001a;
        public static final int notification_bg_low = 0x7f02001b;
        public static final int notification_bg_low_normal = 0x7f02001c;
        public static final int notification_bg_low_pressed = 0x7f02001d;
        public static final int notification_bg_normal = 0x7f02001e;
        public static final int notification_bg_normal_pressed = 0x7f02001f;
        public static final int notification_icon_background = 0x7f020020;
        public static final int notification_template_icon_bg = 0x7f020023;
        public static final int notification_template_icon_low_bg = 0x7f020024;
        public static final int notification_tile_bg = 0x7f020021;
        public static final int notify_panel_notification_icon_bg = 0x7f020022;
	}
	public static final class dimen {
        public static final int notification_action_icon_size = 0x7f070009;
        public static final int notification_action_text_size = 0x7f07000a;
        public static final int notification_big_circle_margin = 0x7f07000b;
        public static final int notification_content_margin_start = 0x7f070001;
        public static final int notification_large_icon_height = 0x7f07000c;
        public static final int notification_large_icon_width = 0x7f07000d;
        public static final int notification_main_column_padding_top = 0x7f070002;
        public static final int notification_media_narrow_margin = 0x7f070003;
        public static final int notification_right_icon_size = 0x7f07000e;
        public static final int notification_right_side_padding_top = 0x7f070000;
        public static final int notification_small_icon_background_padding = 0x7f07000f;
        public static final int notification_small_icon_size_as_large = 0x7f070010;
        public static final int notification_subtext_size = 0x7f070011;
        public static final int notification_top_pad = 0x7f070012;
        public static final int notification_top_pad_large_text = 0x7f070013;
    }
	public static final class color {
        public static final int notification_action_color_filter = 0x7f080000;
        public static final int notification_icon_bg_color = 0x7f080009;
        public static final int notification_material_background_media_default_color = 0x7f08000a;
        public static final int primary_text_default_material_dark = 0x7f08000b;
        public static final int ripple_material_light = 0x7f08000c;
        public static final int secondary_text_default_material_dark = 0x7f08000d;
        public static final int secondary_text_default_material_light = 0x7f08000e;
    }
	public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;
    }
	
	public static final class string{
		public static final int status_bar_notification_info_overflow = 0x7f040019;
		 public static final int app_name = 0x7f04001A;
		public static final int main_bundle = 0x7f040023;
		public static final int noti_title = 0x7F040024;
	}
	
	public static final class array {
		public static final int evening_noti = 0x7F090000;
	    public static final int morning_noti = 0x7F090001;
	    public static final int weekend_noti = 0x7F090002;
	}
}
