/*
 * Supplies a two-tab pager: "Friends" shows the All fragment and "NearBy" shows the Nearby
 * fragment. getCount limits the pager to positions 0 and 1, which both switches cover.
 */
package com.cyravan.redsix.Adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyravan.redsix.Fragment.All;
import com.cyravan.redsix.Fragment.Nearby;

public class Socialpageadpater extends FragmentPagerAdapter {

    public Socialpageadpater(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        // The default plain Fragment is used only for a position outside 0 and 1, which the count
        // of 2 keeps from being requested.
        Fragment fragment = new Fragment();
        switch (i) {
            case 0:
                fragment = new All();
                break;

            case 1:
                fragment = new Nearby();
                break;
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
        String title = "";
        switch (position) {
            case 0:
                title = "Friends";
                break;
            case 1:
                title = "NearBy";
                break;
        }
        return title;
    }


}
