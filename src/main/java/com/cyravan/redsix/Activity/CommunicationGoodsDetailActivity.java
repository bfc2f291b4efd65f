/*
 * Shows one deal's details when the screen is opened from a deep link whose data string carries,
 * after "=", four underscore-separated ids. onCreate splits out those ids and queues two requests:
 * one fetches the deal details and fills the views, and the other only logs its reply. The details
 * callback then runs parseSizes, which fills the attribute spinner from the deal's attribute JSON.
 * The action button's label and click behaviour follow the deal type, leading to an enquiry
 * request, a reservation request, or a cart page in MyWebViewActivity. enquire and getitnow share
 * the pDialog field with hidePDialog, and build their requests from id and attribute fields stored
 * by the earlier steps.
 */
package com.cyravan.redsix.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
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
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunicationGoodsDetailActivity extends AppCompatActivity {
    Spinner sizes;
    //    parse json
    String name, price, disc, cond, bsname, bsaddress, dealname, urls, merchantiamge, dealimage, dealid, merch, dealtype, cateid, catename, custid;
    TextView dealsname, discs, condition, bname, baddress, url, dealPrice;
    ImageView dealsimage, merchantimage;
    Button getitnow;
    SharedPreferences sharedPreferences;
    /**
     * Holds each attribute name followed by that attribute's values, in response order. The
     * spinner's positions index straight into this list, so the selected position maps to the same
     * index here.
     */
    final ArrayList<String> cateAry = new ArrayList<String>();
    /**
     * Raw JSON text of the deal's AttributeValues. It stays "" when the response has no usable
     * value, which sends parseSizes into its hidden-spinner branch.
     */
    String attributename = "";
    /**
     * Created by enquire and getitnow; hidePDialog dismisses it and resets it to null.
     */
    ProgressDialog pDialog;

    // Communication
    String strCommunicationData = "";
    /**
     * The four ids below come from the deep link. They stay "" when the link is missing or has
     * fewer than four parts, so the request URLs then carry empty ids.
     */
    String strDealIDFromCommunication = "";
    String strCustomerIDFromCommunication = "";
    String strSessionIDFromCommunication = "";
    String strMerchantStoreIDFromCommunication = "";
    /**
     * Filled from the details response and shown as the business name.
     */
    String strMerchantName = "";

    // Review
    EditText etReview;
    RatingBar rating;
    Button btnProductReview;
    RecyclerView rvReviewsRatings;
    /**
     * Assigned in onCreate after both requests are queued and run by the details callback. Volley
     * posts responses to the main thread, so the callback runs after onCreate has assigned this
     * field.
     */
    Runnable parseSizes;
    String latitude="";
    String longitude="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetaials);

        // Both values fall back to "" when absent from the default preferences. merch is later
        // replaced by the MerchantId from the details response.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CommunicationGoodsDetailActivity.this);
        custid = sharedPreferences.getString("userid", "");
        merch = sharedPreferences.getString("merchantid", "");

        sizes = (Spinner) findViewById(R.id.spinnersize);
        merchantimage = (ImageView) findViewById(R.id.imageViewMerchant);
        dealsimage = (ImageView) findViewById(R.id.imageViewDeal);
        dealsname = (TextView) findViewById(R.id.textDealname);
        discs = (TextView) findViewById(R.id.txtdescription);
        condition = (TextView) findViewById(R.id.txtconditions);
        bname = (TextView) findViewById(R.id.businessnameText);
        baddress = (TextView) findViewById(R.id.businessaddressText);
        url = (TextView) findViewById(R.id.urlText);
        dealPrice = (TextView) findViewById(R.id.dealPrice);
        getitnow = (Button) findViewById(R.id.btngetitnow);

        // Review
        etReview = findViewById(R.id.etReview);
        rating = findViewById(R.id.rating);
        btnProductReview = findViewById(R.id.btnProductReview);
        rvReviewsRatings = findViewById(R.id.rvReviewsRatings);

        // getDataString returns null when the intent carries no data URI; all ids then stay "".
        strCommunicationData = getIntent().getDataString();
        if (strCommunicationData != null) {
            Log.e("URL DeepLink: ", strCommunicationData);

            // Deep link value after "=" is dealId_customerId_sessionId_merchantStoreId
            String[] strCommunicationBlock = strCommunicationData.split("=");
            Log.e("DeepLink: communication", Arrays.toString(strCommunicationBlock));

            String strDeepLinkData = strCommunicationBlock.length > 1 ? strCommunicationBlock[1] : "";
            String[] strDeepLinkDataBlock = strDeepLinkData.split("_");

            // With fewer than four parts nothing is assigned, so dealid stays null and the other
            // ids stay "".
            if (strDeepLinkDataBlock.length >= 4) {
                // The chained assignment stores the deal id in both fields, because the click and
                // request code read dealid.
                dealid = strDealIDFromCommunication = strDeepLinkDataBlock[0];
                strCustomerIDFromCommunication = strDeepLinkDataBlock[1];
                strSessionIDFromCommunication = strDeepLinkDataBlock[2];
                strMerchantStoreIDFromCommunication = strDeepLinkDataBlock[3];
            }

        }

        Log.e("dealID", strDealIDFromCommunication);
        Log.e("customerID", strCustomerIDFromCommunication);
        Log.e("sessionID", strSessionIDFromCommunication);
        Log.e("merchantStoreID", strMerchantStoreIDFromCommunication);


        // Each request gets its own queue. The finished listener stops the queue once its single
        // request completes, whether it succeeds or fails.
        RequestQueue communicationQueue = Volley.newRequestQueue(CommunicationGoodsDetailActivity.this);
        communicationQueue.addRequestFinishedListener(request -> communicationQueue.stop());

        // The ids are appended as they are, without URL encoding, and the merchant parameter is
        // fixed at 0.
        String appdealdetailsURL = "https://deals.example/d/appservices/appdealdetails.aspx?did=" + strDealIDFromCommunication + "&cid=" + strCustomerIDFromCommunication + "&mid=0";
        Log.e("appdealdetailsURL: ", appdealdetailsURL);
        StringRequest appdealdetailsRequest = new StringRequest(Request.Method.GET, appdealdetailsURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strAppDealDetails) {
                        Log.e("appdealdetails: ", strAppDealDetails);
                        // The reply is expected to be a JSON array of deal objects. Each object
                        // overwrites the same fields and views, so the last one wins. getString
                        // throws JSONException on a missing key, which ends the loop and skips
                        // parseSizes.
                        try {
                            JSONArray array = new JSONArray(strAppDealDetails);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);

                                dealname = object.getString("DealName");
                                merch = object.getString("MerchantId");
                                disc = object.getString("DealDescription");
                                cond = object.getString("Conditions");
                                strMerchantName = object.getString("MerchantName");
                                bsaddress = object.getString("Address");
                                price = object.getString("DealPrice");
                                dealtype = object.getString("DealType");
                                dealimage = object.getString("DealDetailsImage");
                                merchantiamge = object.getString("MerchantImg");
                                urls = object.getString("website");
                                // optString returns "" for a missing key, so this test rejects a
                                // missing value, an empty one and the literal text "null". In
                                // those cases attributename keeps its previous value.
                                if (object.optString("AttributeValues") != null && !object.optString("AttributeValues").equalsIgnoreCase("") && !object.optString("AttributeValues").equalsIgnoreCase("null")) {
                                    attributename = object.optString("AttributeValues");
                                }

                                latitude=object.getString("Latitude");
                                longitude=object.getString("Longitude");

                                dealsname.setText(dealname);
                                discs.setText(disc);
                                condition.setText(cond);
                                bname.setText(strMerchantName);
                                baddress.setText(bsaddress);
                                dealPrice.setText(price);
                                // The strike-through flag is ORed in so the view's existing paint
                                // flags are kept.
                                dealPrice.setPaintFlags(dealPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                url.setText(urls);

                                // An empty image string skips the Picasso load, so the ImageView
                                // keeps whatever image its layout gives it.
                                if (!merchantiamge.isEmpty()) {
                                    Picasso.with(CommunicationGoodsDetailActivity.this).load(merchantiamge).into(merchantimage);
                                }
                                if (!dealimage.isEmpty()) {
                                    Picasso.with(CommunicationGoodsDetailActivity.this).load(dealimage).into(dealsimage);
                                }

                                // A type of 0 shows the enquire label, 1 the get-it-now label and
                                // 2 the buy-now label. Any other number leaves the text unchanged,
                                // and non-numeric text is swallowed by the catch.
                                if (dealtype != null) {
                                    try {
                                        int deal = Integer.parseInt(dealtype);
                                        if (deal == 0) {
                                            getitnow.setText(getString(R.string.enquire));
                                        } else if (deal == 1) {
                                            getitnow.setText(getString(R.string.getitnow));
                                        } else if (deal == 2) {
                                            getitnow.setText(getString(R.string.buynow));
                                        }
                                    } catch (NumberFormatException ex) {

                                    }
                                }
                            }
                            // Runs after the loop, so the spinner reflects the last object's
                            // attribute JSON. It also runs when the array is empty.
                            parseSizes.run();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        communicationQueue.add(appdealdetailsRequest);


        // Sends the session, deal and customer ids with source=1 on its own self-stopping queue.
        // The reply is only logged.
        RequestQueue appcommunicationQueue = Volley.newRequestQueue(CommunicationGoodsDetailActivity.this);
        appcommunicationQueue.addRequestFinishedListener(request -> appcommunicationQueue.stop());

        String appcommunicationURL = "https://www.deals.example/d/AppServices/appcommunication.aspx?csid=" + strSessionIDFromCommunication + "&pid=" + strDealIDFromCommunication + "&cid=" + strCustomerIDFromCommunication + "&source=1";
        Log.e("appcommunicationURL: ", appcommunicationURL);
        StringRequest appcommunicationRequest = new StringRequest(Request.Method.GET, appcommunicationURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strAppCommunication) {
                        Log.e("appcommunication ", strAppCommunication);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        appcommunicationQueue.add(appcommunicationRequest);

        // Expects attributename to be a JSON array of objects with AttributeName and
        // AttributeValues, where AttributeValues is itself a JSON array of objects with
        // AttributeValue. For example, one "Size" attribute with values S and M makes cateAry
        // ["Size","S","M"] and name "Size". cateAry is never cleared here, so each run appends to
        // earlier entries.
        parseSizes = new Runnable() { public void run() {
        try {
            if (attributename != null && !attributename.equalsIgnoreCase("") && !attributename.equalsIgnoreCase("null")) {
                sizes.setVisibility(View.VISIBLE);
                JSONArray array = new JSONArray(attributename);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // Only the last attribute's name survives the loop; it becomes the first half
                    // of the av parameter.
                    name = object.getString("AttributeName");
                    cateAry.add(object.get("AttributeName").toString());
                    String categories = object.getString("AttributeValues");
                    JSONArray jsonArray = new JSONArray(categories);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        cateAry.add(jsonObject.get("AttributeValue").toString());

                        // The adapter and listener are rebuilt after every value, so the one built
                        // for the final value covers the complete list.
                        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(getApplicationContext(), R.layout.activity_spinner_item, cateAry);

                        adp1.setDropDownViewResource(R.layout.activity_spinner_item);
                        sizes.setAdapter(adp1);
                        sizes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // The list also contains attribute names, so catename can hold a
                                // name as well as a value.
                                catename = cateAry.get(i);
                                Log.d("statevalue", "onItemSelected: " + catename);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                }
            }else{
                // No usable attribute JSON was found, so the spinner is hidden.
                sizes.setVisibility(View.GONE);
                JSONArray array = new JSONArray("");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    name = object.getString("AttributeName");
                    cateAry.add(object.get("AttributeName").toString());
                    String categories = object.getString("AttributeValues");
                    JSONArray jsonArray = new JSONArray(categories);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        cateAry.add(jsonObject.get("AttributeValue").toString());

                        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(getApplicationContext(), R.layout.activity_spinner_item, cateAry);

                        adp1.setDropDownViewResource(R.layout.activity_spinner_item);
                        sizes.setAdapter(adp1);
                        sizes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                catename = cateAry.get(i);
                                Log.d("statevalue", "onItemSelected: " + catename);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        }};

        // This block runs synchronously in onCreate, before any response arrives, so it sees the
        // fields as they are at that point. The details callback later sets the same views again.
        dealsname.setText(dealname);
        discs.setText(disc);
        condition.setText(cond);
        bname.setText(bsname);
        baddress.setText(bsaddress);
        dealPrice.setText(price);
        url.setText(urls);

        Picasso.with(CommunicationGoodsDetailActivity.this).load(merchantiamge).into(merchantimage);
        Picasso.with(CommunicationGoodsDetailActivity.this).load(dealimage).into(dealsimage);


        // Uses the same label mapping as the callback, but without a NumberFormatException catch.
        if (dealtype != null) {
            int deal = Integer.parseInt(dealtype);
            if (deal == 0) {
                getitnow.setText(getString(R.string.enquire));
            } else if (deal == 1) {
                getitnow.setText(getString(R.string.getitnow));
            } else if (deal == 2) {
                getitnow.setText(getString(R.string.buynow));
            }
        }

        // dealtype is null until the details response sets it. Type 0 asks for confirmation and
        // then calls enquire, type 1 asks and then calls getitnow, type 2 opens the cart page, and
        // any other type does nothing.
        getitnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deal details not loaded yet
                if (dealtype == null) {
                    return;
                }
                int type = Integer.parseInt(dealtype);
                if (type == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CommunicationGoodsDetailActivity.this);
                    builder.setTitle(dealname);
                    builder.setMessage("Would you like more information.").setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            enquire();
                        }
                    }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else if (type == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CommunicationGoodsDetailActivity.this);
                    builder.setTitle(dealname);
                    builder.setMessage("Confirm to reserve the deal.").setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getitnow();
                        }
                    }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else if (type == 2) {
                    // String concatenation turns a null name or catename into the text "null". A
                    // deal without attributes therefore sends "null-null" as av.
                    String url = "https://deals.example/m/account/LoginAppCart?CId=" + custid + "&DealId=" + dealid + "&av=" + name + "-" + catename;
                    // Selection type 15 is passed through to MyWebViewActivity together with the
                    // link.
                    navigateToPage(url, 15);
                }
            }
        });

        for (int i = 0; i < attributename.length(); i++) {

        }
    }

    private void setActionBarTitle() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Goods Details");
    }

    private void navigateToPage(String link, int type) {
        // The link and type go to MyWebViewActivity as extras under the keys INTENT_WEBVIEW_LINK
        // and INTENT_SELECTION_TYPE.
        Intent i = new Intent(CommunicationGoodsDetailActivity.this, MyWebViewActivity.class);
        i.putExtra("INTENT_WEBVIEW_LINK", link);
        i.putExtra("INTENT_SELECTION_TYPE", type);
        startActivity(i);
    }

    /**
     * Shows a non-cancelable progress dialog and then sends the enquiry GET. Both the reply and
     * the error paths dismiss the dialog through hidePDialog. The thank-you dialog appears only
     * when the reply body contains "result".
     */
    private void enquire() {
        pDialog = new ProgressDialog(CommunicationGoodsDetailActivity.this);
        pDialog.setMessage("Getting more information for you.");
        pDialog.setCancelable(false);
        pDialog.show();
        // merch holds the response's MerchantId once details have loaded; otherwise it holds the
        // preference value. av is built as name-catename, like the cart link.
        String url = "https://www.deals.example/d/appservices/appdealenquiry.aspx?mi=" + merch + "&di=" + dealid + "&ci=" + custid + "&av=" + name + "-" + catename;
        RequestQueue queue = Volley.newRequestQueue(CommunicationGoodsDetailActivity.this);
        // The queue stops itself after its single request, as with the queues in onCreate.
        queue.addRequestFinishedListener(request -> queue.stop());
        StringRequest objectRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("enquire", "enquire:" + response);
                        hidePDialog();
                        if (response.contains("result")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CommunicationGoodsDetailActivity.this);
                            builder.setTitle(dealname);
                            builder.setMessage(" Thank You!\n For submitting Enquire.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hidePDialog();
            }
        });
        queue.add(objectRequest);

    }

    /**
     * Follows the same dialog-request-dismiss pattern as enquire, using the reservation endpoint
     * with st=1 and pt=1. The success dialog appears only when the reply contains the exact phrase
     * checked below.
     */
    private void getitnow() {
        pDialog = new ProgressDialog(CommunicationGoodsDetailActivity.this);
        pDialog.setMessage("Getting more information for you.");
        pDialog.setCancelable(false);
        pDialog.show();
        String url = "https://deals.example/d/appservices/appdealservice.aspx?mi=" + merch + "&di=" + dealid + "&ci=" + custid + "&st=1&pt=1&av=" + name + "-" + catename;
        Log.d("getitnow", "getitnow:" + url);
        RequestQueue queue = Volley.newRequestQueue(CommunicationGoodsDetailActivity.this);
        queue.addRequestFinishedListener(request -> queue.stop());
        StringRequest objectRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hidePDialog();
                        // Any other reply, including a failure message, closes the progress dialog
                        // without further feedback.
                        if (response.contains("Deal Reserved Successfully.")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CommunicationGoodsDetailActivity.this);
                            builder.setTitle(dealname);
                            builder.setMessage("Deal Reserved Successfully.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();

                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hidePDialog();
            }
        });
        queue.add(objectRequest);
    }

    /**
     * Resetting the field to null makes repeated calls no-ops, so the reply and error paths can
     * both call this.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item triggers back navigation, and the item is then still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
