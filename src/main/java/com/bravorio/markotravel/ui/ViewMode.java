/*
 * Integer constants naming the two ways a listing can be grouped.
 */
package com.bravorio.markotravel.ui;

public final class ViewMode {
	public static final int REGION = 0;
	public static final int CATEGORY = 1;
}
