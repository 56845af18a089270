/*
 * Feeds ad banner images to a ViewPager as an endlessly scrolling carousel. The constructor
 * creates one view for each ad that has a picture URL and starts loading its image through
 * FinalBitmap. With more than one view, the pager gets a near-infinite count, and each page
 * position is mapped back onto the view list by taking it modulo the list size.
 */
package com.torriza.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torriza.mobile.model.Ad;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class AdBannerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<Ad> ads;
    private ArrayList<View> views = new ArrayList<View>();
    private Bitmap loadingBitmap;
    private FinalBitmap bitmapLoader;
    private View currentView;

    public AdBannerAdapter(Context context, ArrayList<Ad> ads, FinalBitmap bitmapLoader, Bitmap loadingBitmap) {
        this.context = context;
        this.ads = ads;
        this.bitmapLoader = bitmapLoader;
        this.loadingBitmap = loadingBitmap;

        // Only ads with a non-empty picture get a view, so view indices need not match positions
        // in ads. Two pictures get two views each, so that the pages on both sides of the current
        // one are not the same view.
        views.clear();
        // Worked case: three ads, one without a picture, give two views after round 0, so round 1
        // runs and the list ends with four views.
        for (int round = 0; round == 0 || (round == 1 && views.size() == 2); round++) {
            for (int i = 0; i < this.ads.size(); i++) {
                currentView = new View(this.context);
                if (this.ads.get(i).ad_pic != null && !"".equals(this.ads.get(i).ad_pic)) {
                    this.bitmapLoader.display(currentView, this.ads.get(i).ad_pic, this.loadingBitmap, this.loadingBitmap);
                    views.add(currentView);
                }
            }
        }
    }

    public int getRealPosition(int position) {
        // With four views, position 5 maps to index 1; with one view or none, the position is used
        // unchanged.
        return views.size() > 1 ? position % views.size() : position;
    }

    @Override
    public int getCount() {
        // 返回大数，实现无限轮播
        return views.size() > 1 ? Integer.MAX_VALUE : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = getRealPosition(position);
        View itemView = views.get(realPosition);

        // itemView 因为一个对象不能同时拥有两个父容器，在重新加入之前，首先从原先的父容器中移除
        ViewGroup parent = (ViewGroup) itemView.getParent();
        if (parent != null) {
            parent.removeView(itemView);
        }
        container.addView(views.get(position % views.size()));// 向ViewPager容器中添加展示视图，并在这个方法中返回一个展示视图的对象
        return views.get(position % views.size());
    }

}
