/*
 * Hosts the private gallery as swipeable tabs. sharePageAdapter on the support fragment manager
 * supplies the pages, and the TabLayout is linked to the ViewPager so each tab tracks its page.
 * The up arrow closes the screen.
 */
package com.cyravan.redsix.Activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyravan.redsix.Adapter.sharePageAdapter;
import com.cyravan.redsix.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Private gallery in two tabs: Gallery (own images) and Received (images others shared).
 */
public class PrivateActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Private");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));
        tabLayout = findViewById(R.id.privatetabs);
        viewPager = findViewById(R.id.privateviewpager);
        // The ViewPager needs its adapter before the TabLayout is linked, because the tabs are
        // created from the adapter's pages.
        viewPager.setAdapter(new sharePageAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The up arrow behaves like Back and then finishes. Other items fall through to the default
     * handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
