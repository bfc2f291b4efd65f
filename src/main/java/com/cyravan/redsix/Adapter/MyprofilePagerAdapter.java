/*
 * Supplies the two tabs of a profile ViewPager: index 0 is the user's own profile and index 1 the
 * subscriptions list, each with a matching tab title.
 */
package com.cyravan.redsix.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyravan.redsix.Fragment.MyprofileFragment;
import com.cyravan.redsix.Fragment.Subscibers;

public class MyprofilePagerAdapter extends FragmentPagerAdapter {
    public MyprofilePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The result stays a plain empty Fragment for any index other than 0 or 1, which
        // getCount's limit of 2 keeps the pager from requesting.
        Fragment fragment = new Fragment();
        if (position == 0) {
            fragment = new MyprofileFragment();
        }
        else if (position == 1){
            fragment = new Subscibers();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Any index other than 0 or 1 gets an empty title.
        String title = "";
        if (position == 1) {
            title ="SUBSCRIPTIONS";
        }
        else if (position == 0) {
            title ="MY PROFILE";
        }
        return title;
    }
}
