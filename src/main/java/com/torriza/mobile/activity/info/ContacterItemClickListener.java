/*
 * Opens a chat screen for the tapped row of the fragment's contact list, passing that contact's
 * id, nickname and avatar URL.
 */
package com.torriza.mobile.activity.info;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torriza.message.ui.WpkChatActivity;
import com.torriza.mobile.model.Contacter;

class ContacterItemClickListener implements AdapterView.OnItemClickListener {

    final TabContacterFragment fragment;

    ContacterItemClickListener(TabContacterFragment tabContacterFragment) {
        fragment = tabContacterFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        try {
            // Row 0 is the header, so row n maps to index n - 1 (row 3 is contacterList[2]).
            if (position > 0) {
                position = position - 1;
            } else {
                // A tap on the header itself, position 0, also falls back to the first contact.
                position = 0;
            }

            Contacter contacter = fragment.contacterList
                    .get(position);

            Intent intent = new Intent(fragment.getActivity(), WpkChatActivity.class);

            intent.putExtra("toUId", contacter.userId);
            intent.putExtra("nickName", contacter.nickName);
            intent.putExtra("headerUrl", contacter.headerUrl);

            fragment.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
