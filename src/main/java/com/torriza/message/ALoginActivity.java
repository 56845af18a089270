/*
 * Base for a login screen. login runs LoginTask in the background and reports back through
 * onLoginResult, and startServices starts the contact service first and then the chat service.
 */
package com.torriza.message;

import android.content.Intent;

import com.torriza.message.base.BaseActivity;
import com.torriza.message.service.IMChatService;
import com.torriza.message.service.IMContactService;

public abstract class ALoginActivity extends com.torriza.message.base.BaseActivity {
    protected abstract void onLoginResult(String result, String message);

    void startServices() {
        startService(new Intent(this.context, IMContactService.class));
        startService(new Intent(this.context, IMChatService.class));
    }

    public void login(String userName, String password) {
        new LoginTask(this, userName, password)
                .execute(new Void[0]);
    }
}
