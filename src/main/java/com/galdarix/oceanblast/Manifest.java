/*
 * Exposes the app's C2D_MESSAGE permission string as a compile-time constant.
 */
package com.galdarix.oceanblast;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE="com.galdarix.oceanblast.permission.C2D_MESSAGE";
	}
}
