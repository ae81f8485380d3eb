/*
 * Tests the notification scheduling through Robolectric, playing the host's part by filling in
 * Extension's static fields before any call. The fire helper schedules one notification, checks
 * the alarm it leaves, fires that alarm, drains the main looper and returns whatever was posted
 * under the same id. The tests then check the posted content, the large icon handling, and
 * clearing by id or all at once.
 */
package org.velritor.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class DDNotifTest
{
	private ShadowAlarmManager alarms;
	private ShadowNotificationManager notifications;

	/**
	 * Extension's fields are static and shared by all tests, so each test sets them again to a
	 * fresh activity.
	 */
	@Before
	public void setUpHost()
	{
		// The host's part, as in the README.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Extension.mainActivity = activity;
		Extension.assetManager = activity.getAssets();
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private Notification fire(int secs, int id, String bigIconName)
	{
		long before = System.currentTimeMillis();
		DDNotif.scheduleNotification(secs, id, "Title " + id, "Text " + id, bigIconName);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		long ahead = alarm.getTriggerAtMs() - before;
		// The trigger must be at least secs seconds ahead, with 5000 ms slack for time passing
		// after before is read; for secs 60 it must fall in [60000, 65000).
		assertTrue(ahead >= secs * 1000L && ahead < secs * 1000L + 5000);
		alarms.fireAlarm(alarm);
		// Firing queues work on the main looper, so it must be idled before the notification can
		// be read.
		shadowOf(Looper.getMainLooper()).idle();
		return notifications.getNotification(id);
	}

	@Test
	public void scheduledAlarmPostsNotification()
	{
		Notification n = fire(60, 7, "big_icon.png");
		assertNotNull(n);
		assertEquals("Title 7", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Text 7", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertNotNull(n.contentIntent);
		BitmapDrawable large = (BitmapDrawable) n.getLargeIcon().loadDrawable(Extension.mainActivity);
		assertEquals(8, large.getBitmap().getWidth());
	}

	@Test
	public void emptyOrMissingIconPostsWithoutLargeIcon()
	{
		Notification empty = fire(5, 1, "");
		assertNotNull(empty);
		// An empty name and an asset that does not exist both still post, just without a large
		// icon.
		assertNull(empty.getLargeIcon());

		Notification missing = fire(5, 2, "no_such_icon.png");
		assertNotNull(missing);
		assertNull(missing.getLargeIcon());
	}

	@Test
	public void clearNotificationStopsOnlyThatAlarm()
	{
		DDNotif.scheduleNotification(60, 1, "a", "a", "");
		DDNotif.scheduleNotification(60, 2, "b", "b", "");
		DDNotif.clearNotification(1);
		// Only id 2's alarm is left, so the next alarm fired is its own.
		assertEquals(1, alarms.getScheduledAlarms().size());
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(notifications.getNotification(1));
		assertNotNull(notifications.getNotification(2));

		// Clearing also removes a notification that is already shown, not just a pending alarm.
		DDNotif.clearNotification(2);
		assertNull(notifications.getNotification(2));
	}

	@Test
	public void clearAllRemovesEveryShownNotification()
	{
		fire(5, 1, "");
		fire(5, 2, "");
		assertEquals(2, notifications.size());
		DDNotif.clearAllNotifications();
		assertEquals(0, notifications.size());
	}
}
