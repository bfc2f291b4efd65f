/*
 * Fills one event's screen from string extras: Picasso loads the image URL, and the title, dates,
 * location and contact lines are each joined from two or three extras. Nothing is fetched, and the
 * up arrow goes back and finishes.
 */
package com.cyravan.redsix.Activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyravan.redsix.R;
import com.squareup.picasso.Picasso;

/**
 * One event from the intent extras. No map SDK is available, so the location is shown as text
 * with its coordinates.
 */
public class EventsMapsActivity extends AppCompatActivity {
    ImageView eventimage;
    TextView titletv, desctv, datestv, locationtv, contacttv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_maps);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Event");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));
        // Every key is read with getStringExtra, so latitude and longitude must be put as strings.
        // An absent extra, or one of another type, reads as null and prints as the text null
        // inside a joined line.
        Intent intent = getIntent();
        eventimage = (ImageView) findViewById(R.id.eventsmapsimage);
        titletv = (TextView) findViewById(R.id.eventsmapstitle);
        desctv = (TextView) findViewById(R.id.eventsmapsdesc);
        datestv = (TextView) findViewById(R.id.eventsmapsdates);
        locationtv = (TextView) findViewById(R.id.eventsmapslocation);
        contacttv = (TextView) findViewById(R.id.eventsmapscontact);
        Picasso.with(getApplicationContext()).load(intent.getStringExtra("EventImage")).into(eventimage);
        // Title and organisation join with a spaced dash, e.g. Fair and Club give Fair - Club. The
        // start and end dates join the same way.
        titletv.setText(intent.getStringExtra("EventTitle") + " - " + intent.getStringExtra("OrganisationName"));
        desctv.setText(intent.getStringExtra("Description"));
        datestv.setText(intent.getStringExtra("StartDate") + " - " + intent.getStringExtra("EndDate"));
        // The location is followed by its coordinates in brackets, e.g. Hall, 1.5 and 2.5 give
        // Hall (1.5, 2.5).
        locationtv.setText(intent.getStringExtra("Location") + " (" + intent.getStringExtra("Latitude") + ", " + intent.getStringExtra("Longitude") + ")");
        contacttv.setText(intent.getStringExtra("ContactPerson") + ", " + intent.getStringExtra("ContactPhone") + ", " + intent.getStringExtra("ContactEmail"));
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
