/*
 * Shows the host's "day" fan ranking in a pull-to-refresh list, taking the host from the
 * "mHostInfo" extra. onCreate sets the layout, then runs initViews, bindListeners and initData in
 * that order, because the listeners and the adapter need the listView that initViews finds. Every
 * load goes through CurrentFansLoadTask, which reads and writes this activity's package-visible
 * fields (offset, response, loading and the views) from both its background thread and the UI
 * thread. The loading flag lets only one scroll-triggered append run at a time.
 */
package com.torriza.mobile.activity.fanslist;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.activity.base.BaseActivity;
import com.torriza.mobile.adapter.FansAdapter;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.FansInfo;
import com.torriza.mobile.model.HostInfo;
import com.torriza.mobile.utils.NetworkUtils;
import com.torriza.mobile.utils.ViewUtils;
import com.torriza.mobile.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrentActivity extends BaseActivity {

    PullToRefreshListView refreshListView;
    private ListView listView;
    //加载数据的进度条
    ProgressBar progressBar;
    private LayoutInflater inflater;
    /**
     * This header is shown when a first load returns fans and hidden when the result is empty or
     * there is no network.
     */
    LinearLayout headerLayout;
    FansAdapter fansAdapter;
    /**
     * The empty view is inflated on first use and reused afterwards.
     */
    private View emptyView;
    /**
     * The room_id of this host is the key for every fan-list request.
     */
    HostInfo hostInfo;
    //粉丝列表
    List<FansInfo> fans = new ArrayList<FansInfo>();
    //获取数据集
    Map<String, Object> response = new HashMap<String, Object>();
    //每次查询的记录数
    int pageSize = 10;
    //偏移量
    int offset = 0;
    //范围
    String period = "day";
    //手动刷新防重复标志
    boolean loading = true;



    /**
     * 触发加载粉丝列表任务
     */
    void loadFans(int mode){
        // mode 0 reloads from offset 0, and 1 appends the next page. Any other value gives
        // result 0.
        new CurrentFansLoadTask(this).execute(mode);
    }
    /**
     * 显示还没有粉丝
     * @param isRefresh
     */
    void showEmptyView(boolean isRefresh) {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(this).inflate(R.layout.err_nofans, null);
        }
        TextView noFansText = (TextView)emptyView.findViewById(R.id.no_fans_text);
        // With isRefresh false, the text switches to the network-failure message. With true, the
        // layout's own text stays.
        if(!isRefresh){
            noFansText.setText(R.string.net_fail);
        }
        refreshListView.setEmptyView(emptyView);
    }

    private void initViews() {
        inflater = LayoutInflater.from(this);
        View footer = inflater.inflate(R.layout.listfoter, null);
        refreshListView = (PullToRefreshListView) findViewById(R.id.people_list);
        listView = refreshListView.getRefreshableView();
        // The footer is added here, before initData sets the adapter, so it is in place when the
        // list first binds.
        listView.addFooterView(footer);
        refreshListView.init();

        progressBar = (ProgressBar) findViewById(R.id.groupmanager_progress);

        headerLayout = (LinearLayout) findViewById(R.id.ll_header);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new CurrentItemClickListener(this));
        refreshListView.setOnRefreshListener(new CurrentRefreshListener(this));
        listView.setOnScrollListener(new CurrentScrollListener(this));
    }
    private void initData() {
        // 网络访问
        if (fansAdapter == null) {
            // The adapter is created only once, over the fans list, so later calls reuse it.
            fansAdapter = new FansAdapter(getApplicationContext(), fans, bitmapUtils);
            listView.setAdapter(fansAdapter);
        }
        // Without a network no request is made: the header is hidden, paging is turned off and the
        // failure text is shown.
        if(NetworkUtils.isNetworkAvailable(getApplicationContext()))
            loadFans(0);//提交立即加载命令
        else{
            ViewUtils.hide(headerLayout);
            refreshListView.setHasMoreData(false);
            showEmptyView(false);
        }
    }
    /**
     * 加载下10条数据
     */
    final void loadMore() {
        // An append starts only when none is in flight (loading true) and fans holds fewer than 20
        // entries.
        if (loading && fans.size() < 20) {
            // The flag is cleared before the task starts. The task's result handling sets it back
            // to true for results 0 and 2.
            loading = false;
            ViewUtils.show(progressBar);
            loadFans(1);
        }
    }
    /**
     * 删除EmptyView
     */
    final void removeEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.err_nofans, null);
        }
        refreshListView.removeView(emptyView);
    }
    /**
     * 手动刷新
     */
    public void refresh(){
        // Reloads from offset 0 only when the list is not already refreshing.
        if (!refreshListView.isRefreshing()){
            refreshListView.init();
            loadFans(0);
        }
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On back-key release it finishes the profile activities, opens the pending activity,
        // finishes this activity and consumes the event. Back-key presses and all other keys go to
        // super.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_UP)) {
            ActivityStack.finishProfileActivities();
            ActivityStack.openPendingActivity(this);
            this.finish();
        } else {
            return super.dispatchKeyEvent(event);
        }

        return true;
    }
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_list_current);
        // The starting intent must carry extras holding a serialized HostInfo under "mHostInfo".
        hostInfo = (HostInfo) getIntent().getExtras().getSerializable("mHostInfo");
        initViews();
        bindListeners();
        initData();
    }
}
