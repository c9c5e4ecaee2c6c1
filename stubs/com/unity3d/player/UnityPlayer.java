package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player, which can't be had here: it only records the activity
 * that creates it in currentActivity, where the plug-ins look it up.
 */
public class UnityPlayer
{
	public static Activity currentActivity;

	/**
	 * Takes an Activity, where Unity's constructor takes a Context, and starts no engine.
	 */
	public UnityPlayer(Activity activity)
	{
		currentActivity = activity;
	}
}
