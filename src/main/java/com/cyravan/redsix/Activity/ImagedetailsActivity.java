/*
 * Fills a single-image screen from three string extras: Picasso loads the image URL using the
 * application context, and the description and creation date go straight into text views. The up
 * arrow goes back and finishes.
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
 * One gallery image with its description and date, all from the intent extras.
 */
public class ImagedetailsActivity extends AppCompatActivity {
    ImageView imageview;
    TextView desctv, datetv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagedetails);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Image");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));
        // The keys image, desc and createdate must match what the opening screen puts. A missing
        // text extra is null, which the text view shows as empty.
        Intent intent = getIntent();
        imageview = (ImageView) findViewById(R.id.imagedetailsimage);
        desctv = (TextView) findViewById(R.id.imagedetailsdesc);
        datetv = (TextView) findViewById(R.id.imagedetailsdate);
        Picasso.with(getApplicationContext()).load(intent.getStringExtra("image")).into(imageview);
        desctv.setText(intent.getStringExtra("desc"));
        datetv.setText(intent.getStringExtra("createdate"));
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
