/*
 * Builds the basket screen as a tab strip over a ViewPager whose pages come from PagerAdapter,
 * plus a cart action in the toolbar. setupWithViewPager ties the two, so swiping changes the
 * selected tab and tapping a tab changes the page.
 */
package com.cyravan.redsix.Activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyravan.redsix.Adapter.PagerAdapter;
import com.cyravan.redsix.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The basket: tabs CURRENT, RECEIPTS and REDEEMED, and a toolbar action that opens the cart.
 */
public class BasketSixActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket_six);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Basket");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));

        tabLayout = findViewById(R.id.MyTabbasket1);
        viewPager = findViewById(R.id.myViewPagerbasket1);
        // setupWithViewPager creates one tab per adapter page, titled from the adapter's page
        // titles.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated basket menu, including action_cart, appear.
        getMenuInflater().inflate(R.menu.basket, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cart opens on top without finishing this screen, so Back from the cart returns here,
        // while the up arrow closes the basket.
        if (item.getItemId() == R.id.action_cart) {
            startActivity(new Intent(BasketSixActivity.this, CartItemsActivity.class));
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
