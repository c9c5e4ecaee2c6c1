/*
 * Receives the alarm broadcasts set by NotificationsAndroid and posts a notification from the Uri
 * they carry. The title is used as given, the text is decoded from Base64 UTF-8 bytes, and id
 * becomes the notification id. Tapping the notification opens the Unity player activity. Any
 * failure, such as a missing parameter, is logged and nothing is posted.
 */
package com.galdarix.NotificationsPlugin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.ixsafen.UnityPlayerNativeActivity;

public class TimeAlarm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		try
		{
			 Uri uri = intent.getData();
			 String title = uri.getQueryParameter("title");
			 // Unlike title, the text parameter must hold Base64, or decoding throws and no
			 // notification is shown.
			 String text = new String(Base64.decode(uri.getQueryParameter("text"), Base64.DEFAULT), "UTF-8");
			 int id = Integer.parseInt(uri.getQueryParameter("id"));
			
			Log.w("Unity", "adding notif - \"" + title + "\", \"" + text + "\", " + id);

	       // Resolves to 0 if the app has no drawable with this name.
	       int icon = getDrawableIdByName(context, "notif_icon");
		
	       NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	       Notification notification = new Notification(icon, text, System.currentTimeMillis());
		   
	       Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
	       // Uses the launcher's action and category, so tapping starts the app as its icon would.
	       notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	       notificationIntent.setClass(context, UnityPlayerNativeActivity.class);
		   notificationIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

	       PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
	       notification.setLatestEventInfo(context, title, text, contentIntent);
	    
	       notification.defaults |= Notification.DEFAULT_SOUND;
	       notification.defaults |= Notification.DEFAULT_VIBRATE;
	    
	       notification.flags |= Notification.FLAG_AUTO_CANCEL;
	    
	        Log.w("Unity", "sending notification");
	       // Posting with an id that is already shown replaces that notification.
	       mNotificationManager.notify(id, notification);
	       Log.w("Unity", "notification sent!");
		}
	       catch (Exception e)
		{
	        Log.w("Unity", "error sending notif!");
	    }
	}
	
	private int getDrawableIdByName(Context context, String name) 
	{
		int resId;
		try 
		{
			resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		} 
		catch (Exception e) 
		{
			Log.e("Unity", "Failure to get drawable id.", e);
			resId = 0;
		}
		return resId;
	}	
}
