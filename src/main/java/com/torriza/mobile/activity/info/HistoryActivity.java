/*
 * Shows a list of visited rooms loaded by LoadHistoryTask, starting from id 0. Tapping a row calls
 * enterRoom, which logs an analytics event and runs JoinHostRoomTask. Its ChatRoomJoinCallback
 * then receives the password, talk ban and status id that openRoom uses to pick the next screen.
 * isEntering stops a second join from starting while one is under way.
 */
package com.torriza.mobile.activity.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torriza.live.activity.SubChatroomActivity;
import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.activity.base.BaseActivity;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.HostInfo;
import com.torriza.mobile.model.User;
import com.torriza.mobile.model.Visitor;
import com.torriza.mobile.task.JoinHostRoomTask;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity {

    ProgressBar progressBar;
    PullToRefreshListView historyListView;
    private ListView listView;
    HistoryAdapter adapter;

    /**
     * Set when a join starts; while it is true, further taps in enterRoom do nothing.
     */
    boolean isEntering = false;

    private LinearLayout backButton;

    User user;

    private View emptyView;

    public List<HostInfo> history = new ArrayList<HostInfo>();

    /**
     * Views are found first because the listeners and the adapter use listView.
     */
    private void initData() {
        initViews();
        bindListeners();
        setupAdapter();

        loadHistory(0);
    }

    /**
     * maxId is passed as the task's parameter; the first load uses 0.
     */
    private void loadHistory(int maxId) {
        new LoadHistoryTask(this).execute(maxId);
    }

    void enterRoom(HostInfo hostInfo) {
        String userId = "";
        String userAccount = "";
        // The identity comes from the logged-in user, otherwise from the visitor record. If
        // neither exists, both values stay empty strings.
        if (user == null) {
            user = UserUtils.getUser(this.getApplicationContext());
        }

        if (user != null) {
            userId = user.userId;
            userAccount = user.accountId;
        } else {
            Visitor visitor = UserUtils.getVisitor(getApplicationContext());
            if (visitor != null) {
                userId = visitor.user_id;
                userAccount = visitor.account_id;
            }
        }

        if (!isEntering) {
            isEntering = true;

            String roomType = hostInfo.room_type;
            // Room type "1" is counted as a normal chat room; every other type is counted as a VIP
            // room.
            if ("1".equals(roomType)) {
                com.umeng.analytics.MobclickAgent.onEvent(getApplicationContext(), "NormalChatRoom");
            } else {
                com.umeng.analytics.MobclickAgent.onEvent(getApplicationContext(), "VipChatRoom");
            }
            JoinHostRoomTask task = new JoinHostRoomTask(
                    new ChatRoomJoinCallback(this, hostInfo));

            // Strips every Q, R and S from the account id before joining. For example, "Q12345"
            // becomes "12345".
            userAccount = userAccount.replace("Q", "").replace("R", "")
                    .replace("S", "");
            task.execute(userId, userAccount, hostInfo.room_id);
        }
    }

    final void openRoom(HostInfo hostInfo, String password, boolean forbidTalk,
                        String statusId) {
        // Room status "0" opens the chat room with the join details. Any other status opens the
        // host's user info page instead.
        if ("0".equals(hostInfo.room_status)) {
            Intent intent = new Intent(this.getApplicationContext(),
                    SubChatroomActivity.class);
            intent.putExtra("host", hostInfo);
            intent.putExtra("status_id", statusId);
            intent.putExtra("count", hostInfo.onLineCount);
            intent.putExtra("password", password);
            intent.putExtra("isForbidTalk", forbidTalk);

            startActivity(intent);

            com.umeng.analytics.MobclickAgent.onEvent(this.getApplicationContext(), "EnterLiveRoom",
                    hostInfo.room_id);
        } else {
            ActivityStack.openUserInfoActivity(this.getApplicationContext(),
                    hostInfo.room_id);
        }
    }

    /**
     * found true shows the empty-history text, and false shows the network failure text. The view
     * is inflated once and reused.
     */
    void showEmptyView(boolean found) {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(this).inflate(R.layout.err_nofans,
                    null);
        }

        TextView text = (TextView) emptyView.findViewById(R.id.no_fans_text);

        if (found) {
            text.setText(R.string.no_looked_history);
        } else {
            text.setText(R.string.net_fail);
        }

        historyListView.setEmptyView(emptyView);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
        backButton.setOnClickListener(new CloseClickListener(this));
    }

    private void setupAdapter() {
        if (adapter == null) {
            adapter = new HistoryAdapter(this);
        }
        listView.setAdapter(adapter);
    }

    private void initViews() {
        historyListView = (PullToRefreshListView) findViewById(R.id.people_list);
        listView = historyListView.getRefreshableView();
        historyListView.init();

        progressBar = (ProgressBar) findViewById(R.id.groupmanager_progress);
        backButton = (LinearLayout) findViewById(R.id.back_btn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);
        user = UserUtils.getUser(this.getApplicationContext());
        initData();
    }
}
