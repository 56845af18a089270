/*
 * Supplies a fixed menu of icon-and-label entries to a list or grid view. The constructor fills
 * the seven entries once, in display order, with labels taken from string resources. getView binds
 * an entry to a recycled x_box_item row through an IconNameHolder kept in the row's tag.
 */
package com.torriza.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torriza.mobile.kk.R;

import java.util.ArrayList;

public class BoxMenuAdapter extends BaseAdapter {

    private ArrayList<MenuItem> items = new ArrayList<MenuItem>();
    private Context context;

    public BoxMenuAdapter(Context context) {
        this.context = context;
        //初始化item
        items.add(new MenuItem(this, R.drawable.x_box_fans_icon, context.getString(R.string.fans_list)));
        items.add(new MenuItem(this, R.drawable.x_box_shop_icon, context.getString(R.string.shops)));
        items.add(new MenuItem(this, R.drawable.x_box_hiteggs_icon, context.getString(R.string.hit_egg)));
        items.add(new MenuItem(this, R.drawable.x_box_guessball_icon, context.getString(R.string.guessball)));
        items.add(new MenuItem(this, R.drawable.x_box_recharge_icon, context.getString(R.string.recharge)));
        items.add(new MenuItem(this, R.drawable.x_box_mypage_icon, context.getString(R.string.mymainpage)));
        items.add(new MenuItem(this, R.drawable.x_box_guessnumber, context.getString(R.string.guess_number)));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconNameHolder cache;
        // New rows inflate the layout and cache their icon and name views; recycled rows take the
        // cached holder, so only the image and text are reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.x_box_item, null);
            cache = new IconNameHolder(this, convertView);
            convertView.setTag(cache);
        } else {
            cache = (IconNameHolder) convertView.getTag();
        }
        MenuItem item = items.get(position);
        cache.icon.setImageResource(item.iconRes);
        cache.name.setText(item.title);
        return convertView;
    }
}
