package com.belbetia.line.fillline.resources;

public final class R {

	public static final class string{
		public static final int app_name = 0x7F04001A;
		public static final int main_bundle = 0x7F040023;
		public static final int noti_title = 0x7F040024;
	}
	public static final class drawable {
		public static final int ic_stat_notify_msg = 0x7F020018;
	}
	public static final class array {
		public static final int evening_noti = 0x7F090000;
	    public static final int morning_noti = 0x7F090001;
	    public static final int weekend_noti = 0x7F090002;
	}
}
