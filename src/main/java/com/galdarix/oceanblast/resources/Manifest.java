/*
 * Exposes the same permission string under this package so code here can reference it locally.
 */
package com.galdarix.oceanblast.resources;

public final class Manifest
{
	public static final class permission
	{
		/**
		 * Same value as com.galdarix.oceanblast.Manifest.permission.C2D_MESSAGE.
		 */
		public static final String C2D_MESSAGE="com.galdarix.oceanblast.permission.C2D_MESSAGE";
	}
}
