/*
 * Supplies a three-page tab pager that builds the Current, ReceiptsFragment and Redeem fragments
 * and their titles by position.
 */
package com.cyravan.redsix.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyravan.redsix.Fragment.Current;
import com.cyravan.redsix.Fragment.ReceiptsFragment;
import com.cyravan.redsix.Fragment.Redeem;

public class PagerAdapter extends FragmentPagerAdapter {

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is created on each call, and any position outside 0 to 2 yields a blank
        // Fragment.
        Fragment fragment= new Fragment();
        if(position==0){
            fragment = new Current();
        }else if (position==1){
            fragment = new  ReceiptsFragment();
        } else if(position==2){
            fragment = new  Redeem();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Total number of pages is three
        return 3;
    }

    // Title of a page
    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 2 gets an empty title.
        String title="";
        if(position==0){
            title="CURRENT";
        }else if (position==1){
            title="RECEIPTS";
        } else if(position==2){
            title="REDEEMED";
        }
        return title;
    }
}
