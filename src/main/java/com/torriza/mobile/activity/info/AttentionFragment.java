/*
 * Shows a list of people loaded by AttentionDataTask, with a letter side bar, a sort-type spinner,
 * and separate layouts for having and not having follows. When the view is created, and each time
 * the tab becomes visible, setup runs for a logged-in user: it caches the user, finds the views,
 * wires the listeners, builds a PeopleAdapter over peopleList and starts a load sorted by first
 * letter. Spinner positions 0 to 2 choose the sort key passed to a new task. assignFirstLetters
 * and nameComparator supply the letter groups and their order, and showFollows and showNoFollows
 * switch between the list and the empty layout.
 */
package com.torriza.mobile.activity.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriza.mobile.activity.LoginNewActivity;
import com.torriza.mobile.activity.base.BaseFragment;
import com.torriza.mobile.activity.rank.SpinnerTabAdapter;
import com.torriza.mobile.adapter.PeopleAdapter;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.People;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.ViewUtils;
import com.torriza.mobile.widget.sort.CharIndexer;
import com.torriza.mobile.widget.sort.SideBar;
import com.torriza.mobile.widget.spinner.DropDownSpinner;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AttentionFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {

    // 当前页面
    private View rootView;
    CharIndexer indexer;

    SideBar sideBar; // 字母列表控件
    ListView listView; // 联系人列表
    PeopleAdapter adapter;

    List<People> peopleList = new ArrayList<People>();
    List<People> people;
    List<People> sortedPeople;
    /** Shows while the followed people load. */
    View loadingView;

    /** Orders people by their first letter, "#" last, then by name. */
    Comparator<People> nameComparator = new Comparator<People>() {
        // A "#" group sorts after every letter group. For example, "#" against "B" returns 1, and
        // "A" against "C" returns a negative number. Inside the same letter group, people are
        // ordered by the pinyin of nick_name.
        @Override
        public int compare(People a, People b) {
            if (!a.firstLetter.equals(b.firstLetter)) {
                return "#".equals(a.firstLetter) ? 1 : "#".equals(b.firstLetter) ? -1
                        : a.firstLetter.compareTo(b.firstLetter);
            }
            // String.valueOf turns a null nick_name into the text "null", which is then sorted
            // like any other name.
            return PinyinUtil.toPinyin(String.valueOf(a.nick_name))
                    .compareTo(PinyinUtil.toPinyin(String.valueOf(b.nick_name)));
        }
    };

    User user;

    private TextView dialogText;

    private DropDownSpinner sortSpinner;

    private SpinnerTabAdapter sortTypeAdapter;

    private FrameLayout hasFollowsLayout;
    private LinearLayout noFollowsLayout;
    private RelativeLayout historyLayout;
    private boolean initialized = true;

    int maxCount = 1000;
    int pageNumber = 0;

    boolean sortedByLetter = true;

    /**
     * The user is read only once and then reused. Any exception during setup is printed and
     * swallowed, so the fragment still returns its view.
     */
    private void setup() {
        try {
            if (user == null) {
                user = UserUtils.getUser(getActivity());
            }

            findViews();
            bindListeners();
            setupAdapter();
            sortAndLoad("orderby_first_letter", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupAdapter() {
        // The adapter wraps peopleList itself, so tasks that refill that list only need to notify
        // the adapter.
        adapter = new PeopleAdapter(getActivity(), listView, peopleList, bitmapUtils, sortedByLetter);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {

        sideBar.setOnTouchingLetterChangedListener(new LetterIndexListener(this));
        sortSpinner.setOnItemClickListener(this);
        listView.setOnItemClickListener(new AttentionItemClickListener(this));
    }

    private void findViews() {
        indexer = new CharIndexer();

        // The side bar gets the dialog text view so it can show the letter being touched.
        listView = (ListView) rootView.findViewById(R.id.country_lvcountry);
        sideBar = (SideBar) rootView.findViewById(R.id.sidrbar);
        dialogText = (TextView) rootView.findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        sideBar.setVisibility(View.VISIBLE);

        sortSpinner = (DropDownSpinner) rootView.findViewById(R.id.spinner_tab);

        sortSpinner.setDropDownBackgroundResource(R.drawable.spinner_tab_dropdown_bg);

        sortTypeAdapter = new SpinnerTabAdapter(getActivity(),
                0, getActivity()
                .getResources().getStringArray(R.array.sort_type));
        sortSpinner.setAdapter(sortTypeAdapter);
        // Sets the spinner label to the adapter's selected entry, so it shows a sort name before
        // the user picks one.
        sortSpinner.setText(sortTypeAdapter.getSelectedText());

        hasFollowsLayout = (FrameLayout) rootView.findViewById(R.id.fl_hasfollows);
        noFollowsLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_nofollows);
        historyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_history);
        loadingView = rootView.findViewById(R.id.attention_loading);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    /**
     * If the login check throws, this returns false, so the user is treated as logged in and setup
     * still runs.
     */
    private boolean isNotLoggedIn() {
        try {
            return !UserUtils.isLoggedIn(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    final void showNoFollows() {
        ViewUtils.hide(hasFollowsLayout);
        ViewUtils.show(noFollowsLayout);
    }

    final void showFollows() {
        ViewUtils.show(hasFollowsLayout);
        ViewUtils.hide(noFollowsLayout);
    }

    final void openLogin() {
        Intent toLogin = new Intent(getActivity(), LoginNewActivity.class);
        // 66 is the request code that identifies the result coming back from the login screen.
        startActivityForResult(toLogin, 66);
    }

    /**
     * Changes each People in place and returns the same list. The name used is the nickname when
     * present, otherwise account_id, converted to pinyin. Its first character is uppercased, and
     * only A to Z is kept. For example, "zhang" gives "Z", while "8ball" gives "#".
     */
    List<People> assignFirstLetters(List<People> people) {
        for (int i = 0; i < people.size(); i++) {
            String name = "";
            if (people.get(i).nick_name != null) {
                name = PinyinUtil.toPinyin(people.get(i).nick_name);
            } else {
                name = PinyinUtil.toPinyin(people.get(i).account_id);
            }

            String firstLetter = name.substring(0, 1).toUpperCase();

            if (firstLetter.matches("[A-Z]")) {
                people.get(i).firstLetter = firstLetter.toUpperCase();
            } else {
                people.get(i).firstLetter = "#";
            }
        }
        return people;
    }

    private void sortAndLoad(String sort, boolean isAsc) {
        new AttentionDataTask(this, sort).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        // The layout is inflated without a parent, so the fragment container places it.
        rootView = inflater.inflate(R.layout.attention_layout, null);
        try {
            if (!isNotLoggedIn()) {
                setup();
            }
            // The history row is looked up here as well because setup runs only for a logged-in
            // user, and the history click must work either way.
            historyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_history);

            historyLayout.setOnClickListener(new HistoryClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the tab becomes visible to a logged-in user, setup runs again: the views are
        // rebound, a new adapter is built and the data reloads.
        if (isVisibleToUser && !isNotLoggedIn()) {
            setup();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bitmapUtils = app.getBitmapUtils();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 0 sorts by first letter ascending, 1 by follow time and 2 by login time, the
        // last two with the descending flag. Any other position does nothing.
        switch (position) {
            case 0:
                sortAndLoad("orderby_first_letter", true);
                break;
            case 1:
                sortAndLoad("follow_time", false);
                break;
            case 2:
                sortAndLoad("login_time", false);
                break;
        }
    }
}
