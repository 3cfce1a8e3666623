/*
 * Backs a ViewPager with a fragment list and an optional title list supplied by the caller.
 * setmFragments swaps both lists and tells the pager that the data changed.
 */
package com.loper7.base.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：Fragment页面适配器，标题可选
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles;

    public ViewPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    public void setmFragments(List<? extends Fragment> fragments) {
        setmFragments(fragments, null);
    }

    public void setmFragments(List<? extends Fragment> fragments, List<String> titles) {
        // The caller's list is kept as passed, so getmFragments returns that same list object.
        this.mFragments = fragments;
        this.mTitles = titles;
        notifyDataSetChanged();
    }

    public List<? extends Fragment> getmFragments() {
        return mFragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are set, the title list needs at least as many entries as there are
        // fragments, or get throws for the later pages.
        return mTitles == null ? null : mTitles.get(position);
    }
}
