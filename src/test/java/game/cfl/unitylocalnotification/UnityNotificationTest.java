/*
 * Tests the notification scheduler against Robolectric shadows. Each case calls
 * UnityNotification's static methods on the test application, then reads back what the shadow
 * AlarmManager recorded, opening each alarm's PendingIntent to get its id, title and message
 * extras. Firing an alarm means sending that PendingIntent and idling the main looper so the
 * receiver posts its notification, which is then looked up by id. Expected times are rebuilt with
 * Calendar and compared in whole seconds, and badge counts are read from the last badge broadcast
 * sent.
 */
package game.cfl.unitylocalnotification;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class UnityNotificationTest {
  /**
   * The app's own package; GAME is built on it as the launcher activity that a fired notification
   * is expected to open.
   */
  private static final String PACKAGE = "com.belbetia.line.fillline";
  private static final ComponentName GAME = new ComponentName(PACKAGE, PACKAGE + ".GameActivity");
  private static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

  /**
   * JUnit builds a new test object for each test method, so these shadows wrap that run's
   * application.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  private final ShadowAlarmManager alarms =
      shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
  private final ShadowNotificationManager notifications =
      shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
  private final ShadowPackageManager packages = shadowOf(app.getPackageManager());

  /** The alarms in time order. */
  private List<ScheduledAlarm> scheduled() {
    // Sorting a copy leaves the shadow's recorded list as it was.
    List<ScheduledAlarm> list = new ArrayList<>(alarms.getScheduledAlarms());
    Collections.sort(list);
    return list;
  }

  private static Intent extras(ScheduledAlarm alarm) {
    // The intent saved inside the PendingIntent holds the extras the scheduler set: id, title,
    // message and icon.
    return shadowOf(alarm.operation).getSavedIntent();
  }

  /** Id, second and title of each alarm; the texts are drawn at random. */
  private List<String> summary() {
    List<String> summary = new ArrayList<>();
    for (ScheduledAlarm alarm : scheduled()) {
      Intent intent = extras(alarm);
      // Dividing by 1000 compares trigger times in whole seconds; an alarm with no id extra shows
      // as -1.
      summary.add(intent.getIntExtra("id", -1) + "@" + alarm.triggerAtTime / 1000 + " "
          + intent.getStringExtra("title"));
    }
    return summary;
  }

  private List<Integer> ids() {
    List<Integer> ids = new ArrayList<>();
    for (ScheduledAlarm alarm : scheduled()) {
      // -1 marks an alarm whose intent has no id extra.
      ids.add(extras(alarm).getIntExtra("id", -1));
    }
    return ids;
  }

  /** Seconds since the epoch of that day offset and time: SetNotification keeps the millis of now. */
  private static long second(int day, int hour, int minute) {
    // getInstance starts from now, so after the seconds are zeroed the milliseconds of now remain,
    // and the division by 1000 drops them. For example, day 1, hour 8, minute 30 gives tomorrow at
    // 08:30:00 local time, in seconds.
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, day);
    calendar.set(Calendar.HOUR_OF_DAY, hour);
    calendar.set(Calendar.MINUTE, minute);
    calendar.set(Calendar.SECOND, 0);
    return calendar.getTimeInMillis() / 1000;
  }

  /** The game's activity, which the host brings. */
  private void addGameLauncher() {
    // Registering the activity with a MAIN and LAUNCHER filter gives the content intent a
    // component to resolve to; without it the component is null, as
    // withNoLauncherTheNotificationOpensAnEmptyIntent expects.
    packages.addActivityIfNotPresent(GAME);
    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    packages.addIntentFilterForActivity(GAME, filter);
  }

  /** Lets the alarm go off as AlarmManager would, and returns the notification with its id. */
  private Notification fire(ScheduledAlarm alarm) throws Exception {
    // send() only queues the broadcast; idle() runs the receiver so the notification exists before
    // it is looked up by the alarm's id, and the lookup gives null if nothing was posted.
    alarm.operation.send();
    shadowOf(Looper.getMainLooper()).idle();
    return notifications.getNotification(extras(alarm).getIntExtra("id", -1));
  }

  private int badge() {
    // Walks every broadcast sent so far and keeps the last badge count, so a later clear overrides
    // an earlier count; -1 means no badge broadcast was sent.
    int count = -1;
    for (Intent intent : shadowOf(app).getBroadcastIntents()) {
      if (BADGE.equals(intent.getAction())) {
        count = intent.getIntExtra("badge_count", -1);
      }
    }
    return count;
  }

  @Test
  public void setNotificationSchedulesOneAlarm() {
    // The test expects the returned value to be the id plus one, 3 giving 4, and day 1 at 8:30 to
    // trigger tomorrow at 08:30:00.
    assertEquals(4, UnityNotification.SetNotification(app, 3, "Title", "Text", 1, 8, 30));
    ScheduledAlarm alarm = scheduled().get(0);
    assertEquals(second(1, 8, 30), alarm.triggerAtTime / 1000);
    Intent intent = extras(alarm);
    assertEquals(asList(3, "Title", "Text"), asList(intent.getIntExtra("id", -1),
        intent.getStringExtra("title"), intent.getStringExtra("message")));
  }

  @Test
  public void setNotificationDelayMsSchedulesFromNow() {
    long before = System.currentTimeMillis();
    UnityNotification.SetNotificationDelayMs(app, 2, 60000, "Title", "Text");
    long after = System.currentTimeMillis();
    ScheduledAlarm alarm = scheduled().get(0);
    // The call's own now is unknown, so the trigger must be 60000 ms after some moment between
    // before and after.
    assertTrue(alarm.triggerAtTime >= before + 60000 && alarm.triggerAtTime <= after + 60000);
    Intent intent = extras(alarm);
    // No icon is passed here, so the expected icon is the default small icon.
    assertEquals(asList(2, "Title", "Text", R.drawable.ic_stat_notify_msg),
        asList(intent.getIntExtra("id", -1), intent.getStringExtra("title"),
            intent.getStringExtra("message"), intent.getIntExtra("icon", 0)));
  }

  @Test
  public void setupSchedulesTheComingEightDays() {
    // Now, in seconds and taken before the setup call, decides which of today's slots setup is
    // expected to skip.
    long now = System.currentTimeMillis() / 1000;
    UnityNotification.SetupAllNotifications(app);
    List<ScheduledAlarm> list = scheduled();
    String title = app.getString(R.string.noti_title);
    List<String> morning = asList(app.getResources().getStringArray(R.array.morning_noti));
    List<String> evening = asList(app.getResources().getStringArray(R.array.evening_noti));
    List<String> weekend = asList(app.getResources().getStringArray(R.array.weekend_noti));
    int id = 0;
    // Rebuilds the expected schedule: day 0 is today and day 7 the eighth day. Saturday and Sunday
    // get one slot at 16:30; other days get 8:30 and 20:30.
    for (int day = 0; day < 8; day++) {
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.DATE, day);
      int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
      boolean isWeekend = dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY;
      for (int hour : isWeekend ? new int[] {16} : new int[] {8, 20}) {
        // A past slot is skipped without using an id, so ids stay consecutive from 0 in time
        // order. For example, started at 12:00 on a weekday, today yields only 20:30, as id 0.
        if (second(day, hour, 30) < now) {
          continue;
        }
        ScheduledAlarm alarm = list.get(id);
        assertEquals(second(day, hour, 30), alarm.triggerAtTime / 1000);
        Intent intent = extras(alarm);
        assertEquals(id, intent.getIntExtra("id", -1));
        assertEquals(title, intent.getStringExtra("title"));
        List<String> texts = isWeekend ? weekend : hour == 8 ? morning : evening;
        // Messages are drawn at random, so only membership in the matching array is checked.
        assertTrue(texts.contains(intent.getStringExtra("message")));
        id++;
      }
    }
    // Nothing beyond the expected slots may be scheduled, and the static counter must end at the
    // number of alarms set.
    assertEquals(id, list.size());
    assertEquals(id, UnityNotification.numberOfNotifications);
  }

  @Test
  public void cancelRemovesTheAlarmsWithThoseIds() {
    // Ids 0 to 4 trigger tomorrow at 8:30 to 8:34, so time order equals id order.
    for (int id = 0; id < 5; id++) {
      UnityNotification.SetNotification(app, id, "Title", "Text", 1, 8, 30 + id);
    }
    UnityNotification.CancelPendingNotification(app, 3);
    UnityNotification.CancelAllNotifications(app, 2);
    // CancelPendingNotification removed id 3. The test expects CancelAllNotifications(app, 2) to
    // have removed ids 0 and 1, leaving only 2 and 4.
    assertEquals(asList(2, 4), ids());
    UnityNotification.SetupAllNotifications(app);
    // The form without a count is expected to remove the whole eight-day schedule.
    UnityNotification.CancelAllNotifications(app);
    assertEquals(asList(), ids());
  }

  @Test
  public void alarmShowsTheNotificationThatOpensTheGame() throws Exception {
    addGameLauncher();
    UnityNotification.SetNotification(app, 2, "Title", "Text", 1, 8, 30);
    // The test expects the fired alarm to show its title and text, the default small icon, this
    // vibration pattern, and a content intent aimed at the game's launcher activity.
    Notification notification = fire(scheduled().get(0));
    assertEquals("Title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("Text", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertEquals(R.drawable.ic_stat_notify_msg, notification.getSmallIcon().getResId());
    assertArrayEquals(new long[] {0, 500, 250, 500, 1000}, notification.vibrate);
    assertEquals(GAME, shadowOf(notification.contentIntent).getSavedIntent().getComponent());
  }

  @Test
  public void badgeCountsTheFiredAlarmAndClears() throws Exception {
    addGameLauncher();
    // A receiver registered for the badge action stands for a home screen that accepts badge
    // counts.
    ComponentName launcher = new ComponentName("home.launcher", "home.launcher.BadgeReceiver");
    packages.addReceiverIfNotPresent(launcher);
    packages.addIntentFilterForReceiver(launcher, new IntentFilter(BADGE));
    UnityNotification.SetNotification(app, 2, "Title", "Text", 1, 8, 30);
    fire(scheduled().get(0));
    // The test expects a count of 3 after the one fired alarm and 0 after ClearAllBadges, each
    // read from the last badge broadcast.
    assertEquals(3, badge());
    UnityNotification.ClearAllBadges(app);
    assertEquals(0, badge());
  }

  @Test
  public void rebootSchedulesTheSameAlarmsAsSetup() {
    UnityNotification.numberOfNotifications = 15; // its starting value: statics outlive a test
    // The boot broadcast is delivered on the main looper, so idle() lets the receiver schedule
    // before the alarms are read.
    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    shadowOf(Looper.getMainLooper()).idle();
    List<String> afterBoot = summary();
    // The boot path must leave the counter equal to the number of alarms it set.
    assertEquals(afterBoot.size(), UnityNotification.numberOfNotifications);
    UnityNotification.SetupAllNotifications(app);
    List<String> afterSetup = summary();
    // Setup run after boot must leave exactly the same ids, seconds and titles, not a second set.
    assertEquals(afterSetup, afterBoot);
  }

  // The branches and error paths that the jobs rest on.

  @Test
  public void pastTimeSchedulesNothingAndKeepsTheId() {
    // Day -1 is yesterday, so no alarm is set, and the test expects the id back unchanged, 5
    // rather than 6.
    assertEquals(5, UnityNotification.SetNotification(app, 5, "Title", "Text", -1, 8, 30));
    assertEquals(asList(), ids());
  }

  @Test
  public void withNoLauncherTheNotificationOpensAnEmptyIntent() throws Exception {
    UnityNotification.SetNotification(app, 0, "Title", "Text", 1, 8, 30);
    Notification notification = fire(scheduled().get(0));
    // Without a launcher activity, the content intent still exists but names no component.
    assertNull(shadowOf(notification.contentIntent).getSavedIntent().getComponent());
  }

  @Test
  public void missingResourceIsLoggedAndShowsNothing() {
    UnityNotification.SetNotification(app, 0, "Title", "Text", 1, 8, 30);
    // Reporting another package name while keeping the app's resources is expected to make the
    // receiver's string lookup fail.
    Context otherPackage = new ContextWrapper(app) {
      @Override
      public String getPackageName() {
        return "other.package";
      }
    };
    // onReceive is called directly with the alarm's saved intent, without AlarmManager.
    new UnityNotification().onReceive(otherPackage, extras(scheduled().get(0)));
    assertEquals(0, notifications.size());
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("localnoti");
    // Nothing is posted, and the last localnoti log is the not-found message for resource ID 0.
    assertEquals("String resource ID #0x0", logs.get(logs.size() - 1).msg);
  }
}
