/*
 * Opens the user info page for the contact whose avatar was tapped. The clicked view's tag must
 * hold an Integer index into contacterList. A missing tag, a tag of another type, or an index out
 * of range ends in the catch and is only printed.
 */
package com.torriza.mobile.activity.info;

import android.view.View;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.model.Contacter;

class TabContacterAvatarClickListener implements View.OnClickListener {

    final TabContacterFragment fragment;

    TabContacterAvatarClickListener(TabContacterFragment tabContacterFragment) {
        fragment = tabContacterFragment;
    }

    @Override
    public void onClick(View view) {
        try {

            int position = (Integer) view.getTag();

            Contacter contacter = fragment.contacterList
                    .get(position);

            ActivityStack.openUserInfoActivity(fragment.getActivity(),
                    contacter.userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
