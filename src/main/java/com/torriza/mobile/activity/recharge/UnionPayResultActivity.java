/*
 * Shows the outcome of a UnionPay payment from the XML passed in the intent extras, then closes
 * itself five seconds later. The response code "0000" selects the success view. Any other code
 * shows the response description, and missing XML shows a generic failure. The delay runs through
 * UnionPayHandler, and onDestroy clears pending messages.
 */
package com.torriza.mobile.activity.recharge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.lordavo.plugin.unionpay.decoder.PayforOrderDecoder;
import cn.com.lordavo.plugin.unionpay.entity.PayforOrderXmlEntity;

import com.torriza.mobile.activity.base.BaseActivity;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.PinyinUtil;

public class UnionPayResultActivity extends BaseActivity {

    private ImageView imageView;
    private TextView messageView;
    private Handler handler = new UnionPayHandler(this);

    private void findViews() {
        imageView = (ImageView) findViewById(R.id.pay_icon);
        messageView = (TextView) findViewById(R.id.pay_msg);
    }

    void finishOnMessage(Message msg) {
        finish();
    }

    private void showFailure(String errorMsg) {
        imageView.setImageResource(R.drawable.pay_failure);
        messageView.setText(errorMsg);
    }

    /**
     * The order id, time and amount are accepted but not shown. Only the icon and a fixed success
     * message are set.
     */
    private void showSuccess(String orderId, String datetime, String money) {
        imageView.setImageResource(R.drawable.pay_success);
        messageView.setText(getString(R.string.unionpay_success));
    }

    private void checkPayResult() {
        Bundle bundle = getIntent().getExtras();
        // The extras must contain a "xml" string. An empty or null value is treated as failure.
        String xmlResult = bundle.getString("xml");

        if (!PinyinUtil.isNullOrEmpty(xmlResult)) {
            PayforOrderXmlEntity entity = new PayforOrderDecoder().getParserData(xmlResult);
            // 响应码 0000 表示支付成功
            if ("0000".equals(entity.getRespCode())) {
                showSuccess(entity.getMerchantOrderId(), entity.getMerchantOrderTime(),
                        entity.getMerchantOrderAmt());
            } else {
                showFailure(entity.getRespDesc());
            }
        } else {
            showFailure(getString(R.string.unionpay_fail));
        }

        // The activity closes 5000 ms after each result display, through UnionPayHandler and
        // finishOnMessage.
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recharge_unionpay_result);
        findViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending close message, so finish is not called again after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the activity re-parses the result and re-posts the
        // delayed close.
        checkPayResult();
    }
}
