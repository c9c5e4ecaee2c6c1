/*
 * Shows a Facebook game request dialog for the Unity activity, found by reflection. The caller's
 * strings go into a request that is built and shown on the UI thread, and any failure is only
 * logged.
 */
package com.galdarix.FacebookDialogs;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import java.lang.reflect.Field;

public class FacebookDialogs
{
	public static void showGameRequestDialog(final String message, final String to, final String objectId, final String actionType)
	{
		Activity act = getActivity();
		// The dialog is created and shown inside the posted Runnable, so the calling thread
		// returns before it appears.
		act.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					GameRequestDialog requestDialog = new GameRequestDialog(getActivity());
					GameRequestContent.Builder builder = new GameRequestContent.Builder()
						.setMessage(message)
						.setTo(to);
					
					// An empty objectId attaches no object. A null objectId or actionType throws
					// here and lands in the catch below.
					if (!objectId.equals(""))
						builder.setObjectId(objectId);
					
					// Only these three strings set an action type; any other value builds a
					// request with none.
					if (actionType.equals("send"))
						builder.setActionType(GameRequestContent.ActionType.SEND);
					else if (actionType.equals("askfor"))
						builder.setActionType(GameRequestContent.ActionType.ASKFOR);
					else if (actionType.equals("turn"))
						builder.setActionType(GameRequestContent.ActionType.TURN);
					
					requestDialog.show(builder.build());
				}
				catch (Exception e)
				{
					Log.e("Prime31", "Exception running dialog on UI thread: " + e.getMessage());
				}
			}
		});
	}
	
	private static Activity getActivity()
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
}
