/*
 * Shows one reserved deal read-only: an image URL loaded by Picasso and seven text fields, each
 * copied straight from a string extra of the starting intent. Nothing is fetched or saved here,
 * and the up arrow closes the screen.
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
 * Shows a reserved basket deal entirely from the extras Currentadapter puts.
 */
public class BasketDetailsActivity extends AppCompatActivity {

    ImageView dealsimage;
    TextView dealsname, discs, condition, bname, baddress, url, dealorderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Basket");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));

        // The keys dealimage, dealname, desc, cond, bname, address, url and dealorderid must match
        // what the starting screen puts. An absent key yields null, which a plain text view shows
        // as empty.
        Intent intent = getIntent();
        dealsimage = (ImageView) findViewById(R.id.imageViewDeal);
        dealsname = (TextView) findViewById(R.id.textDealname);
        discs = (TextView) findViewById(R.id.txtdescription);
        condition = (TextView) findViewById(R.id.txtconditions);
        bname = (TextView) findViewById(R.id.businessnameText);
        baddress = (TextView) findViewById(R.id.businessaddressText);
        url = (TextView) findViewById(R.id.urlText);
        dealorderid = (TextView) findViewById(R.id.dealorderidText);

        // Picasso loads the URL into dealsimage asynchronously, so the view keeps its layout
        // content until the image arrives.
        Picasso.with(BasketDetailsActivity.this).load(intent.getStringExtra("dealimage")).into(dealsimage);
        dealsname.setText(intent.getStringExtra("dealname"));
        discs.setText(intent.getStringExtra("desc"));
        condition.setText(intent.getStringExtra("cond"));
        bname.setText(intent.getStringExtra("bname"));
        baddress.setText(intent.getStringExtra("address"));
        url.setText(intent.getStringExtra("url"));
        // Only the order id gets a label prefix, e.g. id 42 shows as Order id : 42, and a missing
        // id shows as Order id : null.
        dealorderid.setText("Order id : " + intent.getStringExtra("dealorderid"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes the activity, returning to whatever screen started it.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
