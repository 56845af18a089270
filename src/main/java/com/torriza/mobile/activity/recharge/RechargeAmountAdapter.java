package com.torriza.mobile.activity.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.NumberFormatUtils;
import com.torriza.mobile.widget.spinner.BaseSpinnerAdapter;

import java.util.List;

/**
 * Spinner adapter showing each recharge type as price, yuan label, padding, formatted gold and
 * gold label.
 */
public class RechargeAmountAdapter extends BaseSpinnerAdapter
{

    public RechargeAmountAdapter(Context context1, List<RechargeType> list1)
    {
        context = context1;
        items = list1;
    }

    public int getCount()
    {
        return items.size();
    }

    public List getItems()
    {
        return items;
    }

    public void setItems(List<RechargeType> list1)
    {
        items = list1;
    }

    public Object getItem(int i)
    {
        return items.get(i);
    }

    public long getItemId(int i)
    {
        return super.getItemId(i);
    }

    /**
     * A recycled row reuses the holder stored in its tag, so inflation and the label lookup happen
     * once per row view.
     */
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        AmountViewHolder amountviewholder;
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.spinner_drop_item, null);
            amountviewholder = new AmountViewHolder(view);
            view.setTag(amountviewholder);
        } else
        {
            amountviewholder = (AmountViewHolder)view.getTag();
        }
        Object obj = (RechargeType)items.get(i);
        // Prices below 100 get a longer run of spaces than larger prices, pushing the gold figure
        // toward where it sits after a longer price.
        if(((RechargeType) (obj)).getPrice() < 100)
            obj = (new StringBuilder(String.valueOf(((RechargeType) (obj)).price))).append(context.getString(R.string.yuan)).append("                 ").append(NumberFormatUtils.format(((RechargeType) (obj)).getGold())).append(context.getString(R.string.gold)).toString();
        else
            obj = (new StringBuilder(String.valueOf(((RechargeType) (obj)).price))).append(context.getString(R.string.yuan)).append("             ").append(NumberFormatUtils.format(((RechargeType) (obj)).getGold())).append(context.getString(R.string.gold)).toString();
        // The list is used by reference, so setItems or outside changes show on the next getView.
        amountviewholder.label.setText(((CharSequence) (obj)));
        return view;
    }

    private Context context;
    private List<RechargeType> items;
}
