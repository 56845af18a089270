package com.torriza.mobile.activity.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.widget.spinner.BaseSpinnerAdapter;

import java.util.List;

/**
 * Spinner adapter showing recharge groups by name; the list is held by reference, so caller
 * changes show on the next redraw.
 */
public class RechargeGroupAdapter extends BaseSpinnerAdapter
{

    public RechargeGroupAdapter(Context context1, List<RechargeGroup> list)
    {
        context = context1;
        groups = list;
    }

    public int getCount()
    {
        return groups.size();
    }

    public List getItems()
    {
        return groups;
    }

    public Object getItem(int i)
    {
        return groups.get(i);
    }

    public long getItemId(int i)
    {
        return super.getItemId(i);
    }

    /**
     * Recycled rows reuse the holder in their tag; only the group name is shown.
     */
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        GroupViewHolder groupviewholder;
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.spinner_drop_item, null);
            groupviewholder = new GroupViewHolder(view);
            view.setTag(groupviewholder);
        } else
        {
            groupviewholder = (GroupViewHolder)view.getTag();
        }
        groupviewholder.label.setText(((RechargeGroup)groups.get(i)).name);
        return view;
    }

    private Context context;
    private List<RechargeGroup> groups;
}
