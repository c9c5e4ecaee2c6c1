package com.facebook.share.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.facebook.share.model.GameRequestContent;

/**
 * Stand-in for Facebook's share SDK, which can't be had here: shows a game request as a plain
 * AlertDialog with the parts of the request that are set, and sends nothing.
 */
public class GameRequestDialog
{
	private final Activity activity;

	public GameRequestDialog(Activity activity)
	{
		this.activity = activity;
	}

	public void show(GameRequestContent content)
	{
		// A null message shows as "null" here; Facebook's dialog validates the request first and
		// rejects a missing message.
		StringBuilder text = new StringBuilder(String.valueOf(content.getMessage()));
		if (content.getTo() != null)
			text.append("\nTo: ").append(content.getTo());
		if (content.getActionType() != null)
			text.append("\nAction: ").append(content.getActionType());
		if (content.getObjectId() != null)
			text.append("\nObject: ").append(content.getObjectId());
		new AlertDialog.Builder(activity)
			.setTitle("Game request")
			.setMessage(text)
			.setPositiveButton("Send", null)
			.setNegativeButton("Cancel", null)
			.show();
	}
}
