/*
 * Repeats the app's C2D_MESSAGE permission string under this plugin's package.
 */
package com.ixsafen.facebookplugin;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE="com.galdarix.oceanblast.permission.C2D_MESSAGE";
	}
}
