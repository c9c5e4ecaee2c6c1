/*
 * Checks the manifest wiring: the launch intent for the game's package must name
 * UnityPlayerNativeActivity, and starting that intent must leave the activity in
 * UnityPlayer.currentActivity.
 */
package com.ixsafen;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest
{
	@Test
	public void launcherStartsTheGameAndHandsItToThePlugins()
	{
		// This is null if the package has no launcher activity, and the next line then fails with
		// a NullPointerException.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage("com.galdarix.oceanblast");
		assertEquals(UnityPlayerNativeActivity.class.getName(), launch.getComponent().getClassName());

		Activity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class, launch).setup().get();
		assertSame(activity, UnityPlayer.currentActivity);
	}
}
