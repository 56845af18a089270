package cn.com.lordavo.plugin.unionpay.adapter;

import android.view.View;

/**
 * Toggles a card row open or closed; at most one row is open at a time.
 */
class CardItemClickListener implements View.OnClickListener {
    final BankCardAdapter adapter;
	private final int position;
   
    CardItemClickListener(BankCardAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
	    // 清除之前选择的卡
	    // Collapses every card first, so only one entry can end up "true".
	    for (int i = 0; i < adapter.cards.size(); i++) {
		    adapter.selectionMap.put(i + "", "false");
	    }

	    // 展开选择的卡
	    if(adapter.selectedPosition != position){
	        adapter.selectionMap.put(position + "", "true");
	        adapter.selectedPosition = position;
		} else {
	        adapter.selectedPosition = -1;
		}
	    	
	    adapter.notifyDataSetChanged();	
    }
}
