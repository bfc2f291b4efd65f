/*
 * Shows a deal opened through a deep link whose id query parameter names the deal, and lets the
 * customer act on it. onCreate sends two GET requests carrying that id and the stored customer id:
 * one only reports the scan, the other returns a JSON array whose fields fill the views and the
 * fields dealtype, merch, dealname and attributename. Once that array is parsed, the details
 * listener runs parseSizes, which fills the attribute spinner; its selection and the last
 * attribute name go into catename and name. The action button reads dealtype to pick an enquiry, a
 * reservation or a cart page. The enquiry and reservation share one progress dialog, closed by
 * hidePDialog.
 */
package com.cyravan.redsix.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QRScanGoodsDetailActivity extends AppCompatActivity {

    TextView bname, baddress, dealPrice;
    TextView url,condition;
    TextView dealsname, discs;
    ImageView merchantimage, dealsimage;
    /**
     * Customer id from the "userid" preference, or "" if none was stored; it is sent as cid, ci or
     * CId in every request URL.
     */
    String custid;
    /**
     * Filled by the details response. dealtype stays null until that response arrives, and the
     * button handler relies on this to ignore early clicks.
     */
    String merch, dealname, dealtype, dealimage, price, merchantiamge, bsname, bsaddress,
            disc, cond, dealid, urls;
    Button getitnow;
    ProgressDialog pDialog;
    SharedPreferences sharedPreferences;
    Spinner sizes;
    /**
     * name holds the last AttributeName parsed and catename the spinner selection. Both stay null
     * until set, and they are joined as name-catename into the av parameter.
     */
    String name, catename;
    /**
     * One flat list that is never cleared: each attribute name is followed by its values, and the
     * spinner shows all of them as rows.
     */
    final ArrayList<String> cateAry = new ArrayList<> ();
    EditText etReview;
    RatingBar rating;
    Button btnProductReview;
    RecyclerView rvReviewsRatings;
    /**
     * Assigned later in onCreate and called from the details response listener.
     */
    Runnable parseSizes;

    /**
     * Raw AttributeValues JSON text from the details response; "" or "null" means the deal has no
     * attributes.
     */
    String attributename = "";
    /**
     * Stays "" when the activity starts without intent data, so both request URLs then carry an
     * empty deal id.
     */
    String dealIDFromQR = "";
    String strMerchantName = "";
    String latitude = "",longitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_goodsdetaials);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences (QRScanGoodsDetailActivity.this);
        custid = sharedPreferences.getString ("userid", "");

        sizes = findViewById (R.id.spinnersize);
        etReview = findViewById (R.id.etReview);
        rating = findViewById (R.id.rating);
        btnProductReview = findViewById (R.id.btnProductReview);
        rvReviewsRatings = findViewById (R.id.rvReviewsRatings);

        merchantimage = findViewById (R.id.imageViewMerchant);
        dealsimage = findViewById (R.id.imageViewDeal);
        dealsname = findViewById (R.id.textDealname);
        discs = findViewById (R.id.txtdescription);
        condition = findViewById (R.id.txtconditions);
        bname = findViewById (R.id.businessnameText);
        baddress = findViewById (R.id.businessaddressText);
        url = findViewById (R.id.urlText);

        dealPrice = findViewById (R.id.dealPrice);
        getitnow = findViewById (R.id.btngetitnow);

        //Get Deal ID from DeepLink
        Uri intentData = getIntent ().getData ();
        if (intentData != null) {
            Log.e ("URL DeepLink: ", intentData.toString ());
            // Objects.toString turns a missing id parameter (null) into "". dealid gets the same
            // value, but it stays null when there is no intent data at all.
            dealid = dealIDFromQR = Objects.toString (intentData.getQueryParameter ("id"), "");
            Log.e ("DeepLink: id ", dealIDFromQR);
        }

        //send the Deal ID of QR code to the server
        RequestQueue requestQueue = Volley.newRequestQueue (QRScanGoodsDetailActivity.this);
        // The response is only logged and errors are ignored, so nothing on screen depends on this
        // request.
        String QRURL = "https://www.deals.example/d/AppServices/appqrscan.aspx?ptid=1&pid="+dealIDFromQR+"&cid="+custid+"&source=1";
        Log.e ("QRURL: ",QRURL);
        StringRequest sr = new StringRequest (Request.Method.GET, QRURL, new Response.Listener<String> () {
            @Override
            public void onResponse(String response) {
                Log.e ("QR response: ",response);

            }
        }, new Response.ErrorListener () {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add (sr);

        //get the details based on the Deal ID
        RequestQueue requestQueue1 = Volley.newRequestQueue (QRScanGoodsDetailActivity.this);
        // Returns a JSON array of deal objects; mid is always sent as 0.
        String QRDetails = "https://deals.example/d/appservices/appdealdetails.aspx?did="+dealIDFromQR+"&cid="+custid+"&mid=0";
        Log.e ("DetailsQRURL: ",QRDetails);
        StringRequest sr1 = new StringRequest (Request.Method.GET, QRDetails, new Response.Listener<String> () {
            @Override
            public void onResponse(String response) {
                Log.e ("DetailsQR response: ",response);
                try {
                    // A response that is not a JSON array throws JSONException, caught below,
                    // which leaves the views empty and skips parseSizes.
                    JSONArray jsonArray = new JSONArray (response);
                    // Every element overwrites the same fields and views, so with several elements
                    // the last one is shown. An empty array changes nothing and parseSizes then
                    // takes its no-attributes branch.
                    for (int i = 0; i < jsonArray.length (); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject (i);
                        // getString throws JSONException when a key is missing, which aborts the
                        // loop and skips parseSizes.
                        dealname = jsonObject.getString ("DealName");
                        merch = jsonObject.getString ("MerchantId");
                        disc = jsonObject.getString ("DealDescription");
                        cond = jsonObject.getString ("Conditions");
                        strMerchantName = jsonObject.getString ("MerchantName");
                        bsaddress = jsonObject.getString ("Address");
                        price = jsonObject.getString ("DealPrice");
                        dealtype = jsonObject.getString ("DealType");
                        dealimage = jsonObject.getString ("DealDetailsImage");
                        merchantiamge = jsonObject.getString ("MerchantImg");
                        urls = jsonObject.getString ("website");

                        // Android's optString returns "" for a missing key and the text "null" for
                        // a JSON null, so both are rejected and attributename keeps its earlier
                        // value.
                        if (jsonObject.optString("AttributeValues") != null &&
                                !jsonObject.optString("AttributeValues").equalsIgnoreCase("") &&
                                !jsonObject.optString("AttributeValues").equalsIgnoreCase("null")) {

                            attributename = jsonObject.optString("AttributeValues");
                        }

                        latitude = jsonObject.getString ("Latitude");
                        longitude = jsonObject.getString ("Longitude");

                        dealsname.setText (dealname);
                        discs.setText (disc);
                        condition.setText (cond);
                        bname.setText (strMerchantName);
                        baddress.setText (bsaddress);
                        dealPrice.setText (price);
                        // OR-ing keeps the existing paint flags and adds strike-through.
                        dealPrice.setPaintFlags (dealPrice.getPaintFlags () | Paint.STRIKE_THRU_TEXT_FLAG);
                        url.setText (urls);
                        // Picasso rejects an empty path, so empty image URLs are skipped and the
                        // layout's image stays.
                        if (!merchantiamge.isEmpty()) {
                            Picasso.with (QRScanGoodsDetailActivity.this).load (merchantiamge).into (merchantimage);
                        }
                        if (!dealimage.isEmpty()) {
                            Picasso.with (QRScanGoodsDetailActivity.this).load (dealimage).into (dealsimage);
                        }

                        if (dealtype != null) {

                            try {
                                // For example "2" sets the buy-now label. Other numbers keep the
                                // label from the layout, and non-numeric text is caught and
                                // ignored.
                                int defaultLoad = Integer.parseInt (dealtype);
                                if (defaultLoad == 0) {
                                    getitnow.setText (getString (R.string.enquire));
                                } else if (defaultLoad == 1) {
                                    getitnow.setText (getString (R.string.getitnow));
                                } else if (defaultLoad == 2) {
                                    getitnow.setText (getString (R.string.buynow));
                                }
                            } catch (NumberFormatException nfe) {

                            }
                        }
                    }
                    // Runs after the loop so it sees the final attributename. Volley delivers
                    // responses on the main thread, after onCreate has returned, so parseSizes is
                    // assigned by then.
                    parseSizes.run ();
                } catch (JSONException e) {
                    e.printStackTrace ();
                }
            }
        }, new Response.ErrorListener () {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText (getApplicationContext (), "Could not load the deal. Please try again.", Toast.LENGTH_SHORT).show ();
            }
        });
        requestQueue1.add (sr1);

        parseSizes = new Runnable () { public void run () {
        try {
            // Same "" and "null" rejection as when attributename was read from the response.
            if (attributename != null && !attributename.equalsIgnoreCase("") && !attributename.equalsIgnoreCase("null")) {

                sizes.setVisibility (View.VISIBLE);
                // Expected shape, for example
                // [{"AttributeName":"Size","AttributeValues":[{"AttributeValue":"S"},{"AttributeValue":"M"}]}],
                // which makes cateAry [Size, S, M].
                JSONArray jsonArray = new JSONArray (attributename);
                for (int i = 0; i < jsonArray.length (); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject (i);
                    name = jsonObject.getString ("AttributeName");
                    cateAry.add (jsonObject.get ("AttributeName").toString ());
                    // getString returns the nested array as text (or the string as is), which is
                    // then parsed again, so the values may come either as an array or as a JSON
                    // string.
                    String attributevalue = jsonObject.getString ("AttributeValues");
                    JSONArray jsonArraysubcate = new JSONArray (attributevalue);
                    for (int j = 0; j < jsonArraysubcate.length (); j++) {
                        JSONObject jsonObject2 = jsonArraysubcate.getJSONObject (j);
                        cateAry.add (jsonObject2.get ("AttributeValue").toString ());
                        // The adapter and listener are rebuilt for every value; the last rebuild
                        // wraps the complete list.
                        ArrayAdapter<String> stringArrayAdapter =
                                new ArrayAdapter<> (getApplicationContext (), R.layout.activity_spinner_item, cateAry);
                        stringArrayAdapter.setDropDownViewResource (R.layout.activity_spinner_item);
                        sizes.setAdapter (stringArrayAdapter);
                        sizes.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener () {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view,
                                                       int position, long id) {

                                // position indexes cateAry directly, so choosing an attribute-name
                                // row such as "Size" puts that name into catename.
                                catename = cateAry.get (position);
                                Log.d ("statevalue", "onItemSelected: " + catename);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }
            } else {
                // No attributes: the spinner is hidden, and name and catename stay null.
                sizes.setVisibility (View.GONE);
                JSONArray jsonArray = new JSONArray ("");
                for (int i = 0; i < jsonArray.length (); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject (i);
                    name = jsonObject.getString ("AttributeName");
                    cateAry.add (jsonObject.get ("AttributeName").toString ());
                    String attributevalue = jsonObject.getString ("AttributeValues");
                    JSONArray jsonArraysubcate = new JSONArray (attributevalue);
                    for (int j = 0; j < jsonArraysubcate.length (); j++) {
                        JSONObject jsonObject2 = jsonArraysubcate.getJSONObject (j);
                        cateAry.add (jsonObject2.get ("AttributeValue").toString ());
                        ArrayAdapter<String> stringArrayAdapter =
                                new ArrayAdapter<> (getApplicationContext (), R.layout.activity_spinner_item, cateAry);
                        stringArrayAdapter.setDropDownViewResource (R.layout.activity_spinner_item);
                        sizes.setAdapter (stringArrayAdapter);
                        sizes.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener () {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view,
                                                       int position, long id) {

                                catename = cateAry.get (position);
                                Log.d ("statevalue", "onItemSelected: " + catename);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        }};

       // Registered at creation, so clicks can arrive before the details response has set
       // dealtype.
       getitnow.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {

                int defaultLoad;
                try {
                    // Integer.parseInt(null) throws NumberFormatException, so a click before
                    // dealtype is loaded does nothing.
                    defaultLoad = Integer.parseInt (dealtype);
                } catch (NumberFormatException nfe) {
                    // deal details not loaded yet
                    return;
                }

                // Type 0: ask for confirmation, then send an enquiry.
                if (defaultLoad == 0) {


                    final AlertDialog.Builder builder = new AlertDialog.Builder (QRScanGoodsDetailActivity.this);
                    builder.setTitle (dealname);
                    builder.setMessage ("Would you like more information.")
                            .setCancelable (false)
                            .setPositiveButton ("YES", new DialogInterface.OnClickListener () {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    enquire();
                                }
                            })
                            .setNegativeButton ("NO", new DialogInterface.OnClickListener () {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel ();
                                }
                            });
                    final AlertDialog alert = builder.create ();
                    alert.show ();

                } else if (defaultLoad == 1) {

                    // Type 1: ask for confirmation, then reserve the deal.
                    final AlertDialog.Builder builder = new AlertDialog.Builder (QRScanGoodsDetailActivity.this);
                    builder.setTitle (dealname);
                    builder.setMessage ("Confirm to reserve the deal.")
                            .setCancelable (false)
                            .setPositiveButton ("YES", new DialogInterface.OnClickListener () {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    getitnow();
                                }
                            })
                            .setNegativeButton ("NO", new DialogInterface.OnClickListener () {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel ();
                                }
                            });
                    final AlertDialog alert = builder.create ();
                    alert.show ();

                } else if (defaultLoad == 2) {

                    // Type 2 opens the cart page instead. For example name "Size" and catename "M"
                    // give av=Size-M; a deal without attributes gives av=null-null.
                    String AddRedemptionURL = "https://deals.example/m/account/LoginAppCart?CId="+custid +"&DealId="+ dealid +"&av="+ name+"-"+catename;
                    navigateToPage(AddRedemptionURL, 15);
                }
            }
        });

    }

    /**
     * Opens MyWebViewActivity with the link and a selection-type number passed as extras; the cart
     * flow passes 15.
     */
    private void navigateToPage(String linkToBeLoaded, final int choice) {

        Intent intent = new Intent (QRScanGoodsDetailActivity.this, MyWebViewActivity.class);
        intent.putExtra ("INTENT_WEBVIEW_LINK", linkToBeLoaded);
        intent.putExtra ("INTENT_SELECTION_TYPE", choice);
        startActivity (intent);
    }

    private void enquire() {

        // The dialog can't be cancelled by the user and is dismissed when the request succeeds or
        // fails.
        pDialog = new ProgressDialog (QRScanGoodsDetailActivity.this);
        pDialog.setMessage ("Getting more information for you.");
        pDialog.setCancelable (false);
        pDialog.show ();

        // Same av format as the cart URL: last attribute name, a hyphen, then the selected spinner
        // entry.
        String url_enquire ="https://www.deals.example/d/appservices/appdealenquiry.aspx?mi="+merch+"&di="+dealid+"&ci="+custid+"&av="+
                name+"-"+catename;
        RequestQueue requestQueue = Volley.newRequestQueue (QRScanGoodsDetailActivity.this);
        StringRequest sr = new StringRequest (Request.Method.GET, url_enquire, new Response.Listener<String> () {
            @Override
            public void onResponse(String response) {
                Log.d ("enquire", "enquire:" + response);
                hidePDialog ();

                // Success is detected only by the substring "result". Any other response just
                // closes the progress dialog with no message.
                if (response.contains ("result")) {

                    final AlertDialog.Builder builder = new AlertDialog.Builder (QRScanGoodsDetailActivity.this);
                    builder.setTitle (dealname);
                    builder.setMessage (" Thank You!\n For submitting Enquire.")
                            .setCancelable (false)
                            .setPositiveButton ("OK", new DialogInterface.OnClickListener () {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel ();
                                }
                            });
                    final AlertDialog alert = builder.create ();
                    alert.show ();
                }

            }
        }, new Response.ErrorListener () {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only closes the progress dialog; the user gets no message.
                hidePDialog ();
            }
        });
        requestQueue.add (sr);
    }

    /**
     * Same flow as enquire, but calls the reservation service with st=1 and pt=1 and a different
     * success text.
     */
    private void getitnow() {

        pDialog = new ProgressDialog (QRScanGoodsDetailActivity.this);
        pDialog.setMessage ("Getting more information for you.");
        pDialog.setCancelable (false);
        pDialog.show ();

        String url_getitnow = "https://deals.example/d/appservices/appdealservice.aspx?mi="+merch+"&di="+dealid+"&ci="+custid+"&st="+1+"&pt="+1+"&av="+
                name+"-"+catename;
        Log.d ("getitnow", "getitnow:" + url_getitnow);

        RequestQueue requestQueue = Volley.newRequestQueue (QRScanGoodsDetailActivity.this);
        StringRequest sr = new StringRequest (Request.Method.GET, url_getitnow, new Response.Listener<String> () {
            @Override
            public void onResponse(String response) {

                hidePDialog ();

                // Only a response containing this exact text shows the confirmation. Anything else
                // just closes the progress dialog.
                if (response.contains ("Deal Reserved Successfully.")) {

                    final AlertDialog.Builder builder = new AlertDialog.Builder (QRScanGoodsDetailActivity.this);
                    builder.setTitle (dealname);
                    builder.setMessage ("Deal Reserved Successfully.")
                            .setCancelable (false)
                            .setPositiveButton ("OK", new DialogInterface.OnClickListener () {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel ();
                                }
                            });
                    final AlertDialog alert = builder.create ();
                    alert.show ();
                }

            }
        }, new Response.ErrorListener () {
            @Override
            public void onErrorResponse(VolleyError error) {
                hidePDialog ();
            }
        });
        requestQueue.add (sr);
    }

    /**
     * Clearing the field makes a second call do nothing. enquire and getitnow both store their
     * dialog here.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss ();
            pDialog = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts as back; every item is still passed on to super.
        if (item.getItemId () == android.R.id.home) {
            super.onBackPressed ();
        }
        return super.onOptionsItemSelected (item);
    }

}
