/*
 * Backs the home screen's pager with the page fragments set on it, one page per list entry in list
 * order.
 */
package com.solvetia.ai.iplay.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solvetia.ai.iplay.fragment.PageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of the home screen: one page per {@link PageFragment} given to {@link #setPages(List)}.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    private List<PageFragment> pages = new ArrayList<PageFragment>();

    public HomePagerAdapter(FragmentManager fm) {
        // Only the selected page reaches RESUMED; the others stay at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setPages(List<PageFragment> pages) {
        // Keeps the given list itself, not a copy.
        this.pages = pages;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for that
        // position yet.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
