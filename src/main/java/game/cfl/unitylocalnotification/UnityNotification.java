/*
 * Schedules local notifications as AlarmManager broadcasts aimed back at this same receiver, which
 * then posts each one and updates the launcher badge. setupAllNotifications clears the badge and
 * plans eight days of messages picked at random from string-array resources. Each future alarm
 * gets the next request code, counting up from 0, and the final count is stored in
 * numberOfNotifications. CancelAllNotifications walks request codes below that count. onReceive
 * reruns the setup when it gets the boot-completed broadcast.
 */
package game.cfl.unitylocalnotification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Calendar;
import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;

public class UnityNotification extends BroadcastReceiver {
	/**
	 * Holds how many request codes the last setup used; CancelAllNotifications(Context) cancels
	 * codes 0 up to this value. Being static, it falls back to 15 whenever the process restarts.
	 */
	public static int numberOfNotifications  = 15;
	/**
	 * Builds the fire time as today at hour:minute:00 plus day days, e.g. day 2, hour 8, minute 30
	 * gives 08:30 two days ahead. It returns tagIndex+1 once an alarm is scheduled, so chained
	 * calls hand out consecutive request codes.
	 */
	public static int SetNotification(Context context, int tagIndex,String title, String message, int day, int hour, int minute)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		// Adding days after setting the clock fields keeps the same time of day; Calendar rolls
		// the date over month and year ends.
		calendar.add(Calendar.DATE, day);
        
