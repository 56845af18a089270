/*
 * Hosts four tab fragments, created from tabClasses, in one container under a tab bar whose
 * labels, icons and sliding indicator mark the selected tab. onActivityCreated restores the tab
 * index from preferences, sizes the indicator to one tab's width and slides it into place, after
 * which that tab's fragment is shown. Tab clicks come in through selectTab. Each tab fragment is
 * stored under its index as a string tag, which is how showTab, submitCurrentTab, initViews and
 * onDestroyView find it; currentIndex and indicatorOffset carry the selection and indicator
 * position between calls.
 */
package com.torriza.mobile.activity.recharge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriza.mobile.activity.base.BaseFragment;
import com.torriza.mobile.activity.base.ContentFragment;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.PrefsUtil;

public class RechargeFragment extends ContentFragment
{

    /**
     * Both colors are read once here and reused by every updateLabelColors call.
     */
    private void loadColors()
    {
        selectedColor = getResources().getColor(R.color.content_text);
        normalColor = getResources().getColor(R.color.content_copy);
    }

    /**
     * With four tab classes on a 1080-pixel screen the indicator becomes 270 pixels wide, one
     * tab's share.
     */
    private void sizeIndicator()
    {
        ViewGroup.LayoutParams params = tabIndicator.getLayoutParams();
        params.width = screenWidth / tabClasses.length;
        tabIndicator.setLayoutParams(params);
    }

    /**
     * If the current tab was never added, the lookup returns null and nothing happens.
     */
    final void submitCurrentTab()
    {
        BaseFragment fragment = (BaseFragment)getFragmentManager().findFragmentByTag(String.valueOf(currentIndex));
        if(fragment != null)
            fragment.initData();
    }

    /**
     * Slides the indicator from x 0 to one tab width times i, e.g. 270 * 2 = 540 for index 2 on a
     * 1080-pixel screen, and TabAnimationListener shows the tab once the slide ends.
     */
    private void initTab(int i)
    {
        updateLabelColors(i);
        updateIconImages(i);
        indicatorOffset = screenWidth / tabClasses.length * i;
        TranslateAnimation animation = new TranslateAnimation(0.0F, indicatorOffset, 0.0F, 0.0F);
        animation.setAnimationListener(new TabAnimationListener(this, i));
        // A translate animation moves only the drawing, not the layout, so fill-after keeps the
        // indicator at its end position.
        animation.setFillAfter(true);
        animation.setDuration(150L);
        tabIndicator.startAnimation(animation);
    }

    /**
     * Every label is visited and only index i gets the selected color, so a previous selection is
     * always cleared.
     */
    private void updateLabelColors(int i)
    {
        for(int j = 0; j < tabLabels.length; j++)
            if(j == i)
                tabLabels[j].setTextColor(selectedColor);
            else
                tabLabels[j].setTextColor(normalColor);

    }

    private void updateIconImages(int i)
    {
        for(int j = 0; j < tabImages.length; j++)
            if(j == i)
                tabImages[j].setImageResource(selectedIcons[j]);
            else
                tabImages[j].setImageResource(normalIcons[j]);

    }

    /**
     * Finds or creates the fragment for tab i, hides the one at currentIndex when it differs, then
     * adds the new one under the tag String.valueOf(i) or shows it if it was already added.
     */
    void showTab(int i)
    {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(i));
        if(fragment == null)
            try
            {
                fragment = (Fragment)tabClasses[i].newInstance();
            }
            catch(android.support.v4.app.Fragment.InstantiationException e)
            {
                e.printStackTrace();
            }
            catch(IllegalAccessException e)
            {
                e.printStackTrace();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        // On the first call, coming from initTab, currentIndex already equals i, so nothing is
        // hidden.
        if(currentIndex != i)
        {
            Fragment previousFragment = fragmentManager.findFragmentByTag(String.valueOf(currentIndex));
            if(previousFragment != null)
                transaction.hide(previousFragment);
        }
        if(!fragment.isAdded())
            transaction.add(R.id.fragment_container, fragment, String.valueOf(i));
        else
            transaction.show(fragment);
        // commitAllowingStateLoss lets this run even after the activity has saved its state, at
        // the cost of the change not being restored.
        transaction.commitAllowingStateLoss();
        currentIndex = i;
    }

