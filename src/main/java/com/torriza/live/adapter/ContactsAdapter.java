/*
 * Binds a list of strings to list rows, one string per row, shown in the row's nickname text. Rows
 * are inflated once and then reused: the holder built on first inflation is stored as the view tag
 * and read back on later binds.
 */
package com.torriza.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torriza.mobile.kk.R;

import java.util.ArrayList;

public class ContactsAdapter extends BaseAdapter
{
    /**
     * Holds the caller's list itself, not a copy, so getCount and getView see any change the
     * caller makes to it.
     */
    private ArrayList<String> items;
    private Context context = null;
    private LayoutInflater inflater = null;

    public ContactsAdapter(Context context, ArrayList<String> items) {
	this.inflater = LayoutInflater.from(context);

	this.context = context;

	this.items = items;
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
	ContactsHolder holder;
	// A null convertView means there is no row to recycle; a recycled row already carries the
	// ContactsHolder set as its tag in this branch.
	if (convertView == null) {
	    convertView = this.inflater.inflate(R.layout.x_contacts_item, null);
	    holder = new ContactsHolder(this, convertView);
	    convertView.setTag(holder);
	} else {
	    holder = (ContactsHolder) convertView.getTag();
	}

	holder.nickname.setText(items.get(position));

	return convertView;
    }
}
