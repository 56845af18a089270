/*
 * Keeps the icon and name views of one BoxMenuAdapter row, found when the holder is built.
 */
package com.torriza.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

class IconNameHolder
{
    final BoxMenuAdapter owner;
    public ImageView icon;
    public TextView name;

    public IconNameHolder(BoxMenuAdapter boxAdapter, View view)
    {
        owner = boxAdapter;
        // Both fields are null in a new holder, so both lookups always run.
        if (icon == null)
        {
            icon = (ImageView) view.findViewById(R.id.icon);
        }
        if (name == null)
        {
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
