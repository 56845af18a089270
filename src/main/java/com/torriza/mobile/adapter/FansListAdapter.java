/*
 * List adapter that shows a page of fans and lets a logged-in user follow them into a chosen group
 * or unfollow them. The constructor inflates a popup holding a group list and, when a user is
 * present, starts FansLoadTask to fetch the groups; applyGroupResult fills the popup once that
 * fetch succeeds. A tap on a row's button goes through FansClickListener, which either opens the
 * popup after storing pendingFans or starts UnfollowThread. A pick in the popup goes through
 * GroupItemClickListener to AddToGroupThread. Both threads change the fan's relation and signal
 * the caller's handler, which is left to refresh the list.
 */
package com.torriza.mobile.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.config.LevelIcons;
import com.torriza.mobile.model.FansInfo;
import com.torriza.mobile.model.FollowGroup;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.ViewUtils;
import com.torriza.mobile.widget.PeListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class FansListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Created lazily on the first showPopup call and null until then, which isPopupShowing checks
     * for.
     */
    PopupWindow popupWindow;
    LayoutInflater popupInflater;
    View popupView;
    private Bitmap loadingBitmap;
    private List<FansInfo> fans = new ArrayList<FansInfo>();
    private int screenWidth;
    private int screenHeight;
    private FinalBitmap bitmapLoader;
    PeListView groupListView;
    FollowGroupAdapter groupAdapter;
    Activity activity;
    /**
     * The fan whose button opened the popup; FansClickListener sets it and GroupItemClickListener
     * reads it when a group is picked.
     */
    FansInfo pendingFans;
    private LinearLayout footerLayout;
    private ListView listView;
    /**
     * Raw response of the group fetch; FansLoadTask writes it on its worker thread and
     * applyGroupResult reads it on the UI thread.
     */
    Map<String, Object> resultMap;
    /**
     * Fetched groups with ids 6 and 7 removed; GroupItemClickListener indexes it by the clicked
     * popup row.
     */
    List<FollowGroup> groups;
    User user;
    Handler handler;

    public FansListAdapter(Activity activity, ListView listView, List<FansInfo> fans, User user, Handler handler, FinalBitmap bitmapLoader,
                           LinearLayout footerLayout) {
        this.activity = activity;
        this.listView = listView;
        this.fans = fans;
        inflater = LayoutInflater.from(activity);
        this.user = user;
        this.handler = handler;
        this.bitmapLoader = bitmapLoader;
        this.footerLayout = footerLayout;
        // Screen size is read once here, and the popup width and offset are derived from it later.
        DisplayMetrics dm = activity.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        popupInflater = LayoutInflater.from(activity);
        // The popup view and its group list are inflated once and kept, so loaded groups stay
        // between showings.
        popupView = popupInflater.inflate(R.layout.popup_group, null);
        groupListView = (PeListView) popupView.findViewById(R.id.gm_list_group);
        // Without a logged-in user no groups are fetched, and getView hides every follow button.
        if (user != null) {
            initGroupList();
        }
    }

    /**
     * Toggles the popup under the anchor: the first call creates and shows it, and later calls
     * dismiss it if it is visible or show it again if not. Width and x offset are both half the
     * screen, e.g. 360 px wide and shifted 360 px right of the anchor's left edge on a 720 px
     * screen.
     */
    void showPopup(View parent) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, screenWidth / 2, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.showAsDropDown(parent, screenWidth / 2, 0);
        } else if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(parent, screenWidth / 2, 0);
        }
    }

    @Override
    public int getCount() {
        return fans.size();
    }

    @Override
    public Object getItem(int position) {
        return fans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FansViewHolder2 holder = null;
        final FansInfo fansInfo;
        // Rows are recycled: a new row builds its holder once and stores it as the tag, and a
        // reused row reads it back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fans, null);
            holder = new FansViewHolder2(this, convertView);
            holder.nickname = (TextView) convertView.findViewById(R.id.fans_nickname);
            holder.portrait = (ImageView) convertView.findViewById(R.id.fans_portrait);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_myfans_sex);
            holder.accountId = (TextView) convertView.findViewById(R.id.fans_id_detail);
            holder.expLevel = (TextView) convertView.findViewById(R.id.fans_level_detail);
            holder.richLevelIcon = (ImageView) convertView.findViewById(R.id.iv_fans_level_detail);
            holder.focusNum = (TextView) convertView.findViewById(R.id.focus_num);
            holder.rank = (TextView) convertView.findViewById(R.id.tv_fans_rank);
            convertView.setTag(holder);
        } else {
            holder = (FansViewHolder2) convertView.getTag();
        }
        fansInfo = fans.get(position);
        // 昵称
        String fansNickName = fansInfo.nick_name;
        // Falls back to the account id when the nickname is null or empty.
        if (TextUtils.isEmpty(fansNickName)) {
            holder.nickname.setText(fansInfo.account_id);
        } else {
            holder.nickname.setText(fansNickName);
        }
        // Any sex value other than 0 gets the female icon.
        if (fansInfo.sex == 0) {// 男
            holder.sexIcon.setImageResource(R.drawable.male);
        } else {// 女
            holder.sexIcon.setImageResource(R.drawable.female);
        }
        holder.accountId.setText(fansInfo.account_id);
        // The rich level alias is clamped to the last icon index, e.g. an alias of 40 with 30
        // icons shows icon 29.
        holder.richLevelIcon.setImageResource(LevelIcons.userRichIcons[fansInfo.userRichLevelAlias > LevelIcons.userRichIcons.length - 1 ? LevelIcons.userRichIcons.length - 1
                : fansInfo.userRichLevelAlias]);
        holder.expLevel.setText(String.valueOf(fansInfo.userExpLevel));
        holder.richLevel.setText(String.valueOf(fansInfo.userRichLevel));
        // The contribution text and its color are written only when a value is present.
        if (!TextUtils.isEmpty(fansInfo.contributeVal)) {
            holder.focusNum.setTextColor(activity.getResources().getColor(R.color.rank_123));
            holder.focusNum.setText(fansInfo.contributeVal);
        }
        if (fans.size() == 0) {
            footerLayout.setVisibility(View.GONE);
        }

        // The loading placeholder is decoded once and shared by every row until releaseBitmap
        // recycles it; the next getView then decodes it again.
        if (loadingBitmap == null) {
            loadingBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.user_head_loading);
        }
        bitmapLoader.display(holder.portrait, fansInfo.portrait_url, loadingBitmap, loadingBitmap);
        Button followButton = holder.followButton;
        // Each bind attaches a new listener tied to this row's fan, so a recycled row never acts
        // on the fan it showed before.
        if (user == null) {// 未登陆
            ViewUtils.hide(followButton);
        } else {
            followButton.setOnClickListener(new FansClickListener(this, fansInfo));
            updateFollowButton(followButton, fansInfo);
        }

        return convertView;
    }

    /**
     * Hides the button on the user's own entry. Otherwise it maps relation to a label: 0 focus, 1
     * follow_cancel, 2 defriended, 3 hidden. Any other value gets the unknown label but keeps its
     * current visibility.
     */
    private void updateFollowButton(Button followButton, FansInfo fans) {
        if (user != null && fans.user_account.equals(user.userAccount)) {
            ViewUtils.hide(followButton);
        } else {
            switch (fans.relation) {
                case 0:
                    ViewUtils.show(followButton);
                    followButton.setText(R.string.focus);
                    break;
                case 1:
                    ViewUtils.show(followButton);
                    followButton.setText(R.string.follow_cancel);
                    break;
                case 2:
                    ViewUtils.show(followButton);
                    followButton.setText(R.string.defriended);
                    break;
                case 3:
                    ViewUtils.hide(followButton);
                    break;
                default:
                    followButton.setText(R.string.unknown);
                    break;
            }
        }
    }

    /**
     * Removes, in place, every group whose follow_id is "6" or "7" and returns the same list. The
     * index advances only when nothing was removed, because a removal shifts the next element into
     * slot i; e.g. ids [6, 7, 1] remove at index 0 twice, then keep 1.
     */
    private List<FollowGroup> removeHiddenGroups(List<FollowGroup> groups) {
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
            i += 1;
        }
        return groups;
    }

    /**
     * Creates the popup adapter on first use, wires row clicks, and fetches groups only while the
     * adapter holds none.
     */
    private void initGroupList() {
        if (groupAdapter == null) {
            groupAdapter = new FollowGroupAdapter(activity, new ArrayList<FollowGroup>());
            groupListView.setAdapter(groupAdapter);
        }
        groupListView.setOnItemClickListener(new GroupItemClickListener(this));
        if (groupAdapter.getCount() <= 0) {
            FansLoadTask task = new FansLoadTask(this);
            task.execute(new Void[0]);
        }
    }

    /**
     * Runs on the UI thread after a successful fetch. Only errno 0 with a non-null result list
     * fills the popup; any other code leaves it as it was. The filtered list is also kept in
     * groups for click lookup.
     */
    final void applyGroupResult() {
        int errno = (Integer) resultMap.get("errno");
        switch (errno) {
            case 0:
                groups = (List<FollowGroup>) resultMap.get("result");
                if (groups != null) {
                    groups = removeHiddenGroups(groups);
                    groupAdapter.addGroups(groups);
                    groupAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the list the caller passed in, since the constructor keeps that reference; this does
     * not notify the adapter.
     */
    public void clearFans() {
        fans.clear();
    }

    /**
     * Starts a network thread; a successful unfollow arrives as handler message 2.
     */
    public void unfollow(FansInfo fansInfo) {
        (new UnfollowThread(this, fansInfo)).start();
    }

    /**
     * Starts AddToGroupThread; success arrives as handler message 1.
     */
    public void followInGroup(FollowGroup group, FansInfo fansInfo) {
        (new AddToGroupThread(this, fansInfo, group)).start();
    }

    /**
     * Appends to the caller's list without notifying the adapter.
     */
    public void addFans(List<FansInfo> fans) {
        this.fans.addAll(fans);
    }

    /**
     * Recycles the shared placeholder and nulls it, so getView decodes a new one if rows are drawn
     * again.
     */
    public void releaseBitmap() {
        if (loadingBitmap != null && !loadingBitmap.isRecycled()) {
            loadingBitmap.recycle();
            loadingBitmap = null;
        }
    }

    public View getPopupView() {
        return this.popupView;
    }

    /**
     * Returns false before the popup has ever been created.
     */
    public boolean isPopupShowing() {
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    public void dismissPopup() {
        popupWindow.dismiss();
    }
}
