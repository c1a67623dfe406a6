package com.valneria.aichegoTechnician.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseFragment;

import java.util.List;

/**
 * fragment-adapter
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> pages;// base-fragment
    private FragmentManager fragmentManager;// fragment-manager
    /**
     * @param fm 管理
     * @param pages fragment list
     */
    public ViewPagerAdapter(FragmentManager fm, List<BaseFragment> pages) {
        super(fm);
        fragmentManager=fm;
        this.pages = pages;
    }

    /**
     * get fragment
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A null list means no pages: getCount returns 0 and getItem returns null.
        if (pages != null) {
            fragment = pages.get(position);
        }
        return fragment;
    }

    /**
     * get fragment number
     */
    @Override
    public int getCount() {
        if (pages != null) {
            return pages.size();
        }
        return 0;
    }

    /**
     * POSITION_NONE makes every page be destroyed and instantiated again on each
     * notifyDataSetChanged, so pages added to the list show up. A page at an existing position is
     * found again by its position's tag, so callers update that fragment in place.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
