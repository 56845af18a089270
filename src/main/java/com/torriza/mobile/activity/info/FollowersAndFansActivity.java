/*
 * Shows two tabs, followers (tabType 0) and fans (tabType 1), each filled by its own load task
 * into the followers or fans list. The PeopleAdapter shows displayedPeople. Searching rebuilds
 * displayedPeople from the current tab's source list through filterPeople, using filteredPeople as
 * scratch space. updateLetters sets each person's first letter and feeds the distinct letters to
 * the right-side letter bar, and findLetterPosition maps a touched letter to a row. onCreate runs
 * in order: colors, views, adapter plus follower load, then listeners, since the listeners and the
 * adapter need the views.
 */
package com.torriza.mobile.activity.info;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torriza.mobile.activity.base.BaseActivity;
import com.torriza.mobile.adapter.PeopleAdapter;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.People;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.ViewUtils;
import com.torriza.mobile.widget.RightCharacterListView;
import com.torriza.mobile.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FollowersAndFansActivity extends BaseActivity {

    private LinearLayout backButton;
    EditText searchEdit;
    ImageButton clearSearchButton;

    PullToRefreshListView peopleListView;
    ListView listView;

    RightCharacterListView letterListView;

    PeopleAdapter adapter;

    private LayoutInflater inflater;

    private TextView followersTab;
    private TextView fansTab;
    private ImageView tabIndicator;

    User user;

    List<People> followers;
    List<People> fans;

    private View emptyView;

    int maxCount = 1000;
    int pageNumber = 0;

    /**
     * The one list the adapter reads. Loads and filters replace its contents rather than the list
     * object.
     */
    List<People> displayedPeople = new ArrayList<People>();
    List<People> filteredPeople = new ArrayList<People>();

    ArrayList<String> nameList = new ArrayList<String>();
    ArrayList<String> sortedNames = new ArrayList<String>();
    ArrayList<String> letters = new ArrayList<String>();

    private int selectedColor;
    private int normalColor;

    /**
     * 0 means the followers tab and 1 means the fans tab. filterPeople reads it to choose the
     * source list.
     */
    int tabType = 0;

    Comparator<People> peopleComparator = new FollowerNameComparator(this);

    /**
     * Linear scan that returns the index in displayedPeople of the first person with this letter,
     * or -1 if none has it.
     */
    int findLetterPosition(String letter) {
        for (int j = 0; j < displayedPeople.size(); j++) {
            if (letter.equals(displayedPeople.get(j).firstLetter)) {
                return j;
            }
        }
        return -1;
    }

    /**
     * The indicator slides between x = 0 (followers) and the fans tab's left edge. For example, if
     * that edge is at 360 px, choosing fans moves it from 0 to 360. setFillAfter keeps it at the
     * end point after the 150 ms run. Each direction gets its own end listener.
     */
    void animateTabIndicator(int tab) {
        int fansTabLeft = fansTab.getLeft();
        Animation animation = null;
        if (tab == 0) {
            animation = new TranslateAnimation(fansTabLeft, 0, 0, 0);
            animation.setAnimationListener(new FollowersAnimationEndListener(
                    this));
            followersTab.setTextColor(selectedColor);
            fansTab.setTextColor(normalColor);
        } else {
            animation = new TranslateAnimation(0, fansTabLeft, 0, 0);
            animation.setAnimationListener(new FansAnimationEndListener(this));
            followersTab.setTextColor(normalColor);
            fansTab.setTextColor(selectedColor);
        }
        animation.setFillAfter(true);
        animation.setDuration(150);
        tabIndicator.startAnimation(animation);
    }

    /**
     * names is cleared, then refilled with each distinct first letter in the order it first
     * appears, not sorted. For example, "li", "an", "liu" give L, A. Unlike AttentionFragment, any
     * Unicode letter passes Character.isLetter, while an empty pinyin or a non-letter gives "#".
     */
    final void updateLetters(List<People> people, List<String> names) {
        names.clear();

        for (People p : people) {
            String firstLetter;
            String name = PinyinUtil.toPinyin(p.nick_name);
            if (PinyinUtil.isNullOrEmpty(name)) {
                firstLetter = "#";
            } else if (Character.isLetter(name.charAt(0))) {
                firstLetter = name.substring(0, 1).toUpperCase();
            } else {
                firstLetter = "#";
            }

            p.firstLetter = firstLetter;
            if (!names.contains(firstLetter)) {
                names.add(firstLetter);
            }
        }

        letters.clear();
        letters.addAll(names);

        // With no people there are no letters, so the letter bar is hidden instead of shown empty.
        if (letters.isEmpty()) {
            ViewUtils.hide(letterListView);
        } else {
            letterListView.setLetters(letters);
            ViewUtils.show(letterListView);
        }
    }

    private void initViews() {
        inflater = LayoutInflater.from(this);
        View footer = inflater.inflate(R.layout.listfoter, null);

        backButton = (LinearLayout) findViewById(R.id.btn_back);
        clearSearchButton = (ImageButton) findViewById(R.id.search_del_btn);

        followersTab = (TextView) findViewById(R.id.followers);
        fansTab = (TextView) findViewById(R.id.fans);
        tabIndicator = (ImageView) findViewById(R.id.title_tab_selected_img);
        searchEdit = (EditText) findViewById(R.id.search_edit);

        peopleListView = (PullToRefreshListView) findViewById(R.id.people_list);
        listView = peopleListView.getRefreshableView();
        // The footer is added before peopleListView.init(), which runs after the inner list is
        // configured.
        listView.addFooterView(footer);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(getResources().getDrawable(R.drawable.divider_line_1));
        listView.setDividerHeight(2);
        peopleListView.init();

        letterListView = (RightCharacterListView) findViewById(R.id.right_char_listview);
    }

    /**
     * The empty view is inflated once and reused; only its text changes with the tab.
     */
    void showEmptyView(int tab) {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(this).inflate(R.layout.err_nofollowers,
                    null);
        }
        TextView errorText = (TextView) emptyView.findViewById(R.id.err_text);

        if (tab == 0) {
            errorText.setText(R.string.no_followers);
        } else {
            errorText.setText(R.string.no_fans);
        }

        peopleListView.setEmptyView(emptyView);
    }

    /**
     * Matching is a case-sensitive substring test on the nickname. An empty search matches
     * everyone, and a null nickname counts as "", so it matches only an empty search. If the tab's
     * source list is null, the method returns and the display stays unchanged.
     */
    void filterPeople(String searchEditText) {
        if (tabType == 0) {
            if (followers == null) {
                return;
            }
            for (People p : followers) {
                String nickName = p.nick_name;
                if (nickName == null) {
                    nickName = "";
                }

                boolean contain = nickName.contains(searchEditText);
                if (contain) {
                    filteredPeople.add(p);
                }
            }
        } else if (tabType == 1) {
            if (fans == null) {
                return;
            }
            for (People p : fans) {
                String nickName = p.nick_name;
                if (nickName == null) {
                    nickName = "";
                }

                boolean contain = nickName.contains(searchEditText);
                if (contain) {
                    filteredPeople.add(p);
                }
            }
        }

        // Matches are sorted, copied into displayedPeople, and the adapter notified.
        // filteredPeople is then cleared so the next search starts empty.
        Collections.sort(filteredPeople, peopleComparator);
        displayedPeople.clear();
        displayedPeople.addAll(filteredPeople);
        adapter.notifyDataSetChanged();
        filteredPeople.clear();
    }

    private void initColors() {
        selectedColor = getResources().getColor(R.color.title_selected);
        normalColor = getResources().getColor(R.color.title_normal);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new BackClickListener(this));
        peopleListView.setOnRefreshListener(new FollowersRefreshListener(this));
        followersTab.setOnClickListener(new FollowersTabClickListener(this));

        fansTab.setOnClickListener(new FansTabClickListener(this));

        listView.setOnItemClickListener(new FollowersItemClickListener(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        clearSearchButton.setOnClickListener(new ClearSearchClickListener(this));

        letterListView.setOnTouchingLetterChangedListener(new SectionSelectListener(
                this));
    }

    final void loadFollowers() {
        new FollowersLoadTask(this).execute();
    }

    final void loadFans() {
        new FansLoadTask(this).execute();
    }

    public void initData() {
        // The adapter is built only once, over displayedPeople. Later loads always start from the
        // followers tab.
        if (adapter == null) {
            adapter = new PeopleAdapter(this, listView, displayedPeople,
                    bitmapUtils, true);
            listView.setAdapter(adapter);
        }

        loadFollowers();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.followers_and_fans);
        user = UserUtils.getUser(this);
        initColors();
        initViews();
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Releases the adapter's placeholder and empties every list before the activity is torn
        // down.
        if (adapter != null) {
            adapter.recyclePlaceholder();
        }
        if (followers != null) {
            followers.clear();
            followers = null;
        }
        if (fans != null) {
            fans.clear();
            fans = null;
        }
        displayedPeople.clear();
        filteredPeople.clear();
        nameList.clear();
        sortedNames.clear();
        letters.clear();
        super.onDestroy();
    }
}
