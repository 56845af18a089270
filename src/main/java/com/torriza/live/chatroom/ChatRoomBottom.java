/*
 * Shows a bottom-sheet dialog for a host's room with follow, reminder (attention), back-to-hall
 * and room-info actions, and keeps the button labels in step with server replies. show stores the
 * host and user, builds the dialog once through setupDialog and bindViews, starts the follow-group
 * load and the follow-status check when a user is present, then toggles visibility. Network work
 * runs in tasks whose callbacks (FollowCallback, UnfollowCallback, FavoriteCallback,
 * OrderStateCallback, FollowGroupCallback, FollowStatusTask) write back into this object's
 * package-private fields. The three in-progress flags block repeated requests until the matching
 * callback clears them. A single shared instance is handed out until release clears it.
 */
package com.torriza.live.chatroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torriza.mobile.activity.LoginNewActivity;
import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.FollowGroup;
import com.torriza.mobile.model.HostInfo;
import com.torriza.mobile.model.User;
import com.torriza.mobile.task.AddFavoriteHostTask;
import com.torriza.mobile.task.AddFavoritePeopleTask;
import com.torriza.mobile.task.DelFollowPeopleTask;
import com.torriza.mobile.task.FavoriteHostTask;
import com.torriza.mobile.task.FollowGroupListTask;
import com.torriza.mobile.utils.DensityUtils;
import com.torriza.mobile.utils.NetworkUtils;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.widget.MarqueeTextView;

import java.util.List;
import java.util.Map;

public class ChatRoomBottom implements View.OnClickListener {
    Activity activity;
    FollowGroup followGroup;
    User user;
    HostInfo hostInfo;
    /**
     * Set by follow and cleared by FollowCallback; likewise unFollowInProgress pairs unfollow with
     * UnfollowCallback, and attentionInProgress pairs toggleAttention with FavoriteCallback.
     */
    boolean followInProgress = false;
    boolean unFollowInProgress = false;
    boolean attentionInProgress = false;
    /**
     * Reply map written by FollowStatusTask on its background thread; its "errno" and "result"
     * entries are read as Integer on the UI thread.
     */
    Map<String, Object> statusResult;
    /**
     * Reminder state sent by toggleAttention. FavoriteCallback flips it on success, with 1 showing
     * onshow_time and 0 showing cancel_order. OrderStateCallback overwrites it with the server's
     * status.
     */
    int showTimeState = 1;
    /**
     * Stays -1 until FollowStatusTask gets errno 0. A stored 0 or 1 picks the follow label, and
     * any other value leaves the label alone.
     */
    int followStatus = -1;
    private static ChatRoomBottom instance;

    private LayoutInflater inflater;
    private Dialog dialog;
    private LinearLayout followLayout;
    private LinearLayout attentionLayout;
    private LinearLayout backHallLayout;
    private RelativeLayout roomInfoLayout;
    TextView followText;
    TextView attentionText;
    private TextView backHallText;
    private TextView nextPlayText;
    private SharedPreferences followPrefs;

    /**
     * Returns the shared instance. The activity argument is used only when no instance exists,
     * which means the first call or the first call after release; later calls keep the earlier
     * activity.
     */
    public static ChatRoomBottom getInstance(Activity activity) {
        if (instance == null) {
            instance = new ChatRoomBottom(activity);
        }
        return instance;
    }

