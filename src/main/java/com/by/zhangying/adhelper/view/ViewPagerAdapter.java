/*
 * Pager adapter backed by a list of fragments. getItem returns the fragment at a position,
 * getCount returns the list's size, and setFragmentList swaps the list and notifies the pager.
 */
package com.by.zhangying.adhelper.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ValvozoTab's pages: one fragment per tab, in the order of the list handed in.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> mFragmentList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        // Keeps the caller's list itself, not a copy; a null list makes getCount report 0.
        this.mFragmentList = fragmentList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
