package cn.com.lordavo.plugin.unionpay.adapter;

import android.view.View;

class ViewFlipperClickListener implements View.OnClickListener {
    final FlipperAdapter adapter;

    ViewFlipperClickListener(FlipperAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        // Shows the flipper's third child (index 2).
        this.adapter.viewFlipper.setDisplayedChild(2);
    }
}
