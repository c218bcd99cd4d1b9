/*
 * Runs the scheduling flow once in a Robolectric app and prints what happens; it asserts nothing,
 * so it passes unless a call throws. It calls SetupAllNotifications and reads the alarms that the
 * shadow AlarmManager recorded. It prints them in trigger order, with the id, title and message
 * carried in each alarm's PendingIntent. It then sends the earliest alarm and prints each
 * notification that is active afterwards.
 */
package game.cfl.unitylocalnotification;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * Does the Unity game's part, which is not here: on start it schedules the coming eight days, then
 * the earliest alarm goes off as AlarmManager would. Run: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
  @Test
  public void run() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    UnityNotification.SetupAllNotifications(app);

    AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    // Copied into a new list so that sorting does not reorder the shadow's own record.
    List<ScheduledAlarm> alarms = new ArrayList<>(shadowOf(alarmManager).getScheduledAlarms());
    Collections.sort(alarms);
    System.out.println("Scheduled alarms:");
    for (ScheduledAlarm alarm : alarms) {
      // The intent saved in the PendingIntent carries the extras the scheduler set; an alarm with
      // no id extra prints -1.
      Intent intent = shadowOf(alarm.operation).getSavedIntent();
      System.out.println("  " + new Date(alarm.triggerAtTime) + "  id " + intent.getIntExtra("id", -1)
          + "  " + intent.getStringExtra("title") + ": " + intent.getStringExtra("message"));
    }

    // Sending the earliest PendingIntent stands in for the alarm going off; if setup scheduled
    // nothing, get(0) throws IndexOutOfBoundsException.
    alarms.get(0).operation.send();
    // The broadcast only queues on the paused main looper, so idling it runs the receiver before
    // the active notifications are read.
    shadowOf(Looper.getMainLooper()).idle();
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    for (StatusBarNotification shown : manager.getActiveNotifications()) {
      Notification notification = shown.getNotification();
      System.out.println("Shown notification: id " + shown.getId() + "  "
          + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
          + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
  }
}
