/*
 * Holds one menu entry's drawable resource id and label for BoxMenuAdapter.
 */
package com.torriza.live.adapter;

class MenuItem {

    final BoxMenuAdapter owner;
    public int iconRes;
    public String title;

    public MenuItem(BoxMenuAdapter menuAdapter, int iconRes, String title) {
        owner = menuAdapter;
        this.iconRes = iconRes;
        this.title = title;
    }
}
