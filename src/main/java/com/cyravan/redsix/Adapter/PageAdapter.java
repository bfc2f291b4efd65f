/*
 * Supplies a three-page tab pager that builds the New, Messages and History fragments and their
 * titles by position.
 */
package com.cyravan.redsix.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyravan.redsix.Fragment.History;
import com.cyravan.redsix.Fragment.Messages;
import com.cyravan.redsix.Fragment.New;

public class PageAdapter extends FragmentPagerAdapter {

    public PageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is created on each call, and any position outside 0 to 2 yields a blank
        // Fragment.
        Fragment fragment= new Fragment();
        if(position==0){
            fragment = new New();
        }else if (position==1){
            fragment = new  Messages();
        } else if(position==2){
            fragment = new  History();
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
            title="NEW";
        }else if (position==1){
            title="Messages";
        } else if(position==2){
            title="History";
        }
        return title;
    }
}
