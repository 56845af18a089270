/*
 * Composes and sends a paid horn message. onCreate loads the user, starts an asynchronous load of
 * list "6" through GiftInfoTask, then finds views before listeners are attached to them. Input is
 * capped at 50 characters, and a counter shows how many remain. The face button switches between
 * the emoji panel and the soft keyboard. On send, the user's gold is checked against hornGold. Too
 * little gold goes to RemindPage. Otherwise a dialog is shown and a line with the sender's name
 * and the emoji-coded text goes to SendMessageTask.
 */
package com.torriza.live.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torriza.live.adapter.FaceAdapter;
import com.torriza.live.emoji.EmojiConverter;
import com.torriza.live.emoji.EmojiTable;
import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.activity.base.BaseActivity;
import com.torriza.mobile.adapter.ImageGridAdapter;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.GiftInfo;
import com.torriza.mobile.model.User;

import com.torriza.mobile.task.GiftInfoTask;
import com.torriza.mobile.utils.EmojiParser;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.ViewUtils;

import java.util.List;
import java.util.Map;

/**
 * Sends a paid horn message. faceHidden is true while the face panel is hidden, so the next
 * face-button press will open it.
 */
public class HornActivity extends BaseActivity implements View.OnClickListener {
	EditText inputEdit;
	TextView countLimit;
	User user;
	/**
	 * Horn price compared with user.userGold on send; as an int field it is 0 until assigned, so
	 * before then any non-negative balance passes.
	 */
	int hornGold;
	/** The horn item of list "6", bought for each horn sent. */
	GiftInfo horn;
	private LinearLayout faceLayout;
	private Button faceButton;
	private TextView sendView;
	TextView hintView;
	private GridView faceGrid; // 表情列表
	private LinearLayout backButton;
	List<Map<String, String>> faceList; // 系统表情
	private final int gridColumns = 8;
	private FaceAdapter faceAdapter;
	private boolean faceHidden = true;
	private final int maxLength = 50;
	String unusedText;
	private AlertDialog.Builder dialogBuilder;
	AlertDialog dialog;

	private void sendMessage(String message) {
		new SendMessageTask(this, message).execute();
	}

