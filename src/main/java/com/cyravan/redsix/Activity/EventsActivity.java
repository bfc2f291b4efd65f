/*
 * Sets up a tinted Events action bar with an up arrow, then puts a fragment into the eventsframe
 * container. The up arrow goes back and finishes.
 */
package com.cyravan.redsix.Activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.cyravan.redsix.Fragment.EventFragment;
import com.cyravan.redsix.R;

/**
 * Hosts EventFragment, the user's events.
 */
public class EventsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Events");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));
        // This runs only on a first start. After recreation the fragment manager restores the
        // fragment itself, and replacing again would discard the restored fragment and its state
        // for a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.eventsframe, new EventFragment()).commit();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
