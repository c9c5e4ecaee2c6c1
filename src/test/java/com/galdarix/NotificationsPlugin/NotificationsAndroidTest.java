/*
 * Tests the notification plug-in end to end under Robolectric. ScheduleLocalNotification sets an
 * RTC_WAKEUP alarm whose PendingIntent targets the TimeAlarm receiver, and records that intent's
 * data Uri, which getAlarmEvents reads back. When the alarm fires, TimeAlarm turns the Uri's
 * title, text and id into a posted notification. ClearAllNotifications cancels the notifications,
 * the alarms and the records. fireAll stands in for the system, so a test must schedule before
 * calling it.
 */
package com.galdarix.NotificationsPlugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.ixsafen.UnityPlayerNativeActivity;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationsAndroidTest
{
	private Activity activity;
	private AlarmManager alarms;
	private NotificationManager notifications;
	private final NotificationsAndroid plugin = new NotificationsAndroid();

	@Before
	public void launchGame()
	{
		activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static String encode(String text)
	{
		// Base64.DEFAULT ends the output with a newline and wraps lines at 76 characters. The
		// 82-character text at 164 is 84 UTF-8 bytes, which encode to 112 characters and so wrap,
		// so decoding must cope with both.
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
	}

	private void fireAll()
	{
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
		{
			// send() throws the checked PendingIntent.CanceledException, which is rethrown here to
			// fail the test.
			try { alarm.operation.send(); } catch (Exception e) { throw new AssertionError(e); }
		}
		// Delivers the broadcasts that the sends queued, so TimeAlarm has run when fireAll
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void schedulesWakeUpAlarmAndRecordsIt()
	{
		long before = System.currentTimeMillis();
		// The delay is in seconds: 3000000 s becomes 3000000000 ms past now. The bounds below
		// allow for the time taken between the before reading and the check.
		plugin.ScheduleLocalNotification(3000000, "Come back", encode("Your ships wait"), 7);

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertTrue(alarm.triggerAtTime >= before + 3000000000L && alarm.triggerAtTime <= System.currentTimeMillis() + 3000000000L);
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(TimeAlarm.class.getName(), intent.getComponent().getClassName());
		List<Uri> recorded = NotificationsAndroid.getAlarmEvents(activity);
		assertEquals(1, recorded.size());
		assertEquals(intent.getData(), recorded.get(0));
	}

	@Test
	public void firedAlarmPostsNotificationThatOpensTheGame()
	{
		String text = "Grüße, captain! Your fleet of 20 ships waits in the harbour?? Come back & sail on.";
		plugin.ScheduleLocalNotification(60, "Harbour", encode(text), 7);
		fireAll();

		Notification posted = shadowOf(notifications).getNotification(7);
		assertEquals("Harbour", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(text, posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The icon is looked up by name, as drawable notif_icon in the app's package. The next
		// check stops a missing resource, for which getIdentifier gives 0, from passing.
		assertEquals(activity.getResources().getIdentifier("notif_icon", "drawable", activity.getPackageName()), posted.icon);
		assertNotEquals(0, posted.icon);
		Intent open = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(UnityPlayerNativeActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void malformedAlarmPostsNothingAndIsLogged()
	{
		// Text the game forgot to Base64-encode.
		plugin.ScheduleLocalNotification(60, "Harbour", "abcde", 7);
		fireAll();
		// An id that is not a number.
		Uri badId = Uri.parse("http://ocean.com").buildUpon().appendQueryParameter("title", "Harbour")
			.appendQueryParameter("text", encode("hi")).appendQueryParameter("id", "x").build();
		// Hands the receiver a Uri of the same shape the plug-in stores, so only the non-numeric
		// id is wrong.
		new TimeAlarm().onReceive(activity, new Intent(Intent.ACTION_VIEW, badId, activity, TimeAlarm.class));

		assertEquals(0, shadowOf(notifications).size());
		long errors = ShadowLog.getLogsForTag("Unity").stream().filter(l -> l.msg.equals("error sending notif!")).count();
		// One logged failure per bad alarm, and neither posts anything.
		assertEquals(2, errors);
	}

	@Test
	public void clearAllCancelsNotificationsAndEveryAlarm()
	{
		plugin.ScheduleLocalNotification(1, "First", encode("one"), 1);
		fireAll();
		plugin.ScheduleLocalNotification(3600, "Second", encode("two"), 2);
		// The first alarm fired and posted. The shadow still lists the fired alarm beside the
		// pending 3600-second one, hence 2.
		assertEquals(1, shadowOf(notifications).size());
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

		plugin.ClearAllNotifications();

		assertEquals(0, shadowOf(notifications).size());
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
		assertTrue(NotificationsAndroid.getAlarmEvents(activity).isEmpty());
	}

	@Test
	public void clearAllSkipsARecordWithoutIntentIdAndClearsTheRest()
	{
		plugin.ScheduleLocalNotification(3600, "Harbour", encode("one"), 1);
		// Adds a record by hand, with no alarm behind it. Clearing must log the failure for it and
		// still cancel the real alarm and empty the store.
		NotificationsAndroid.addAlarmEvent(activity, "http://ocean.com?title=Ocean&id=2");
		assertEquals(2, NotificationsAndroid.getAlarmEvents(activity).size());

		plugin.ClearAllNotifications();

		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
		assertTrue(NotificationsAndroid.getAlarmEvents(activity).isEmpty());
		assertTrue(ShadowLog.getLogsForTag("Unity").stream().anyMatch(l -> l.msg.equals("error clearing alarm event")));
	}
}
