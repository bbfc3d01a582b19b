/*
 * Gives a ViewPager a fixed list of fragments, with tab titles from a parallel array: page i shows
 * fragArr[i] and is titled pageTitles[i].
 */
package com.selvavo.business.product.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvavo.business.baseClass.fragment.BaseFragment;

import java.util.ArrayList;

public class ProFragmentPAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragArr;
    private String[] pageTitles;

    public ProFragmentPAdapter(FragmentManager fm, ArrayList<BaseFragment> fragArr, String[] pageTitles) {
        super(fm);
        this.fragArr = fragArr;
        this.pageTitles = pageTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragArr.get(position);
    }

    @Override
    public int getCount() {
        // A null or empty fragment list yields zero pages.
        return fragArr != null && fragArr.size() > 0 ? fragArr.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty title array makes every title the empty string; otherwise it must hold
        // at least as many entries as there are fragments, or indexing throws.
        return pageTitles != null && pageTitles.length > 0 ? pageTitles[position] : "";
    }
}
