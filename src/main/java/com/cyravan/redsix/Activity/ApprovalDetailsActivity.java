/*
 * Fills a read-only profile screen from four string extras: the name, a served line and a group
 * line with fixed prefixes, and an image URL that Picasso loads into the view. The up arrow in the
 * action bar closes it.
 */
package com.cyravan.redsix.Activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyravan.redsix.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the profile of someone waiting for approval, from the extras put by NewapprovalAdapter.
 */
public class ApprovalDetailsActivity extends AppCompatActivity {

    ImageView profileimage;
    TextView name, served, group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Profile");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));

        profileimage = (ImageView) findViewById(R.id.approvaldetailsimage);
        name = (TextView) findViewById(R.id.approvaldetailsname);
        served = (TextView) findViewById(R.id.approvaldetailsserved);
        group = (TextView) findViewById(R.id.approvaldetailsgroup);

        // Extras are read with getStringExtra, so a missing key gives null: the name view then
        // shows empty, while a prefixed line shows the text null, e.g. Served : null.
        name.setText(getIntent().getStringExtra("names"));
        served.setText("Served : " + getIntent().getStringExtra("served"));
        group.setText("Group : " + getIntent().getStringExtra("group"));
        Picasso.with(ApprovalDetailsActivity.this).load(getIntent().getStringExtra("profileimage")).into(profileimage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes back as Back would and then finishes; any other item falls through to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
