/*
 * Spinner adapter with one row per RechargeGroup, showing only the group's name. Rows are inflated
 * from spinner_drop_item, the same layout RechargeAmountAdapter uses, and recycled through a
 * GroupViewHolder kept in each view's tag.
 */
package com.torriza.mobile.activity.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.widget.spinner.BaseSpinnerAdapter;

import java.util.List;

public class RechargeGroupAdapter extends BaseSpinnerAdapter
{

    public RechargeGroupAdapter(Context context, List<RechargeGroup> groups)
    {
        this.context = context;
        this.groups = groups;
    }

    public int getCount()
    {
        return groups.size();
    }

    public List getItems()
    {
        return groups;
    }

    public Object getItem(int position)
    {
        return groups.get(position);
    }

    public long getItemId(int position)
    {
        return super.getItemId(position);
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        GroupViewHolder holder;
        // A null view means the spinner has no row to recycle, so one is inflated and its holder
        // attached.
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.spinner_drop_item, null);
            holder = new GroupViewHolder(view);
            view.setTag(holder);
        } else
        {
            holder = (GroupViewHolder)view.getTag();
        }
        // The position must lie within groups, or get throws IndexOutOfBoundsException.
        holder.label.setText(groups.get(position).name);
        return view;
    }

    private Context context;
    private List<RechargeGroup> groups;
}