	/**
	 * Characters still allowed; kept in step with the input by the text watcher and reset after
	 * each send.
	 */
	int remainingCount = maxLength;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_face:
			// The face grid and its click listener are rebuilt on every press of the face button.
			loadFaces();
			// Both branches pass faceHidden on: true opens the face panel and hides the keyboard,
			// false brings back the keyboard and hides the panel.
			if (!faceHidden) {
				switchInputMode(faceHidden);
			} else {
				switchInputMode(faceHidden);
				// The face adapter is built once, the first time the panel opens, and reused after
				// that.
				if (faceAdapter == null) {
					faceAdapter = new FaceAdapter(this.getApplicationContext(),
							EmojiTable.getInstance().emojiResIds);
				}
			}
			break;
		// Tapping the input box closes the face panel so the keyboard can take its place.
		case R.id.et_input:
			faceHidden = true;
			faceLayout.setVisibility(View.GONE);
			faceButton.setBackgroundResource(R.drawable.x_chatting_face);
			break;
		case R.id.tv_send:
			if (!TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
            // Example: with 30 gold and a horn price of 50 the result is -20, so the user goes to
            // RemindPage and this screen closes; a balance equal to the price is enough.
            if((user.userGold - hornGold) < 0){
            	Intent remindIntent = new Intent(this.getApplicationContext(),
						RemindPage.class);
				startActivity(remindIntent);
				finish();
            }else{
            	dialogBuilder = new AlertDialog.Builder(this);
    			dialogBuilder.setTitle(R.string.horning);
    			dialog = dialogBuilder.create();
    			dialog.show();
			sendHorn();
			com.umeng.analytics.MobclickAgent.onEvent(this, "HornSend");
            }
			
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.horn_content_null, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	private void loadConfig() {
		GiftInfoTask task = new GiftInfoTask(this, new HornConfigCallback(this));
		// The result arrives later through HornConfigCallback; a send pressed before then checks
		// against whatever hornGold holds.
		task.execute("6");
	}

	/**
	 * load local face images
	 */
	private void loadFaces() {
		EmojiParser emojiParser = EmojiParser.getInstance(this);
		faceList = emojiParser.getFaceList();
		ImageGridAdapter adapter = new ImageGridAdapter(this, faceList);
		faceGrid.setAdapter(adapter);
		// The listener gets the same parser that built faceList, so a tapped cell maps back to its
		// face.
		faceGrid.setOnItemClickListener(new FaceItemClickListener(this, emojiParser));
	}

	private void bindViews() {
		backButton = (LinearLayout) findViewById(R.id.back_btn);
		inputEdit = (EditText) findViewById(R.id.et_input);
		sendView = (TextView) findViewById(R.id.tv_send);
		countLimit = (TextView) findViewById(R.id.tv_count_limit);
		faceGrid = (GridView) findViewById(R.id.face_gridview);
		faceLayout = (LinearLayout) findViewById(R.id.ll_chatting_header);
		faceButton = (Button) findViewById(R.id.btn_face);
		hintView = (TextView)findViewById(R.id.tv_2);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HornActivity.this.finish();
			}
		});
		inputEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				String content = editable.toString();
				// The watcher detaches itself before trimming the text, so the delete does not
				// call afterTextChanged again; it is reattached below.
				inputEdit.removeTextChangedListener(this);
				// Example: pasting 55 characters deletes positions 50 to 55, sets the counter to 0
				// and shows a warning; typing 12 characters leaves 38.
				if (content != null && content.length() > maxLength) {
					// 截取最大的汉字
					editable.delete(maxLength, content.length());

					remainingCount = 0;
					Toast.makeText(HornActivity.this,
							R.string.exceed_text_limit, Toast.LENGTH_LONG)
							.show();
				} else {
					remainingCount = maxLength - content.length();
				}

				countLimit.setText(String.valueOf(remainingCount));
				inputEdit.addTextChangedListener(this);

			}
		});
		faceButton.setOnClickListener(this);
		inputEdit.setOnClickListener(this);
		sendView.setOnClickListener(this);
	}

	

	private void switchInputMode(boolean showFace) {
		if (showFace) { 
			hideKeyboard();
			showFacePanel();
			// Sets the cursor to its current start position again after the keyboard is hidden.
			inputEdit.setSelection(inputEdit.getSelectionStart());
		} else { 
			showKeyboard();
			hideFacePanel();
		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(faceButton.getWindowToken(), 0);
	}

	private void showFacePanel() {
		ViewUtils.show(faceLayout);
		faceButton.setBackgroundResource(R.drawable.x_chatting_keyboard);
		faceHidden = false;
	}

	private void hideFacePanel() {
		ViewUtils.hide(faceLayout);
		faceButton.setBackgroundResource(R.drawable.x_chatting_face);
		faceHidden = true;
	}

	private void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the input method and then requests it for the face button's window.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		imm.showSoftInput(faceButton, InputMethodManager.SHOW_IMPLICIT);
	}

	private void sendHorn() {
		// A non-empty nickname is HTML-encoded and used as the sender; an empty one is replaced by
		// the account id. The message is trimmed, HTML-encoded, then has emoji characters turned
		// into codes.
		if (!"".equals(user.nickName)) {
			String line = "<font color='#ffffff'>" + TextUtils.htmlEncode(user.nickName)
					+ "</font>:   " + EmojiConverter.charsToCodes(TextUtils.htmlEncode(inputEdit
					.getText().toString().trim()));
			sendMessage(line);
		} else {
			String line = "<font color='#ffffff'>" + user.accountId
					+ "</font>:   " + EmojiConverter.charsToCodes(TextUtils.htmlEncode(inputEdit
					.getText().toString().trim()));
			sendMessage(line);
		}

		// Clearing the input and resetting the counter to 50 prepares the screen for the next
		// horn.
		inputEdit.setText("");
		countLimit.setText(String.valueOf(maxLength));
		remainingCount = maxLength;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_horn_activty);
		user = UserUtils.getUser(this.getApplicationContext());
		loadConfig();
		bindViews();
		bindListeners();
	}

	/**
	 * Closes profile screens and opens the pending activity. If a SubChatroomActivity is on the
	 * stack, it is switched to its first tab before this screen finishes.
	 */
	protected void returnToChatroom() {
		hideKeyboard();
		ActivityStack.finishProfileActivities();
		ActivityStack.openPendingActivity(this);
		ChatroomActivity activity = (ChatroomActivity) ActivityStack
				.findActivity(SubChatroomActivity.class);
		if (activity != null) {
			activity.selectTab(0);
		}
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// the back key closes an open face panel instead of leaving
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getRepeatCount() == 0)) {
			// Only consumes the key while the panel is showing; otherwise back works as usual.
			if (faceLayout.getVisibility() == View.VISIBLE) {
				ViewUtils.hide(faceLayout);
				faceButton.setBackgroundResource(R.drawable.x_chatting_face);
				faceHidden = true;
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	

	@Override
	public void finish() {
		// Leaves ActivityStack before finishing, so stack lookups no longer find this screen.
		ActivityStack.removeActivity(this);
		super.finish();
	}

}
