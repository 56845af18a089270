/*
 * Callback that receives four new edge coordinates: left, top, right and bottom.
 */
package com.torriza.mobile.widget;

public interface BoundsListener {
	void onBoundsChanged(int left, int top, int right, int bottom);
}