    @Override
    public void onContentReady()
    {
        backButton = (LinearLayout)findContentView(R.id.recharge_left_btn);
        nextButton = (Button)findContentView(R.id.next_btn);
        smsTab = (LinearLayout)findContentView(R.id.tab_sms);
        alipayTab = (LinearLayout)findContentView(R.id.tab_alipay);
        unionpayTab = (LinearLayout)findContentView(R.id.tab_unionpay);
        cardTab = (LinearLayout)findContentView(R.id.tab_card);
        // Array slots follow the tabClasses order: 0 card, 1 Alipay, 2 UnionPay, 3 SMS.
        tabImages = new ImageView[4];
        tabImages[0] = (ImageView)findContentView(R.id.tab_card_img);
        tabImages[1] = (ImageView)findContentView(R.id.tab_alipay_img);
        tabImages[2] = (ImageView)findContentView(R.id.tab_unionpay_img);
        tabImages[3] = (ImageView)findContentView(R.id.tab_sms_img);
        tabLabels = new TextView[4];
        tabLabels[0] = (TextView)findContentView(R.id.card_recharge);
        tabLabels[1] = (TextView)findContentView(R.id.alipay_recharge);
        tabLabels[2] = (TextView)findContentView(R.id.unionpay_recharge);
        tabLabels[3] = (TextView)findContentView(R.id.sms_recharge);
        tabIndicator = (ImageView)findContentView(R.id.tab_selected_img);
    }

    @Override
    public void onDataReady()
    {
        // Tab listeners pass the same indices used by tabClasses, so card is 0 and SMS is 3.
        backButton.setOnClickListener(new BackClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        smsTab.setOnClickListener(new SmsTabClickListener(this));
        alipayTab.setOnClickListener(new AlipayTabClickListener(this));
        cardTab.setOnClickListener(new CardTabClickListener(this));
        unionpayTab.setOnClickListener(new UnionpayTabClickListener(this));
    }

    @Override
    public void initViews()
    {
        // Tells each tab fragment that exists under tags 0 to tabClasses.length - 1 to rebuild its
        // views; tabs never shown are skipped.
        int i = 0;
        do
        {
            if(i >= tabClasses.length)
                break;
            BaseFragment fragment = (BaseFragment)getFragmentManager().findFragmentByTag(String.valueOf(i));
            if(fragment != null)
                fragment.initViews();
            i++;
        } while(true);
    }

    /**
     * Recolors the bar, slides the indicator from its last offset to the left edge of the tapped
     * tab view, and stores that edge as the new offset so the next slide starts there; an index
     * outside 0 to 3 leaves the target at 0.
     */
    public void selectTab(int i)
    {
        int targetOffset = 0;
        updateLabelColors(i);
        updateIconImages(i);
        switch(i)
        {
        default:
            break;

        case 0:
            targetOffset = cardTab.getLeft();
            break;

        case 1:
            targetOffset = alipayTab.getLeft();
            break;

        case 2:
            targetOffset = unionpayTab.getLeft();
            break;

        case 3:
            targetOffset = smsTab.getLeft();
            break;
        }
        TranslateAnimation animation = new TranslateAnimation(indicatorOffset, targetOffset, 0.0F, 0.0F);
        // Whatever follows the slide is left to PushAnimationListener, which receives the tab
        // index.
        animation.setAnimationListener(new PushAnimationListener(this, i));
        animation.setFillAfter(true);
        animation.setDuration(150L);
        tabIndicator.startAnimation(animation);
        indicatorOffset = targetOffset;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "ToMobileRechargeType");
        // currentIndex and screenWidth must be set before sizeIndicator and initTab read them;
        // initTab also needs the views bound in onContentReady.
        currentIndex = PrefsUtil.getRechargeTab(getActivity());
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        setContentLayout(R.layout.recharge_select_money);
        loadColors();
        sizeIndicator();
        initTab(currentIndex);
    }

    /**
     * The tabs sit in the activity's fragment manager (this support library has no child
     * managers), so a page that is taken away takes its tabs with it.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Only a real removal drops the tab fragments; other view teardowns leave them for showTab
        // to reuse.
        if(!isRemoving())
            return;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for(int i = 0; i < tabClasses.length; i++)
        {
            Fragment fragment = getFragmentManager().findFragmentByTag(String.valueOf(i));
            if(fragment != null)
                transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private LinearLayout backButton;
    /**
     * The order here fixes each tab's index, its string tag and its slot in the label, image and
     * icon arrays.
     */
    private Class tabClasses[] = {
        CardRechargeFragment.class, AlipayRechargeFragment.class, UnionpayRechargeFragment.class, SmsRechargeFragment.class
    };
    private Button nextButton;
    private LinearLayout alipayTab;
    private LinearLayout cardTab;
    private LinearLayout smsTab;
    private int selectedIcons[] = {
        R.drawable.recharge_card_tab, R.drawable.recharge_alipay_tab, R.drawable.recharge_unionpay_tab, R.drawable.recharge_sms_tab
    };
    private TextView tabLabels[];
    private ImageView tabImages[];
    private ImageView tabIndicator;
    private LinearLayout unionpayTab;
    private int normalIcons[] = {
        R.drawable.recharge_card_tab_no, R.drawable.recharge_alipay_tab_no, R.drawable.recharge_unionpay_tab_no, R.drawable.recharge_sms_tab_no
    };
    /**
     * Index of the tab whose fragment is shown, first read from preferences.
     */
    private int currentIndex;
    private int normalColor;
    private int screenWidth;
    private int selectedColor;
    /**
     * Current x translation of the indicator in pixels, the start point of the next slide.
     */
    private int indicatorOffset;
}
