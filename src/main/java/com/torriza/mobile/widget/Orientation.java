/*
 * Three axis choices: none, horizontal or vertical.
 */
package com.torriza.mobile.widget;

public enum Orientation {
	NONE, HORIZONTAL, VERTICAL
}
