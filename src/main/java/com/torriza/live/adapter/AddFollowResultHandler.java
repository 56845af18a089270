/*
 * Receives the result of an add-favorite request started by AudienceAdapter, clears the adapter's
 * in-progress flag and shows a toast for the outcome.
 */
package com.torriza.live.adapter;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.task.AddFavoriteCallback;
import com.torriza.mobile.utils.ToastUtils;

class AddFollowResultHandler implements AddFavoriteCallback {
    final AudienceAdapter owner;

    AddFollowResultHandler(AudienceAdapter audienceAdapter) {
        owner = audienceAdapter;
    }

    @Override
    public void onSuccess() {
        // Cleared on both paths so that followAudience accepts the next request.
        owner.followInProgress = false;
        ToastUtils.show(owner.activity, R.string.add_success);
    }

    @Override
    public void onFailure(int code) {
        owner.followInProgress = false;
        // Each listed code picks its own message; any other code gets the generic add_fail text.
        if (code == -51) {
            ToastUtils.show(owner.activity, R.string.add_fail_followed);
        } else if (code == -52) {
            ToastUtils.show(owner.activity, R.string.add_fail_user_forbid);
        } else if (code == -53) {
            ToastUtils.show(owner.activity, R.string.add_fail_my_forbid);
        } else {
            ToastUtils.show(owner.activity, R.string.add_fail);
        }
    }
}
