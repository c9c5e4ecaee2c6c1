/*
 * Schedules local notifications through AlarmManager and cancels them later, using a list of
 * scheduled alarms kept in shared preferences. Scheduling packs the notification data into a Uri
 * and sends it to TimeAlarm through a PendingIntent keyed by a per-process counter. The Uri is
 * added to the stored list only if scheduling did not throw. Clearing removes shown notifications,
 * rebuilds each stored PendingIntent from its Uri to cancel the alarm, then empties the list. The
 * Unity activity is looked up by reflection on each call, and nothing happens when it is null.
 */
package com.galdarix.NotificationsPlugin;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NotificationsAndroid
{
	/**
	 * Request code for the next PendingIntent. It is static and held only in memory, so it starts
	 * again at 1 in each new process.
	 */
	private static int HIGHEST_INTENT_ID = 1;
	private static String PREFS_NAME = "NotificationAlarms";
	
	public void ScheduleLocalNotification(int timeIn, String title, String text, int id)
	{
		try
		{
			Activity mActivity = getActivity();
			if(mActivity != null)
			{
				Context context = mActivity.getApplicationContext();
				mActivity.getBaseContext();
				
				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				
				// timeIn is in seconds from now. Widening to long before multiplying avoids int
				// overflow, e.g. 3,000,000 s gives 3,000,000,000 ms, above the int maximum.
				long fireAt = System.currentTimeMillis() + (((long)timeIn) * 1000);
				int intentId = HIGHEST_INTENT_ID;
				HIGHEST_INTENT_ID++;
				
				// build out the data Uri to send as data intent
				Uri.Builder b = Uri.parse("http://ocean.com").buildUpon();
				b.appendQueryParameter("title", title);
				b.appendQueryParameter("text", text);
				b.appendQueryParameter("id", Integer.toString(id));
				// intentId travels in the Uri so ClearAllNotifications can recover the request
				// code needed to match this PendingIntent.
				b.appendQueryParameter("intentId", Integer.toString(intentId));
				b.appendQueryParameter("fireAt", Long.toString(fireAt));
				
				Uri uri = b.build();
				
				Intent intent = new Intent(Intent.ACTION_VIEW, uri, mActivity, TimeAlarm.class);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity.getApplicationContext(), intentId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				
				Log.w("Unity", "firing system manager to wake up in " + timeIn + " (" + fireAt + "); id=" + id + ";  now = " + System.currentTimeMillis());
				alarmManager.set(AlarmManager.RTC_WAKEUP, fireAt, pendingIntent);
				
				// Only recorded if scheduling did not throw. Errors in this method are logged.
				addAlarmEvent(mActivity, uri.toString());
			}
		}
		catch(Exception e)
		{
			Log.e("Unity", "Error scheduling local notification", e);
		}
	}
	
	public void ClearAllNotifications()
	{
		Activity mActivity = getActivity();
		if(mActivity != null)
		{
			NotificationManager mNotificationManager = (NotificationManager)mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
	        Log.w("Unity", "clearing all notifications");
			mNotificationManager.cancelAll();
			
			Context context = mActivity.getApplicationContext();
			mActivity.getBaseContext();
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			
			List<Uri> uris = getAlarmEvents(mActivity);
			for (Uri uri : uris)
			{
				try
				{
					Intent intent = new Intent(Intent.ACTION_VIEW, uri, mActivity, TimeAlarm.class);
					// The action, data Uri, target class and request code match those used when
					// scheduling, so this resolves to the scheduled PendingIntent and cancel stops
					// that alarm. A Uri without intentId throws, and only that entry is skipped.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity.getApplicationContext(), 
							Integer.parseInt(uri.getQueryParameter("intentId")), intent, PendingIntent.FLAG_UPDATE_CURRENT);
					
					Log.w("Unity", "canceling event" + uri.toString());
					alarmManager.cancel(pendingIntent);
				}
				catch (Exception e)
				{
					Log.w("Unity", "error clearing alarm event");
				}
			}
			
			// The list is emptied even if some alarms failed to cancel.
			clearAlarmEvents(mActivity);
		}
	}
	
	private Activity getActivity()
	{
		Activity act = null;
		try
		{
			Class<?> c = Class.forName("com.unity3d.player.UnityPlayer");
			Field f = c.getField("currentActivity");
			act = (Activity)f.get(c);
		}
		catch (Exception e)
		{
			Log.w("Unity", "error getting activity!");
		}
		return act;
	}
	
	/**
	 * Returns 0 when the name is not found or the lookup throws.
	 */
	private int getDrawableIdByName(Context context, String name) 
	{
		int resId;
		try 
		{
			resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		} 
		catch (Exception e) 
		{
			Log.e("Unity", "Failure to get drawable id.");
			resId = 0;
		}
		return resId;
	}
	
	public static String addAlarmEvent(Context context, String uri)
	{
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		// Stays null, and nothing is stored, if encoding throws; that null is what the method
		// returns.
		String id = null;
		try
		{
			id = Base64.encodeToString(uri.getBytes("UTF8"), Base64.URL_SAFE);
			// Entries are URL-safe Base64, so none contains the '|' separator. New entries go
			// first, e.g. after A then B the value is 'B|A|'.
			editor.putString("alarmList", id + "|" + settings.getString("alarmList", ""));
			editor.commit();
		}
		catch (Exception e)
		{
			Log.e("Unity", "Error serializing alarm event", e);
		}
		
		return id;
	}
	
	public static void clearAlarmEvents(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("alarmList", "");
		editor.commit();
	}
	
	public static List<Uri> getAlarmEvents(Context context)
	{
		List<Uri> res = new ArrayList<Uri>();
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String foundItemString = settings.getString("alarmList", "");
		
		String[] allItems = foundItemString.split("\\|");
		for(String it : allItems)
		{
			// Skips the empty piece that an empty stored list splits into; entries that fail to
			// decode are dropped below.
			if(it.length() > 1)
			{
				Uri item = getUriFromString(it);
				if(item != null)
				{
					res.add(item);
				}
			}
		}
		
		return res;
	}
	
	public static Uri getUriFromString(String uriString)
	{
		Uri uri = null;
		
		try
		{
			// Reverses addAlarmEvent's encoding; malformed input is logged and yields null.
			byte[] b = Base64.decode(uriString, Base64.URL_SAFE);
			String uriStr = new String(b, "UTF8");
			uri = Uri.parse(uriStr);
		}
		catch (Exception e)
		{
			Log.w("Unity", "Error deserializing alarm event");
		}
		
		return uri;
	}
}
