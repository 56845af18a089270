/*
 * Spinner adapter with one row per RechargeType, showing its price, the yuan string, space
 * padding, then the formatted gold amount and the gold string. Rows are inflated from
 * spinner_drop_item and recycled with an AmountViewHolder kept in each view's tag.
 */
package com.torriza.mobile.activity.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.NumberFormatUtils;
import com.torriza.mobile.widget.spinner.BaseSpinnerAdapter;

import java.util.List;

public class RechargeAmountAdapter extends BaseSpinnerAdapter
{

    public RechargeAmountAdapter(Context context, List<RechargeType> items)
    {
        this.context = context;
        this.items = items;
    }

    public int getCount()
    {
        return items.size();
    }

    public List getItems()
    {
        return items;
    }

    /**
     * Swaps the backing list reference only; nothing here asks the spinner to redraw.
     */
    public void setItems(List<RechargeType> items)
    {
        this.items = items;
    }

    public Object getItem(int position)
    {
        return items.get(position);
    }

    public long getItemId(int position)
    {
        return super.getItemId(position);
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        AmountViewHolder holder;
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.spinner_drop_item, null);
            holder = new AmountViewHolder(view);
            view.setTag(holder);
        } else
        {
            // A recycled row already carries its holder in the tag, so the view lookup is skipped.
            holder = (AmountViewHolder)view.getTag();
        }
        RechargeType type = items.get(position);
        String label;
        // Prices below 100 get four more padding spaces than larger ones, so the gold part moves
        // right when the price is short; for a price of 50 the row reads 50, the yuan string,
        // seventeen spaces, then the gold.
        if(type.getPrice() < 100)
            label = type.price + context.getString(R.string.yuan) + "                 " + NumberFormatUtils.format(type.getGold()) + context.getString(R.string.gold);
        else
            label = type.price + context.getString(R.string.yuan) + "             " + NumberFormatUtils.format(type.getGold()) + context.getString(R.string.gold);
        holder.label.setText(label);
        return view;
    }

    private Context context;
    private List<RechargeType> items;
}