        // times already in the past are skipped and do not consume an id
        if(calendar.before(Calendar.getInstance())){
        	return tagIndex;
        }
        
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, UnityNotification.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("id", tagIndex); 
        Log.d("localnoti", "(" + tagIndex + ")" + title + ", " + message + ": " + calendar.getTime());
        // The request code tagIndex makes each alarm a separate PendingIntent; FLAG_UPDATE_CURRENT
        // replaces the extras when that code already exists, so rescheduling overwrites rather
        // than duplicates.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, tagIndex, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        // From API 23 setExact is used; older versions use set, which from API 19 may be delivered
        // inexactly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
        	am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }else{
        	am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
        
        return tagIndex+1;
    }
	
	/**
	 * Fires once, delayms milliseconds from now, and returns no next code, so the caller picks
	 * tagIndex; reusing a code from setupAllNotifications replaces that alarm.
	 */
	public static void SetNotificationDelayMs(Context context, int tagIndex, long delayms, String title, String message)
	{
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, UnityNotification.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("id", tagIndex);  
        
        Resources res = context.getResources();
        int icon = res.getIdentifier("ic_stat_notify_msg", "drawable", context.getPackageName());
        intent.putExtra("icon", icon);
        Log.d("localnoti", title + ", " + message + ", icon: " + icon);
        
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, tagIndex, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
        	am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayms, pendingIntent);
        }else{
        	am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayms, pendingIntent);
        }
    }
	
	public static void SetupAllNotifications(Context context){
		setupAllNotifications(context);
	}
    
    public static void CancelPendingNotification(Context context, int tagIndex)
    {
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, UnityNotification.class);
        // PendingIntent matching ignores extras, so an intent with the same component and request
        // code finds the alarm set earlier even without title or message.
        PendingIntent pendingIntent =  PendingIntent.getBroadcast(context, tagIndex, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pendingIntent);
    }

    public static void CancelAllNotifications(Context context)
    {
        for (int i = 0; i < numberOfNotifications; i++)
        {
            CancelPendingNotification(context, i);
        }
    }
    
    /**
     * Takes the count from the caller, for when numberOfNotifications was not set in this process.
     */
    public static void CancelAllNotifications(Context context, int numberOfNoti)
    {
        for (int i = 0; i < numberOfNoti; i++)
        {
            CancelPendingNotification(context, i);
        }
    }
    
    public static void ClearAllBadges(Context context){
    	ShortcutBadger.removeCount(context);
    }
    
	@Override
	public void onReceive(Context context, Intent intent) {
		// Alarm intents built by this class carry no action, so they take the else branch;
		// AlarmManager alarms do not survive a reboot, hence the full reschedule.
		if(intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
			Log.d("localnoti", "reboot done: set alarm...");
			setupAllNotifications(context);
		}else{
			Log.d("localnoti", "onReceive");
	        try{
		        // A missing id extra becomes 0.
		        int id = intent.getIntExtra("id", 0); // notification id
		        String title = intent.getStringExtra("title"); // title
		        String message = intent.getStringExtra("message"); //message
		        
		        Resources res = context.getResources();
		        int icon = res.getIdentifier("ic_stat_notify_msg", "drawable", context.getPackageName());
		        int bundleId = res.getIdentifier("main_bundle", "string", context.getPackageName());
		        String bundle = res.getString(bundleId);
		        
		        Log.d("localnoti", title + ", " + message);
	
		        // The main_bundle string names the package whose launch intent opens on tap; if it
		        // is not found, an empty intent is used instead.
		        Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(bundle);
		        if(notificationIntent == null) {
		            notificationIntent = new Intent();
		        }
		        // Request code 0 is shared by every notification, so they all use one content
		        // PendingIntent, refreshed each time.
		        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		        
		        
		        if (pendingIntent != null)
		        {
		            NotificationCompat.Builder notification = new NotificationCompat.Builder(context);

		            notification.setContentIntent(pendingIntent)
		                .setAutoCancel(true)
		                .setContentTitle(title)
		                .setContentText(message)
		                .setSmallIcon(icon);

		            long[] pattern = {0, 500, 250, 500, 1000};// wait, vibrate, wait, vibrate...
		            notification.setVibrate(pattern);

		            NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		            manager.notify(id, notification.build());
		            
		            
		            // With ids counting up from 0, id+1 equals how many scheduled notifications
		            // have fired, as long as they fire in order.
		            ShortcutBadger.applyCount(context, id+1); 
		           
		        }
	        } 
	        catch(Exception e){
	        	// Any failure, such as a missing resource, is logged so the receiver does not
	        	// crash.
	        	Log.d("localnoti", e.getMessage());
	        }
		}
		
		
	}
	
	//schedules notifications over 8 days: weekdays morning(8h30) and evening(20h30), weekends 16h30
	public static void setupAllNotifications(Context context)
	{
		// The badge is cleared because the new schedule restarts ids, and therefore badge counts,
		// at 0.
		ShortcutBadger.removeCount(context);

		Resources res = context.getResources();
		
		int morningNotiResId = res.getIdentifier("morning_noti", "array", context.getPackageName());
	    String[] morningNotiArray = res.getStringArray(morningNotiResId);
		
	    int eveningNotiResId = res.getIdentifier("evening_noti", "array", context.getPackageName());
	    String[] eveningNotiArray = res.getStringArray(eveningNotiResId);
	    
	    int weekendNotiResId = res.getIdentifier("weekend_noti", "array", context.getPackageName());
	    String[] weekendNotiArray = res.getStringArray(weekendNotiResId);
		
	    int notiTitleId = res.getIdentifier("noti_title", "string", context.getPackageName());
	    String notiTitle = res.getString(notiTitleId);
	    
		int tagIndex = 0;
		for(int i = 1; i <= 8; i++){
			Calendar calendar = Calendar.getInstance();
			// Offset i-1 makes day 0 today. Started on a Saturday, offsets 0, 1 and 7 are weekend
			// days (one alarm each) and 2 to 6 are weekdays (two each), so up to 13 alarms, fewer
			// if today's times have passed.
			calendar.add(Calendar.DATE, i-1);
			int dayofweek = calendar.get(Calendar.DAY_OF_WEEK);
			if(dayofweek == Calendar.SUNDAY || dayofweek == Calendar.SATURDAY){
				 // Each message array needs at least one entry, since nextInt(0) throws.
				 tagIndex = SetNotification(context, tagIndex, notiTitle, weekendNotiArray[new Random().nextInt(weekendNotiArray.length)], i-1,16, 30);	
			}
			else{
				tagIndex = SetNotification(context, tagIndex, notiTitle, morningNotiArray[new Random().nextInt(morningNotiArray.length)], i-1,8, 30);
				tagIndex = SetNotification(context, tagIndex, notiTitle, eveningNotiArray[new Random().nextInt(eveningNotiArray.length)], i-1,20, 30);
			}
	        
	       
		}
		// Records how many codes were used, so CancelAllNotifications(Context) covers exactly
		// these alarms.
		numberOfNotifications = tagIndex;
	}

}
