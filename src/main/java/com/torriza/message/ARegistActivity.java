/*
 * Base for a sign-up screen, where register runs RegisterTask in the background and reports back
 * through onRegisterResult.
 */
package com.torriza.message;

import com.torriza.message.base.BaseActivity;

public abstract class ARegistActivity extends BaseActivity {
    protected abstract void onRegisterResult(String result, String message);

    public void register(String userName, String password) {
        new RegisterTask(this, userName, password)
                .execute(new Void[0]);
    }
}
