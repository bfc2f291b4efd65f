/*
 * Hosts the user's account screen as tabs. MyprofilePagerAdapter on the support fragment manager
 * supplies the pages, and the TabLayout takes one tab per page from it. The up arrow acts like
 * Back and closes the screen.
 */
package com.cyravan.redsix.Activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyravan.redsix.Adapter.MyprofilePagerAdapter;
import com.cyravan.redsix.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The user's own account: tabs MY PROFILE and SUBSCRIPTIONS.
 */
public class Privacyaccount extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacyaccount);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Privacy Account");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));

        tabLayout = findViewById(R.id.privacytabid);
        viewPager = findViewById(R.id.privacyviewpagerid);
        // The adapter must be in place before setupWithViewPager, which reads the page titles to
        // build the tabs.
        viewPager.setAdapter(new MyprofilePagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Only android.R.id.home gets special handling, which runs onBackPressed and then finish().
     * The default handler still runs for every item and gives the return value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
