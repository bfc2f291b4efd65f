/*
 * Fills a profile screen without any network call. Every text and both image URLs come from string
 * extras on the starting intent, and Picasso loads the two images. The up arrow finishes the
 * screen.
 */
package com.cyravan.redsix.Activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyravan.redsix.R;
import com.squareup.picasso.Picasso;

/**
 * Shows a public profile entirely from the intent extras put by the profile grid. The mood icon
 * is shown only when the profile does not hide it.
 */
public class ProfileDeatialsActivity extends AppCompatActivity {

    ImageView profileimage, moodicon;
    TextView name, email, mobile, info, category, group, served, overseas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_deatials);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Profile");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));

        profileimage = (ImageView) findViewById(R.id.profiledetailsimage);
        moodicon = (ImageView) findViewById(R.id.profiledetailsmood);
        name = (TextView) findViewById(R.id.profiledetailsname);
        email = (TextView) findViewById(R.id.profiledetailsemail);
        mobile = (TextView) findViewById(R.id.profiledetailsmobile);
        info = (TextView) findViewById(R.id.profiledetailsinfo);
        category = (TextView) findViewById(R.id.profiledetailscategory);
        group = (TextView) findViewById(R.id.profiledetailsgroup);
        served = (TextView) findViewById(R.id.profiledetailsserved);
        overseas = (TextView) findViewById(R.id.profiledetailsoverseas);

        // Unlabelled fields show the extras exactly as passed, so these keys must match the names
        // the caller used.
        name.setText(getIntent().getStringExtra("names"));
        email.setText(getIntent().getStringExtra("emails"));
        mobile.setText(getIntent().getStringExtra("mobiles"));
        info.setText(getIntent().getStringExtra("info"));
        // The labelled fields get their prefix by string concatenation, so a missing extra would
        // read as "Category : null".
        category.setText("Category : " + getIntent().getStringExtra("Category"));
        group.setText("Group : " + getIntent().getStringExtra("groupname"));
        served.setText("Served : " + getIntent().getStringExtra("served"));
        overseas.setText("Overseas : " + getIntent().getStringExtra("overseas"));
        // Picasso downloads the image asynchronously and fills the ImageView when it arrives.
        Picasso.with(ProfileDeatialsActivity.this).load(getIntent().getStringExtra("profileimage")).into(profileimage);
        // contains("0") is a substring test, so a value such as "0" or "10" shows the mood icon
        // and any other value hides its view. The thumbhide extra must be present, since contains
        // is called on it directly.
        if (getIntent().getStringExtra("thumbhide").contains("0")) {
            Picasso.with(ProfileDeatialsActivity.this).load(getIntent().getStringExtra("statusmood")).into(moodicon);
        } else {
            moodicon.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like Back, then the screen finishes.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
