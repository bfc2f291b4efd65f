/*
 * Supplies a two-page pager. Position 0 is a ShareFragment titled "Gallery", and position 1 is a
 * SharedmembersFragment titled "Received ".
 */
package com.cyravan.redsix.Adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyravan.redsix.Fragment.ShareFragment;
import com.cyravan.redsix.Fragment.SharedmembersFragment;

public class sharePageAdapter extends FragmentPagerAdapter {
    public sharePageAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // A blank Fragment is returned for any position other than 0 or 1. The pager does not ask
        // for such positions while getCount returns 2.
        Fragment fragment = new Fragment();

        if (position == 0) {
            fragment = new ShareFragment();
        }

        if (position == 1) {
            fragment = new SharedmembersFragment();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        if (position == 1) {
            return "Received ";
        }

        if (position == 0) {
            return "Gallery";
        }

        // Titles mirror getItem, so any other position gets an empty title.
        return "";
    }
}
