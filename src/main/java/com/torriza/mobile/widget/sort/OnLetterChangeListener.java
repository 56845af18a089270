package com.torriza.mobile.widget.sort;

/**
 * Told the letter touched on a SideBar.
 */
public interface OnLetterChangeListener {

	/**
	 * Gets the letter's own text as shown in the column, such as "A" or "#".
	 */
	void onLetterSelected(String letter);
}
