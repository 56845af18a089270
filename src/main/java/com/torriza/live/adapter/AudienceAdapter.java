/*
 * Shows the audience list of a chat room and handles the actions on each row. getView binds each
 * Audience to a recycled row through ViewHolder, choosing icons and labels from the model's string
 * fields. The row buttons carry their position in their tag and all share onClick. For a logged-in
 * user the adapter also builds a popup that lists follow groups, loaded asynchronously through
 * FollowGroupsLoader. Tapping the follow button stores the row position; picking a group in the
 * popup then sends the add-favorite request, guarded by followInProgress until
 * AddFollowResultHandler resets it.
 */
package com.torriza.live.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.torriza.live.activity.ChatroomActivity;
import com.torriza.message.ui.WpkChatActivity;
import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.adapter.FollowGroupAdapter;
import com.torriza.mobile.config.LevelIcons;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.Audience;
import com.torriza.mobile.model.FollowGroup;
import com.torriza.mobile.model.User;
import com.torriza.mobile.model.Visitor;
import com.torriza.mobile.task.AddFavoritePeopleTask;
import com.torriza.mobile.task.FollowGroupListTask;
import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.ViewUtils;
import com.torriza.mobile.widget.PeListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class AudienceAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Package-visible so the result handler can show toasts through it; it must be a
     * ChatroomActivity for the login and gift actions in onClick.
     */
    Activity activity;
    private ArrayList<Audience> audiences;
    private FinalBitmap bitmapLoader;
    private Bitmap defaultHead; //默认的头像
    private Visitor visitor;//游客帐号
    private User currentUser; //当前登录用户
    private PopupWindow popupWindow;
    private PeListView listView;
    /**
     * Package-visible so FollowGroupsLoader can refill it; it stays null until initPopup has run.
     */
    FollowGroupAdapter groupAdapter;
    private int selectedPosition;//选中的条目，主要用于显示关注分组的PopUp
    /**
     * Set by followAudience and reset by AddFollowResultHandler, so at most one follow request is
     * in flight at a time.
     */
    boolean followInProgress = false;//正在关注

    public AudienceAdapter(Activity activity, ArrayList<Audience> audiences, FinalBitmap bitmapLoader) {
        this.activity = activity;
        this.currentUser = UserUtils.getUser(activity);
        this.visitor = UserUtils.getVisitor(activity);
        this.audiences = audiences;
        this.bitmapLoader = bitmapLoader;

        // Without a logged-in user, no popup, group list or group request is created, and the
        // popup methods below do nothing.
        if (this.currentUser != null) {
            initPopup();
        }
    }

    /**
     * Removes the groups whose follow_id is 6 or 7 from the given list in place and returns that
     * same list. The index is not advanced after a removal, because the next element shifts into
     * it. For example, ids [1, 6, 7, 2] become [1, 7, 2] and then [1, 2] while the index stays at
     * 1, and the loop ends keeping 1 and 2.
     */
    List<FollowGroup> filterFollowGroups(List<FollowGroup> groups) {
        int i = 0;
        while (i < groups.size()) {
            FollowGroup group = groups.get(i);
            if ("7".equals(group.follow_id)) {
                groups.remove(i);
                continue;
            } else if ("6".equals(group.follow_id)) {
                groups.remove(i);
                continue;
            }
            i++;
        }
        return groups;
    }

    @Override
    public int getCount() {
        return audiences.size();
    }

    @Override
    public Object getItem(int position) {
        return audiences.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder cache = null;
        if (convertView == null) {
            // Only new rows inflate the layout and look up their children; recycled rows reuse the
            // holder stored in their tag.
            convertView = LayoutInflater.from(activity).inflate(R.layout.x_audience_item, null);
            cache = new ViewHolder(this, convertView);
            convertView.setTag(cache);
        } else {
            cache = (ViewHolder) convertView.getTag();
        }

        Audience audience = audiences.get(position);

        //头像
        if (defaultHead == null) {
            // Decoded once on the first bind and then shared by every row as both the loading
            // image and the failure image.
            defaultHead = BitmapFactory.decodeResource(activity.getResources(), R.drawable.user_head_loading);
        }
        bitmapLoader.display(cache.header, audience.portrait_url, defaultHead, defaultHead);

        //昵称
        //如果是当前登录的游客帐号，默认显示用户帐号
        if (visitor != null && visitor.user_account.equals(audience.user_account)) {
            // The viewer's own visitor row always shows account_id; other rows fall back to
            // account_id only when the nickname is null or empty.
            cache.nickName.setText(audience.account_id);
        } else {
            cache.nickName.setText(PinyinUtil.isNullOrEmpty(audience.nick_name) ? audience.account_id : audience.nick_name);
        }

        //帐号ID
        //帐号为空则不显示通过ViewUtils
        if (audience.account_id == null) {
            ViewUtils.hide(cache.bottomLayout);
            ViewUtils.hide(cache.sex);
        } else {
            ViewUtils.show(cache.bottomLayout);
            ViewUtils.show(cache.sex);
            cache.accountId.setText("ID:" + audience.account_id);
        }

        //登录方式图标
        if ("android".equals(audience.ox_agent)) {
            ViewUtils.show(cache.loginType);
            cache.loginType.setBackgroundResource(R.drawable.android_login);
        } else {
            ViewUtils.hide(cache.loginType);
        }

        //性别图标
        if ("0".equals(audience.sex)) {
            // Only "0" picks the male icon; any other value, null included, picks the female one.
            cache.sex.setImageResource(R.drawable.male);
        } else {
            cache.sex.setImageResource(R.drawable.female);
        }

        //用户身份图标
        //主播 房管 用户
        if (!"".equals(audience.status_id)) {
            // Also reached for a null status_id, since only the empty string fails the test above;
            // null concatenates to "null" here and hides the icon just like the literal string.
            if (("null").equals("" + audience.status_id)) {
                ViewUtils.hide(cache.identityIcon);
            } else {
                ViewUtils.show(cache.identityIcon);
                if ("0".equals(audience.status_id)) {
                    cache.identityIcon.setBackgroundResource(R.drawable.identity_host);
                } else if ("1".equals(audience.status_id)) {
                    cache.identityIcon.setBackgroundResource(R.drawable.identity_super_admin);
                } else if ("2".equals(audience.status_id)) {
                    //不设置图标
                    cache.identityIcon.setBackgroundDrawable(null);

                } else if ("3".equals(audience.status_id)) {
                    cache.identityIcon.setBackgroundResource(R.drawable.identity_common_admin);
                }
            }
        } else {
            ViewUtils.show(cache.identityIcon);
            if ("-2".equals(audience.auth_type)) {
                cache.identityIcon.setBackgroundResource(R.drawable.identity_visitor);//游客
            } else {
                cache.identityIcon.setBackgroundResource(R.drawable.identity_user);
            }
        }

        //VIP用户图标
        if (PinyinUtil.isNullOrEmpty(audience.props_type)) {
            // Null or empty props type; among the other values, only 6 and 7 show a badge.
            ViewUtils.hide(cache.vipIcon);
        } else if ("6".equals(audience.props_type)) {
            cache.vipIcon.setImageResource(R.drawable.user_normal_vip1);
            ViewUtils.show(cache.vipIcon);
        } else if ("7".equals(audience.props_type)) {
            cache.vipIcon.setImageResource(R.drawable.user_normal_vip2);
            ViewUtils.show(cache.vipIcon);
        } else {
            ViewUtils.hide(cache.vipIcon);
        }


        //用户等级
        cache.level.setText("" + audience.userExpLevel);

        //用户豪华等级
        cache.richIcon.setImageResource(LevelIcons.userRichIcons[audience.userRichLevelAlias > LevelIcons.userRichIcons.length - 1 ? LevelIcons.userRichIcons.length - 1 : audience.userRichLevelAlias]);

        // The expand arrow is hidden for visitors (auth_type -2), for the logged-in user's own row
        // and for the current visitor account's row; everyone else gets it.
        if (("-2").equals(audience.auth_type) || (currentUser != null && currentUser.userId.equals(audience.user_id)) || (visitor != null && visitor.user_account.equals(audience.user_account))) {
            ViewUtils.hide(cache.openIcon);//游客不可展开关注，聊天，送礼：
        } else {
            ViewUtils.show(cache.openIcon);//用户可展开关注，聊天，送礼：
            cache.openIcon.setImageResource(R.drawable.x_item_open_icon);
        }

        // Every bind collapses the tool bar, so a recycled row never shows tools left open for
        // another audience.
        ViewUtils.hide(convertView.findViewById(R.id.item_foot_tools));
        // The tag is the only link from a button back to its row; onClick reads it to pick the
        // audience.
        cache.userInfoButton.setTag(Integer.valueOf(position));
        cache.chatButton.setTag(Integer.valueOf(position));
        cache.followButton.setTag(Integer.valueOf(position));
        cache.giftButton.setTag(Integer.valueOf(position));

        cache.userInfoButton.setOnClickListener(this);
        cache.chatButton.setOnClickListener(this);
        cache.followButton.setOnClickListener(this);
        cache.giftButton.setOnClickListener(this);

        return convertView;
    }

    private void showPopup(View v) {
        // popupWindow is null when no user was logged in at construction, and then nothing is
        // shown.
        if (popupWindow != null) {
            popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 将观众加入指定的关注分组
     */
    private void followAudience(FollowGroup group, int position) {
        //如果还在执行关注操作，则不再执行
        if (followInProgress) {
            return;
        }
        // Set before the request starts and cleared by AddFollowResultHandler on either outcome.
        followInProgress = true;
        // position is the row stored by the follow-button click, not the row picked in the popup.
        Audience audience = audiences.get(position);
        new AddFavoritePeopleTask().start(new AddFollowResultHandler(this),
                this.currentUser.userAccount, audience.user_account, group.follow_id, group.follow_group_name,
                this.currentUser.userId, UserUtils.getToken(activity));
    }

    private void initPopup() {
        // Each call builds a new popup and an empty group adapter, replacing any earlier ones,
        // then requests the groups; the list stays empty until FollowGroupsLoader fills it.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.sift_classift_popwindow, null);
        this.listView = ((PeListView) popupView.findViewById(R.id.focus_list_classes));
        this.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.groupAdapter = new FollowGroupAdapter(this.activity, new ArrayList<FollowGroup>());
        this.listView.setAdapter(this.groupAdapter);
        this.listView.setOnItemClickListener(this);
        loadFollowGroups();
    }

    private void loadFollowGroups() {
        // Reads currentUser.userAccount, so it needs a logged-in user.
        new FollowGroupListTask().start(new FollowGroupsLoader(this), currentUser.userAccount, UserUtils.getToken(activity));
    }

    /**
     * 刷新用户
     */
    public void refreshUser() {
        // Re-reads the stored user, then builds a fresh popup and reloads the groups for that
        // user.
        this.currentUser = UserUtils.getUser(activity);
        //刷新分组信息
        initPopup();
    }

    public boolean isPopupShowing() {
        return this.popupWindow == null ? false : this.popupWindow.isShowing();
    }

    public void dismissPopup() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    public View getPopupContentView() {
        return this.popupWindow != null ? this.popupWindow.getContentView() : null;
    }

    public void clearVisitor() {
        this.visitor = null;
    }

    @Override
    public void onClick(View v) {
        //如果是游客则去登陆
        if (currentUser == null) {
            ((ChatroomActivity)activity).showLogin();
        } else {
            // Every button bound in getView carries an Integer tag, so this cast holds for the
            // four ids handled below.
            int position = (Integer) v.getTag();
            switch (v.getId()) {
                case R.id.item_userinfo_btn://查看个人资料
                    Audience audience = audiences.get(position);
                    ActivityStack.openUserInfoActivity(activity, audience.user_account);
                    MobclickAgent.onEvent(activity, "AudienceUserInfo");
                    break;
                case R.id.item_chat_btn://留言
                    Audience chatToAudience = audiences.get(position);
                    Intent intent = new Intent(activity, WpkChatActivity.class);
                    intent.putExtra("toUId", chatToAudience.user_account);
                    intent.putExtra("nickName", PinyinUtil.isNullOrEmpty(chatToAudience.nick_name) ? chatToAudience.account_id : chatToAudience.nick_name);
                    intent.putExtra("headerUrl", chatToAudience.portrait_url);
                    activity.startActivity(intent);
                    MobclickAgent.onEvent(activity, "AudienceChat");
                    break;
                case R.id.item_gift_btn://赠送礼物
                    Audience giftTo = audiences.get(position);
                    ((ChatroomActivity)activity).showGiftPanel(giftTo.user_id, PinyinUtil.isNullOrEmpty(giftTo.nick_name) ? giftTo.account_id : giftTo.nick_name);
                    break;
                case R.id.item_follow_btn://加关注
                    // The follow itself waits for a group pick in the popup; onItemClick then uses
                    // this stored position.
                    this.selectedPosition = position;
                    showPopup(v);
                    MobclickAgent.onEvent(activity, "AudienceFollow");
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read through the list's adapter, so the item is one of the filtered groups.
        FollowGroup group = (FollowGroup) parent.getItemAtPosition(position);
        followAudience(group, selectedPosition);
        // The popup closes whether or not followAudience started a request.
        dismissPopup();
    }
}
