/*
 * Checks, under Robolectric, what FacebookDialogs.showGameRequestDialog puts on screen. Each test
 * launches the game activity first, then calls the plug-in, idles the main looper and reads the
 * newest AlertDialog. With the stub GameRequestDialog, that dialog's text is the message followed
 * by To, Action and Object lines, one for each part of the request that was set.
 */
package com.galdarix.FacebookDialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.ixsafen.UnityPlayerNativeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookDialogsTest
{
	@Before
	public void launchGame()
	{
		Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
	}

	private static String shownRequest(String message, String to, String objectId, String actionType)
	{
		FacebookDialogs.showGameRequestDialog(message, to, objectId, actionType);
		// Runs pending main-thread work before the dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void showsGameRequest()
	{
		assertEquals("Join my fleet\nTo: 1001,1002\nAction: SEND\nObject: ship42",
			shownRequest("Join my fleet", "1001,1002", "ship42", "send"));
	}

	@Test
	public void actionTypesMapAndAnEmptyObjectIdSetsNone()
	{
		assertEquals("Lend a ship\nTo: 1001\nAction: ASKFOR", shownRequest("Lend a ship", "1001", "", "askfor"));
		assertEquals("Your move\nTo: 1001\nAction: TURN", shownRequest("Your move", "1001", "", "turn"));
		// gift gives no action type, so no Action line appears, and the empty id leaves out
		// Object.
		assertEquals("Hello\nTo: 1001", shownRequest("Hello", "1001", "", "gift"));
	}

	@Test
	public void nullObjectIdShowsNothingAndIsLogged()
	{
		// Unlike the empty id above, null makes the plug-in fail: it logs under Prime31 and shows
		// no dialog.
		FacebookDialogs.showGameRequestDialog("Join my fleet", "1001", null, "send");
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowLog.getLogsForTag("Prime31").stream().anyMatch(l -> l.msg.startsWith("Exception running dialog")));
	}
}
