/*
 * Feeds a ViewPager from a fixed list of fragments. When a page leaves, its fragment is detached
 * instead of removed, and it is re-attached when the page is instantiated again. getItemPosition
 * returns POSITION_NONE, so notifyDataSetChanged rebuilds every page.
 */
package com.galmeto.base.fragment.guard;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragmentsList;
    private FragmentManager mFm;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentsList) {
        super(fm);
        this.fragmentsList = fragmentsList;
        mFm = fm;
    }

    /**
     * 滑动指定界面
     */
    @Override
    public Fragment getItem(int position) {
        return fragmentsList.get(position);
    }

    /**
     * 释放Fragment
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = fragmentsList.get(position);
        // Detach keeps the fragment in the manager but tears down its view. super.destroyItem is
        // not called, so this transaction replaces the base adapter's own.
        mFm.beginTransaction().detach(fragment).commit();
    }

    /**
     * ViewPager数量
     */
    @Override
    public int getCount() {
        return fragmentsList.size();
    }

    /**
     * FragmentPagerAdapter的实例化
     * instantiateItem时加上attach(), destroyItem时加上detach()
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super finds the fragment already in the manager or adds it; the extra attach brings back
        // the view of one detached earlier by destroyItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFm.beginTransaction().attach(fragment).commit();
        return fragment;
    }

    /**
     * 判断是否显示该View
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every page as changed, so each notifyDataSetChanged destroys and re-creates all
        // pages.
        return POSITION_NONE;
    }
}
