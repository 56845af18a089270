/*
 * Screen where a signed-in user writes and sends feedback. onCreate loads the user and wires the
 * views: cancel closes the screen, send calls sendFeedback, and ContentTextWatcher watches the
 * text. sendFeedback starts a SendFeedbackTask, which reads user and progressDialog from this
 * activity and calls showSendResult when the request returns.
 */
package com.torriza.mobile.activity.feedback;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torriza.mobile.activity.base.BaseActivity;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.NetworkUtils;
import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.FeedbackService;

public class FeedbackActivity extends BaseActivity{
	private EditText contentEdit;
	private Button sendButton;
    private LinearLayout cancelButton;
	User user;
	/**
	 * Created and shown by SendFeedbackTask before sending, and dismissed by it afterwards.
	 */
	public ProgressDialog progressDialog;
	//限制字数
	TextView wordCountView;
	
	private void bindViews() {
		cancelButton = (LinearLayout) findViewById(R.id.feedback_cancel_btn);
		sendButton = (Button) findViewById(R.id.feedback_send_btn);
		contentEdit = (EditText) findViewById(R.id.feedback_content);
		wordCountView = (TextView) findViewById(R.id.feedback_word_count);
	}
	
    private void setListeners() {
    	cancelButton.setOnClickListener(new OnCancelClickListener(this));
		sendButton.setOnClickListener(new OnSendClickListener(this));
		contentEdit.addTextChangedListener(new ContentTextWatcher(this));
	}
    
    /**
     * The text is trimmed first, so input of only spaces counts as empty and sends nothing; the
     * network check comes after that.
     */
    final void sendFeedback() {
    	String content = contentEdit.getText().toString().trim();
		if (PinyinUtil.isNullOrEmpty(content)) {
			Toast.makeText(this, R.string.feedback_empty_err, Toast.LENGTH_SHORT).show();
		} else if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.err_network, Toast.LENGTH_LONG).show();
		} else {
			new SendFeedbackTask(this, content).execute();
		}
    }
    
    
    
    /**
     * Only result code 0 counts as success and closes the screen; any other code shows the failure
     * toast and leaves the screen open.
     */
    protected void showSendResult() {
		switch (FeedbackService.getResultCode()) {
		case 0:
			Toast.makeText(this, R.string.send_success, Toast.LENGTH_LONG).show();
	    	finish();
			break;
		default:
			Toast.makeText(this, R.string.send_fail, Toast.LENGTH_LONG).show();
			break;
		}
	}
    
    @Override
	public void finish() {
		super.finish();
		// Every close (cancel, success or missing user) comes through here, so each one uses the
		// slide-down animation.
		overridePendingTransition(R.anim.slide_top_to_bottom, R.anim.alpha_action);
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.settings_feedback);
    	user = UserUtils.getUser(this);
        if (user == null) {
        	finish();
        }
        bindViews();
        setListeners();
    }

}
