/*
 * Hosts a swipeable tab screen. A PageAdapter built on the support fragment manager supplies the
 * pages, and the TabLayout mirrors them as tabs. The action bar's up arrow closes the screen.
 */
package com.cyravan.redsix.Activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyravan.redsix.Adapter.PageAdapter;
import com.cyravan.redsix.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Messages in three tabs: NEW (send to friends), Messages (received) and History (people chatted with).
 */
public class MessagesActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Messages");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));
        tabLayout = findViewById(R.id.messagestabs);
        viewPager = findViewById(R.id.messagesviewpager);
        // The adapter has to be set before setupWithViewPager, because the tabs are built from the
        // pages and titles the adapter reports.
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Treats the action bar's up arrow (android.R.id.home) like Back and then finishes. Every
     * item, home included, still reaches the default handler, which supplies the return value.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
