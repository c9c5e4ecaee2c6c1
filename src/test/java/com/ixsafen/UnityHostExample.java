/*
 * Plays one session through both plug-ins in order: it schedules two notifications, fires their
 * alarms and prints what was posted, clears everything, then shows a game request. It asserts
 * nothing and writes only to standard out. Each step that hands work to Android is followed by
 * idling the main looper before results are read, since the broadcasts and the dialog run there.
 */
package com.ixsafen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.galdarix.FacebookDialogs.FacebookDialogs;
import com.galdarix.NotificationsPlugin.NotificationsAndroid;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the game: Android launches it under Robolectric, then this plays the game's scripts and
 * Android's alarms, printing what a player would see. Run with: mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	@Test
	public void run() throws Exception
	{
		// setup takes the activity through create, start and resume, so
		// UnityPlayer.currentActivity is set before either plug-in is called.
		Activity game = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		System.out.println("Started " + game.getClass().getName());
		AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
		NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationsAndroid plugin = new NotificationsAndroid();
		plugin.ScheduleLocalNotification(60, "Harbour", encode("Your fleet is back in port."), 1);
		plugin.ScheduleLocalNotification(3600, "Daily bonus", encode("Grüße! Your daily chest is ready."), 2);
		System.out.println("Alarms scheduled: " + shadowOf(alarms).getScheduledAlarms().size());

		// Sending each PendingIntent stands in for the alarm going off. Trigger times are ignored,
		// so the 3600-second alarm fires at once too.
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
			alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		for (Notification n : shadowOf(notifications).getAllNotifications())
			System.out.println("Posted: \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\", \""
				+ n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");

		plugin.ClearAllNotifications();
		// Prints 0 alarms and 0 notifications, the state the clearing tests check.
		System.out.println("After ClearAllNotifications: " + shadowOf(alarms).getScheduledAlarms().size()
			+ " alarms, " + shadowOf(notifications).size() + " notifications");

		// send becomes the SEND action, shown by the stub dialog beside To and Object.
		FacebookDialogs.showGameRequestDialog("Join my fleet!", "1001,1002", "ship42", "send");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("Dialog shown: " + shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage());
	}

	private static String encode(String text)
	{
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
	}
}
