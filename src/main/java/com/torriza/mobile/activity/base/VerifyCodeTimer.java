/*
 * Drives the verification-code button held by the application. On each tick it disables the
 * button, swaps in the pressed background and shows the remaining time as minutes and seconds. On
 * finish it restores the clickable state, label and selector background, then drops the
 * application's button and timer references.
 */
package com.torriza.mobile.activity.base;

import android.os.CountDownTimer;

import com.torriza.mobile.kk.R;

/**
 * 获取验证码倒计时器
 */
class VerifyCodeTimer extends CountDownTimer {

        final WpkApplication application;

        public VerifyCodeTimer(WpkApplication application, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.application = application;
        }

        @Override
        public void onFinish() {
            this.application.countdownButton.setClickable(true);
            this.application.countdownButton.setText(R.string.gain_verification_code);
            this.application.countdownButton.setBackgroundResource(R.drawable.verification_code_selector);
            //清空引用
            this.application.countdownButton = null;
            this.application.countdownTimer = null;
        }
        @Override
        public void onTick(long millisUntilFinished) {
            this.application.countdownButton.setClickable(false);
            this.application.countdownButton.setBackgroundResource(R.drawable.forgot_cancel_pressed);
            // Whole seconds are cut to minutes and leftover seconds, with no zero padding; for
            // example, 125400 ms gives 125 s and is shown as 2分5秒.
            String text = millisUntilFinished / 1000 / 60 + "";
            text += "分";
            text += millisUntilFinished / 1000 % 60;
            text += "秒";
            this.application.countdownButton.setText(text);
        }
}
