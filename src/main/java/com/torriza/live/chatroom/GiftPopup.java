/*
 * Builds and runs the chat room's gift dialog as one shared instance. Gift cases from the local
 * GiftCaseDao fill a horizontal case list, the selected case's gifts are split into ViewPager grid
 * pages, and two small popups offer preset counts and recent receivers. show creates the dialog
 * only once, binding views before the popups and listeners because those read the bound fields,
 * and then toggles the dialog open or closed. The package-level fields are state shared with the
 * listener, task and callback classes, which read and write them directly. release drops the
 * shared instance so the next getInstance builds a fresh one.
 */
package com.torriza.live.chatroom;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.torriza.live.activity.ChatroomActivity;
import com.torriza.live.adapter.GiftAdapter;
import com.torriza.live.adapter.GiftMenuAdapter;
import com.torriza.live.adapter.GiftReceiverAdapter;
import com.torriza.live.adapter.PageViewsAdapter;
import com.torriza.live.callback.ISendGiftCallback;
import com.torriza.mobile.adapter.GiftCountAdapter;
import com.torriza.mobile.database.GiftCaseDao;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.GiftCase;
import com.torriza.mobile.model.GiftCountInfo;
import com.torriza.mobile.model.GiftInfo;
import com.torriza.mobile.model.GiftReceiver;
import com.torriza.mobile.model.User;
import com.torriza.mobile.task.GiftInfoTask;
import com.torriza.mobile.utils.DensityUtils;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.widget.HorizontialListView;
import com.torriza.mobile.widget.PageControlView;
import com.torriza.mobile.widget.PeListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GiftPopup implements View.OnClickListener{

    /**
     * Raw response from GiftApi.getGiftCounts, written by GiftListTask in the background and read
     * by handleGiftCountResult. Its errno entry is read as an Integer and its result entry as a
     * list of GiftCountInfo.
     */
    Map<String, Object> resultMap;
    /**
     * Null until the first show, which builds the views only while this is null; release sets it
     * back to null.
     */
    Dialog dialog;

    /**
     * Gift cases of type "0". The DAO query replaces the whole list object, so callers read this
     * field fresh each time instead of keeping the list.
     */
    ArrayList<GiftCase> giftCases = new ArrayList<GiftCase>();

    private TextView goldCountView;
    private LinearLayout rechargeButton;
    private TextView sendToEdit;
    TextView sendGiftButton;
    TextView giftCountView;

    HorizontialListView giftListView;
    private ViewPager pager;
    private PageControlView pageControl;

    /**
     * Shared instance; getInstance keeps returning it until release clears it.
     */
    private static GiftPopup instance;
    EditText numberEdit;
    User  currentUser;

    /**
     * Set together with selectedGiftCount by GiftCountItemClickListener, as an index into
     * giftCounts and the entry at that index.
     */
    int selectedCountIndex;
    GiftCountInfo selectedGiftCount;
    /**
     * Null until the first count fetch that returns errno 0; each later successful fetch replaces
     * it.
     */
    List<GiftCountInfo> giftCounts;

    private PeListView giftCountList;
    private PeListView receiverList;
    View giftCountPopupView;
    private View receiverPopupView;
    private LayoutInflater inflater;
    PopupWindow giftCountPopup;
    PopupWindow receiverPopup;

    /**
     * The grid cell highlighted last, kept so the next gift tap can clear its background.
     */
    View selectedGiftView;
    GiftInfo selectedGift;

    /**
     * Replaced on every show, and called by SendGiftCallback once a spend succeeds.
     */
    ISendGiftCallback sendGiftCallback;

    private GiftCountAdapter giftCountAdapter;
    private GiftReceiverAdapter receiverAdapter;
    Activity activity;
    String roomId;
    GiftReceiver receiver;
    GiftCaseDao giftCaseDao;
    /**
     * Receivers offered in the receiver popup. The constructor puts the first receiver at index 0;
     * setReceiver adds later ones without moving index 0.
     */
    ArrayList<GiftReceiver> receivers = new ArrayList<GiftReceiver>();
    /**
     * Pixel height of one receiver row, converted from 44dp. The receiver popup is sized by it.
     */
    private int itemHeight;

    /**
     * Reads the cached gift cases at once, so a dialog built later can fill from them. Only when
     * the cache is empty does it start a download, whose callback refreshes the views if the
     * dialog exists by then.
     */
    private GiftPopup(Activity activity,
                      String roomId,
                      GiftReceiver receiver){
        this.activity = activity;
        this.roomId = roomId;
        this.receiver = receiver;
        this.receivers.add(this.receiver);
        inflater = LayoutInflater.from(activity);
        giftCaseDao = new GiftCaseDao(this.activity);
        giftCases = this.giftCaseDao.queryGiftCases("0");
        this.itemHeight = DensityUtils.dip2px(activity, 44.0F);
        if(this.giftCases.isEmpty()) {
            this.loadGiftList();
        }
    }

    /**
     * Only the first call, or the first after release, uses its arguments. Later calls return the
     * existing instance unchanged, so a different receiver has to be set through setReceiver.
     */
    public static GiftPopup getInstance(Activity activity, String roomId,
                                        GiftReceiver receiver){
        if(instance == null){
            instance = new GiftPopup(activity,roomId,receiver);
        }
        return instance;
    }

    void fillGiftPages(ArrayList<GiftInfo> gifts){
        if(gifts==null){
            gifts = new ArrayList<GiftInfo>();
        }
        // Eight gifts per page, rounded up. For example, 17 gifts give ceil(2.125) = 3 pages. A
        // null or empty list gives 0 pages and leaves the pager with no pages.
        int pageCount = (int) Math.ceil(gifts.size() / 8f);
        List<View> pageViews = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {
            // Each grid is given the whole gift list together with its page number i.
            GridView gridView = (GridView) inflater.inflate(R.layout.x_gift_gridview, null);
            gridView.setAdapter(new GiftAdapter(activity,gifts, i));
            gridView.setOnItemClickListener(itemClickListener);
            pageViews.add(gridView);
        }
        pager.setAdapter(new PageViewsAdapter(pageViews));
        pageControl.setViewPager(pager);
    }

    /**
     * One listener shared by every grid page, so a highlight on one page can be cleared when a
     * gift on another page is tapped.
     */
    public AdapterView.OnItemClickListener itemClickListener = new GiftItemClickListener(this);

    /**
     * Matches on userId rather than on object identity, and returns -1 when there is no match.
     * r.userId must be non-null, or the equals call throws.
     */
    private int indexOfReceiver(GiftReceiver r){
        for (int i = 0; i < this.receivers.size(); i++) {
            if(r.userId.equals(this.receivers.get(i).userId)){
                return i;
            }
        }
        return -1;
    }

    private void loadGiftList(){
        new GiftInfoTask(activity, new GiftListCallback(this)).execute("0");
    }

    /**
     * Makes the dialog full width and 310dp tall, pins it to the bottom of the screen, and lets a
     * tap outside close it.
     */
    private void setupDialog( View view) {
        this.dialog = new Dialog(this.activity,R.style.dialog_3);
        this.dialog.setContentView(view);
        Window dialogWindow = this.dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=DensityUtils.dip2px(this.activity,310.0F);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.PopupAnimationVertical);
        this.dialog.setCanceledOnTouchOutside(true);
    }


    /**
     * Records the screen size in screenWidth and screenHeight, which ShowGiftCountClickListener
     * later uses to build a replacement popup over the same content view.
     */
    private void initGiftCountPopup() {
        giftCountPopupView = inflater.inflate(R.layout.popup_group,null);
        giftCountList = (PeListView) giftCountPopupView.findViewById(R.id.gm_list_group);
        DisplayMetrics dm = activity.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // One third of the screen wide and one quarter tall; on a 1080x1920 screen that is 360x480
        // pixels.
        giftCountPopup = new PopupWindow(giftCountPopupView, screenWidth / 3, screenHeight / 4);

        giftCountList.setOnItemClickListener(new GiftCountItemClickListener(this));
    }

    private void initReceiverPopup() {
        receiverPopupView = inflater.inflate(R.layout.popup_group,null);
        receiverPopupView.setBackgroundResource(R.drawable.x_translucent_bg);
        receiverList = (PeListView) receiverPopupView.findViewById(R.id.gm_list_group);

        // Starts at 100 pixels by one row. ShowReceiverListClickListener resizes it to the
        // anchor's width and the row count before each show.
        receiverPopup = new PopupWindow(receiverPopupView, 100,this.itemHeight);


        // The adapter is given the receivers list itself, so setReceiver's changes appear after
        // notifyDataSetChanged.
        receiverAdapter = new GiftReceiverAdapter(this.activity,this.receivers);
        receiverList.setAdapter(this.receiverAdapter);
    }

    /**
     * Does nothing until bindViews has found sendToEdit.
     */
    final void updateReceiverName(){
        if(sendToEdit != null){
            sendToEdit.setText(receiver.nickName);
        }
    }

    /**
     * Must run after bindViews and both popup inits, because it attaches listeners to the views
     * and the receiver list those create.
     */
    private void bindListeners(){
        rechargeButton.setOnClickListener(this);

        giftListView.setOnItemClickListener(new GiftCaseClickListener(this));

        sendGiftButton.setOnClickListener(new SendGiftClickListener(this));

        giftCountView.setOnClickListener(new ShowGiftCountClickListener(this));

        sendToEdit.setOnClickListener(new ShowReceiverListClickListener(this));

        receiverList.setOnItemClickListener(new ReceiverItemClickListener(this));
    }

    int screenWidth;
    int screenHeight;

    /**
     * Shows at most four rows: 2 receivers give 2 * itemHeight, and 6 receivers give 4 *
     * itemHeight.
     */
    final int receiverPopupHeight() {
        return this.receivers.size() >= 4 ? this.itemHeight * 4 : this.itemHeight * this.receivers.size();
    }

    final void loadGiftCounts(){
        new GiftListTask(this).execute();
    }

    /**
     * Builds a new adapter over the current giftCases object each time, because GiftListCallback
     * may have replaced that list.
     */
    final void refreshGiftAdapter() {
        if(activity != null && this.giftCases != null){
            GiftMenuAdapter giftMenuAdapter = new GiftMenuAdapter(activity, this.giftCases,0);
            this.giftListView.setAdapter(giftMenuAdapter);
        }
    }

    /**
     * Reloads the stored user so the balance includes gold saved by SendGiftCallback. It also sets
     * currentUser, which the send path reads.
     */
    private void refreshGold(){
        currentUser = UserUtils.getUser(this.activity);
        this.goldCountView.setText(currentUser.userGold+"");
    }

    @Override
    public void onClick(View view) {

        // Only the recharge button is registered with this listener.
        if(view == rechargeButton){
            openRecharge();
            MobclickAgent.onEvent(activity, "GiftToRechargeType");
            dialog.dismiss();
        }
    }



    /**
     * Recharge starts only when the host is a ChatroomActivity; with any other activity this does
     * nothing.
     */
    final void openRecharge(){
        if(activity instanceof ChatroomActivity){
            ((ChatroomActivity) activity).startRecharge();
        }
    }

    /**
     * Clears the shared instance and drops the activity and dialog references. Listeners that
     * still hold this object then see a null activity and skip their toasts.
     */
    public void release() {
        instance = null;
        activity = null;
        dialog = null;
        this.receivers.clear();
    }

    /**
     * Only what 0 stores the counts. errno 0 fills the count list's adapter, and any other errno
     * shows a failure toast. A missing errno, or one of the wrong type, throws inside the try and
     * is only printed.
     */
    protected void handleGiftCountResult(int what) {
        try {
            int result = (Integer) resultMap.get("errno");
            switch (result) {
                case 0:
                    if(what == 0){
                        this.giftCounts = (List<GiftCountInfo>)resultMap.get("result");
                        giftCountAdapter = new GiftCountAdapter(activity,this.giftCounts);
                        giftCountList.setAdapter(giftCountAdapter);
                    }
                    break;
                default:
                    Toast.makeText(activity, R.string.get_giftcount_failed, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Must run before the popup inits and bindListeners, which use these fields. It ends by
     * showing the current receiver's name.
     */
    public void bindViews(View rootView) {
        giftListView = (HorizontialListView) rootView.findViewById(R.id.horizontial_listview);
        this.pager = (ViewPager) rootView.findViewById(R.id.vPager);
        this.pageControl = (PageControlView) rootView.findViewById(R.id.pageControl);
        goldCountView = (TextView) rootView.findViewById(R.id.gold_count);
        rechargeButton = (LinearLayout) rootView.findViewById(R.id.recharge_btn);
        sendToEdit = (TextView) rootView.findViewById(R.id.send_to_edit);
        sendGiftButton = (TextView) rootView.findViewById(R.id.send_gift_btn);
        giftCountView = (TextView) rootView.findViewById(R.id.gift_num_edit);
        this.numberEdit = (EditText) rootView.findViewById(R.id.et_num_in);
        this.updateReceiverName();
    }

    /**
     * The first call builds everything. Every call then flips the dialog: if it is showing it
     * closes; otherwise gold is refreshed and the dialog opens.
     */
    public void show(ISendGiftCallback sendGiftCallback) {
        this.sendGiftCallback = sendGiftCallback;
        if (dialog == null) {
            View rootView = inflater.inflate(R.layout.x_gift_dialog, null);
            setupDialog( rootView);
            this.bindViews(rootView);
            initGiftCountPopup();
            initReceiverPopup();
            bindListeners();
            refreshGiftAdapter();
            if(!this.giftCases.isEmpty()) {
                this.fillGiftPages(this.giftCases.get(0).giftData);
            }
            // Counts are fetched in the background, so giftCountList must already exist when the
            // result arrives.
            this.loadGiftCounts();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            refreshGold();
            dialog.show();
            // The case list is redrawn after a 50 ms delay instead of at once.
            this.giftListView.postDelayed(new GiftAdapterRefresher(this), 50);
        }
    }

    /**
     * Sets the current receiver and keeps the list free of duplicate userIds. A new id is
     * appended, an existing one not at index 0 is moved to the end, and index 0 never moves. For
     * example, choosing B from [A,B,C] gives [A,C,B].
     */
    public void setReceiver(GiftReceiver receiver) {
        this.receiver = receiver;
        this.updateReceiverName();
        int pos = this.indexOfReceiver(receiver);
        if(pos == -1){
            this.receivers.add(receiver);
        }else if(pos != 0){
            this.receivers.remove(pos);
            this.receivers.add(receiver);
        }
        if(receiverAdapter != null){
            this.receiverAdapter.notifyDataSetChanged();
        }
    }
}
