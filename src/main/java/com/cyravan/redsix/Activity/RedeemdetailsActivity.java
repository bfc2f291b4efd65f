/*
 * Shows a deal the customer has redeemed, filled entirely from the string extras of the launching
 * Intent, with the redeem code shown as the button's text. onCreate also reads the customer id and
 * merchant id from default shared preferences into fields, sets up the action bar and loads both
 * images with Picasso; nothing else is fetched.
 */
package com.cyravan.redsix.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyravan.redsix.R;
import com.squareup.picasso.Picasso;

public class RedeemdetailsActivity extends AppCompatActivity {

    TextView bname, baddress, dealsname, discs, sprice;



    ImageView merchantimage, dealsimage;

    TextView url,condition;

    String custid;

    /**
     * dealtype holds the "redeemcode" extra here, a code to display, not a numeric type.
     */
    String merch, dealname, dealtype, dealimage, price, merchantiamge, bsname, bsaddress, disc, cond, dealid, urls;
    Button getitnow;
    ProgressDialog pDialog;
    SharedPreferences sharedPreferences;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_redeemdetails);
        getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
        getSupportActionBar ().setTitle ("Goods");
        getSupportActionBar ().setBackgroundDrawable (new ColorDrawable (getResources ().getColor (R.color.logocolor)));

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences (RedeemdetailsActivity.this);
        // Both ids fall back to "" when the preference was never stored.
        custid = sharedPreferences.getString ("userid", "");
        merch = sharedPreferences.getString ("merchantid", "");


        dealname = getIntent().getStringExtra("dealname");
        dealimage = getIntent().getStringExtra("dealimage");
        price = getIntent().getStringExtra("price");
        merchantiamge = getIntent().getStringExtra("merchantimage");
        bsname = getIntent().getStringExtra("bname");
        bsaddress = getIntent().getStringExtra("address");
        disc = getIntent().getStringExtra("desc");
        cond = getIntent().getStringExtra("cond");

        dealtype=getIntent ().getStringExtra ("redeemcode");
        dealid = getIntent ().getStringExtra ("dealid");
        urls = getIntent ().getStringExtra ("url");


        merchantimage = (ImageView) findViewById (R.id.imageViewMerchant);
        dealsimage = (ImageView) findViewById (R.id.imageViewDeal);
        dealsname = (TextView) findViewById (R.id.textDealname);
        discs = (TextView) findViewById (R.id.txtdescription);
        sprice = (TextView) findViewById (R.id.sellingDealPrice);
        condition = (TextView) findViewById (R.id.txtconditions);
        bname = (TextView) findViewById (R.id.businessnameText);
        baddress = (TextView) findViewById (R.id.businessaddressText);
        url = (TextView) findViewById (R.id.urlText);

        getitnow = (Button) findViewById (R.id.btngetitnow);

        dealsname.setText (dealname);
        // The label and the code go on two lines; a missing "redeemcode" extra shows as the text
        // "null".
        getitnow.setText ("Redeem code :\n"+dealtype);
        discs.setText (disc);
        condition.setText (cond);
        bname.setText (bsname);
        sprice.setText (price);
        baddress.setText (bsaddress);
        url.setText (urls);
        Picasso.with(RedeemdetailsActivity.this).load(merchantiamge).into(merchantimage);
        Picasso.with(RedeemdetailsActivity.this).load(dealimage).into(dealsimage);

    }
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss ();
            pDialog = null;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId () == android.R.id.home) {
            // Goes back and also finishes this activity; every item is still passed on to super.
            super.onBackPressed ();
            finish ();

        }
        return super.onOptionsItemSelected (item);
    }
}
