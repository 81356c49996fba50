/*
 * Subclasses build pages through createItem, and getItem keeps each page by position until
 * destroyItem drops it, so asking again for a live position gives back the same fragment instead
 * of a new one.
 */
package com.sr.flink.customviews;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * A FragmentStatePagerAdapter whose pages come from createItem and are kept by position while
 * they live.
 */
public abstract class CacheFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds only pages that are currently alive; a position is absent both before its first
     * getItem and after it is destroyed.
     */
    private SparseArray<Fragment> mPages = new SparseArray<>();

    public CacheFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mPages.get(position);
        if (fragment == null) {
            fragment = createItem(position);
            mPages.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the base class destroys the page, so a later getItem for this position
        // creates a fresh fragment instead of returning the destroyed one.
        mPages.remove(position);
        super.destroyItem(container, position, object);
    }

    protected abstract Fragment createItem(int position);
}