    private ChatRoomBottom(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Scans the whole list and keeps the last group whose follow_group_name equals the literal. If
     * none matches, followGroup keeps its previous value, null at first, and onClick then ignores
     * follow taps. Returns the same list.
     */
    List<FollowGroup> findHostGroup(List<FollowGroup> list) {
        for (int i = 0; i < list.size(); i++) {
            FollowGroup item = list.get(i);
            if ("主播".equals(item.follow_group_name)) {
                followGroup = item;
            }
        }
        return list;
    }

    /**
     * The window fills the screen width and is 169dp tall, converted to px. It sits at the bottom
     * with the vertical popup animation and closes on a touch outside it.
     */
    private void setupDialog(View view) {
        dialog = new Dialog(activity, R.style.dialog_3);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.FILL_PARENT;
        lp.height = DensityUtils.dip2px(activity, 169);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.PopupAnimationVertical);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Sets the follow label from the "followed" flag in the "followstate" preferences, defaulting
     * to false, and routes all four click areas to onClick. show calls this after starting
     * FollowStatusTask. When that task later gets errno 0 with a result of 0 or 1, it overwrites
     * this label.
     */
    private void bindFollowButtons() {
        followPrefs = activity.getSharedPreferences("followstate", Context.MODE_PRIVATE);
        boolean followState = followPrefs.getBoolean("followed", false);
        if (followState) {
            followText.setText(R.string.follow_cancel);
        } else {
            followText.setText(R.string.focus);
        }
        followLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        backHallLayout.setOnClickListener(this);
        roomInfoLayout.setOnClickListener(this);
    }

    /**
     * Starts the group-list request, after which FollowGroupCallback fills followGroup through
     * findHostGroup. Requires a non-null user and always returns null.
     */
    private FollowGroup loadFollowGroups() {
        new FollowGroupListTask().start(new FollowGroupCallback(this), user.userAccount, UserUtils.getToken(activity));
        return null;
    }

    /**
     * followInProgress stays set until FollowCallback reports success or failure, so repeated taps
     * send only one request. Needs a non-null user and followGroup; onClick checks both.
     */
    private void follow() {
        if (!followInProgress) {
            followInProgress = true;
            new AddFavoritePeopleTask().start(new FollowCallback(this), user.userAccount, hostInfo.room_id,
                    followGroup.follow_id, followGroup.follow_group_name, user.userId, UserUtils.getToken(activity));
        }
    }

    /**
     * FollowStatusTask reads user and hostInfo off the UI thread, so both must be set before this
     * runs.
     */
    private void checkFollowStatus() {
        new FollowStatusTask(this).execute();
    }

    /**
     * The checks run in order: a pending request wins, then a logged-out user gets the login
     * prompt. Otherwise the current showTimeState is sent as a string, and FavoriteCallback flips
     * it when the request succeeds.
     */
    private void toggleAttention() {
        if (attentionInProgress) {
            return;
        }
        if (!UserUtils.isLoggedIn(activity)) {

            showLoginPrompt();
            return;
        } else {
            attentionInProgress = true;
            new AddFavoriteHostTask(new FavoriteCallback(this)).execute(user.userId, hostInfo.host_id, showTimeState
                    + "", UserUtils.getToken(activity));
        }
    }

    /**
     * Asks only for a logged-in user with a network connection. OrderStateCallback then sets
     * showTimeState and the attention label; otherwise the label keeps its layout text.
     */
    private void fetchHostState() {
        if (UserUtils.isLoggedIn(activity)) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                return;
            }
            new FavoriteHostTask(new OrderStateCallback(this)).execute(user.userId, hostInfo.host_id,
                    UserUtils.getToken(activity));
        }
    }

    /**
     * Clearing instance makes the next getInstance build against the new activity. Clearing dialog
     * makes the next show inflate again.
     */
    public void release() {
        instance = null;
        activity = null;
        dialog = null;
    }

    /**
     * Requires hostInfo to be set, as show does before calling this. It looks up the views that
     * the other methods and the callbacks write to.
     */
    public void bindViews(View view) {
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        nextPlayText = (TextView) view.findViewById(R.id.tv_next_play);

        MarqueeTextView noticeContent = (MarqueeTextView) view.findViewById(R.id.notice_content);
        followLayout = (LinearLayout) view.findViewById(R.id.ll_follow);
        followText = (TextView) view.findViewById(R.id.tv_follow);
        attentionLayout = (LinearLayout) view.findViewById(R.id.ll_attention);
        attentionText = (TextView) view.findViewById(R.id.tv_attention);
        backHallLayout = (LinearLayout) view.findViewById(R.id.ll_back_hall);
        backHallText = (TextView) view.findViewById(R.id.tv_back_hall);
        roomInfoLayout = (RelativeLayout) view.findViewById(R.id.rl_info);

        name.setText(hostInfo.nick_name);
        noticeContent.setText("                 " + hostInfo.host_public);
        // A room_status of "0" shows fixed text; any other value shows the label followed by
        // login_time.
        if ("0".equals(hostInfo.room_status)) {
            nextPlayText.setText("开播时间  ：正在直播");
        } else {
            nextPlayText.setText("开播时间  ：" + hostInfo.login_time);
        }
        // Runs last, once attentionText is bound, because OrderStateCallback writes to it.
        fetchHostState();
    }

    /**
     * Later calls reuse the built dialog and views. The new hostInfo and user are stored, but the
     * name, notice, labels, follow groups and follow status are not refreshed. Each call toggles
     * visibility: it dismisses the dialog if it is showing and shows it otherwise.
     */
    public void show(HostInfo hostInfo, User user) {
        this.hostInfo = hostInfo;
        this.user = user;
        if (dialog == null) {
            View view = inflater.inflate(R.layout.next_room_info_pop, null);
            setupDialog(view);
            bindViews(view);
            // With no user, neither follow groups nor status are loaded, so followGroup stays null
            // unless an earlier load set it.
            if(user!=null){
                loadFollowGroups();
                checkFollowStatus();
            }
            bindFollowButtons();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    /**
     * FollowCallback also calls this when a follow fails with -51. Requires non-null user and
     * hostInfo.
     */
    public void unfollow() {
        if (!unFollowInProgress) {
            unFollowInProgress = true;
            new DelFollowPeopleTask().start(new UnfollowCallback(this), user.userAccount, hostInfo.room_id,
                    UserUtils.getToken(activity));
        }
    }

    public void showLoginPrompt() {
        Toast.makeText(activity, R.string.vistor_regist_warn, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(activity, LoginNewActivity.class);
        // Request code 66 is returned to the activity's onActivityResult when the login screen
        // finishes.
        activity.startActivityForResult(intent, 66);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // A logged-out user gets a toast. A logged-in user gets nothing until a host group has
        // been loaded.
        case R.id.ll_follow:
            if (user != null) {
                if (this.followGroup == null) {
                    return;
                }
                follow();
            } else {
                ToastUtils.show(activity, R.string.login_first);
            }
            return;

        case R.id.rl_info:
            ActivityStack.getInstance();
            ActivityStack.startRoomActivity(activity, hostInfo.room_id);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            dialog.dismiss();
            break;
        case R.id.ll_attention:
            // Exceptions from toggleAttention are printed and dropped, so a failing tap does not
            // propagate out of the click handler.
            try {
                toggleAttention();
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case R.id.ll_back_hall:
            // overridePendingTransition is called right after finish so the right-slide animation
            // applies to this exit.
            activity.finish();
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            break;
        }
    }
}
