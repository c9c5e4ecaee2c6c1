/*
 * Launcher activity whose only work, in onCreate, is to build the game's UnityPlayer around
 * itself.
 */
package com.ixsafen;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * The game's launcher activity: creates the Unity player, which makes this activity
 * UnityPlayer.currentActivity for the plug-ins.
 */
public class UnityPlayerNativeActivity extends Activity
{
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Required first; Android fails an onCreate that skips it.
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
	}
}
