/*
 * Shows one deal from extras and lets the customer act on it and review it. onCreate fills the
 * views, builds an attribute spinner from the attributename JSON, and wires two buttons. The
 * action button either confirms and then sends an enquiry or reserve request through dealRequest,
 * or opens a cart page in MyWebViewActivity. Customer and merchant ids come from the preferences
 * login stores, and name and catename hold the spinner's current pick, sent as av. Reviews load at
 * start, and postReview sends one and reloads the list on success.
 */
package com.cyravan.redsix.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Adapter.ReviewRatingAdapter;
import com.cyravan.redsix.Model.ReviewRatingList;
import com.cyravan.redsix.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a deal opened from the goods grid or list, with the deal's fields in extras. The action
 * button acts by dealType as on the deep-link screens, and the deal's reviews are listed and posted
 * here.
 */
public class GoodsdetaialsActivity extends AppCompatActivity {
    TextView dealsname, discs, condition, bname, baddress, url, dealPrice;
    ImageView merchantimage, dealsimage;
    Button getitnow, btnProductReview;
    Spinner sizes;
    EditText etReview;
    RatingBar rating;
    RecyclerView rvReviewsRatings;
    ReviewRatingAdapter reviewAdapter;
    ProgressDialog pDialog;
    SharedPreferences sharedPreferences;
    /**
     * custid and merch come from preferences in onCreate, while dealname, dealtype and dealid come
     * from extras. name and catename stay null until the spinner reports a selection.
     */
    String custid, merch, dealname, dealtype, dealid, attributename, name, catename;
    /**
     * Parallel lists: index i holds one attribute value and the name of the attribute it belongs to.
     */
    final ArrayList<String> cateAry = new ArrayList<String>();
    final ArrayList<String> nameAry = new ArrayList<String>();
    /**
     * This same list object is given to reviewAdapter. The response handlers change it in place
     * and then notify the adapter.
     */
    private List<ReviewRatingList> reviewList = new ArrayList<ReviewRatingList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetaials);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Goods Details");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));
        // userid and merchantid are written by the login screen on a successful sign-in; before
        // that both read as the empty string.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GoodsdetaialsActivity.this);
        custid = sharedPreferences.getString("userid", "");
        // The goods are listed for the stored merchant, so the deal is that merchant's.
        merch = sharedPreferences.getString("merchantid", "");

        merchantimage = (ImageView) findViewById(R.id.imageViewMerchant);
        dealsimage = (ImageView) findViewById(R.id.imageViewDeal);
        dealsname = (TextView) findViewById(R.id.textDealname);
        discs = (TextView) findViewById(R.id.txtdescription);
        condition = (TextView) findViewById(R.id.txtconditions);
        bname = (TextView) findViewById(R.id.businessnameText);
        baddress = (TextView) findViewById(R.id.businessaddressText);
        url = (TextView) findViewById(R.id.urlText);
        dealPrice = (TextView) findViewById(R.id.dealPrice);
        sizes = (Spinner) findViewById(R.id.spinnersize);
        getitnow = (Button) findViewById(R.id.btngetitnow);
        etReview = findViewById(R.id.etReview);
        rating = findViewById(R.id.rating);
        btnProductReview = findViewById(R.id.btnProductReview);
        rvReviewsRatings = findViewById(R.id.rvReviewsRatings);

        // Extra keys are case-sensitive and mixed here, e.g. Dealimage, bussinessname and
        // dealType, so they must match exactly what the grid or list screen puts.
        Intent intent = getIntent();
        dealname = intent.getStringExtra("dealname");
        dealtype = intent.getStringExtra("dealType");
        dealid = intent.getStringExtra("dealid");
        attributename = intent.getStringExtra("attributename");
        dealsname.setText(dealname);
        discs.setText(intent.getStringExtra("disc"));
        condition.setText(intent.getStringExtra("conditions"));
        bname.setText(intent.getStringExtra("bussinessname"));
        baddress.setText(intent.getStringExtra("address"));
        url.setText(intent.getStringExtra("url"));
        dealPrice.setText(intent.getStringExtra("price"));
        Picasso.with(GoodsdetaialsActivity.this).load(intent.getStringExtra("merchantimage")).into(merchantimage);
        Picasso.with(GoodsdetaialsActivity.this).load(intent.getStringExtra("Dealimage")).into(dealsimage);

        // attributename is an array of {AttributeName, AttributeValues}, each AttributeValues a JSON
        // array string of {AttributeValue}. The spinner lists the values; av sends the picked
        // value with its attribute's name, e.g. Size-M.
        try {
            // For one entry Size with values S and M, nameAry becomes [Size, Size] and cateAry
            // becomes [S, M]. Both lists grow by one in the same inner step, so they always share
            // an index.
            JSONArray jsonArray = new JSONArray(attributename);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getString returns a nested array as its JSON text, so AttributeValues may arrive
                // either as a real array or as a string holding one, and both parse here.
                JSONArray values = new JSONArray(jsonObject.getString("AttributeValues"));
                for (int j = 0; j < values.length(); j++) {
                    nameAry.add(jsonObject.getString("AttributeName"));
                    cateAry.add(values.getJSONObject(j).getString("AttributeValue"));
                }
            }
        } catch (JSONException e) {
            // A bad entry stops parsing, but pairs already added stay, so the spinner may show a
            // partial list. Input that fails at once leaves both lists empty.
            e.printStackTrace();
        }
        // With no values there is no choice to make, so the spinner is hidden rather than shown
        // empty.
        if (cateAry.isEmpty()) {
            sizes.setVisibility(View.GONE);
        } else {
            // The adapter is built on cateAry, so spinner position i is the same index i in both
            // lists.
            ArrayAdapter<String> adp1 = new ArrayAdapter<String>(getApplicationContext(), R.layout.activity_spinner_item, cateAry);
            adp1.setDropDownViewResource(R.layout.activity_spinner_item);
            sizes.setAdapter(adp1);
            sizes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // A Spinner starts on position 0 and reports it once laid out, so the first value
                // counts as picked until the user changes it.
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    name = nameAry.get(i);
                    catename = cateAry.get(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }

        // 0 enquire, 1 get it now, 2 buy now; any other value keeps the layout's label.
        if ("0".equals(dealtype)) {
            getitnow.setText(getString(R.string.enquire));
        } else if ("1".equals(dealtype)) {
            getitnow.setText(getString(R.string.getitnow));
        } else if ("2".equals(dealtype)) {
            getitnow.setText(getString(R.string.buynow));
        }
        getitnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same dealtype codes pick the action, and a missing or other value makes the
                // tap do nothing.
                if ("0".equals(dealtype)) {
                    confirm("Would you like more information.", true);
                } else if ("1".equals(dealtype)) {
                    confirm("Confirm to reserve the deal.", false);
                } else if ("2".equals(dealtype)) {
                    // Buying skips the confirm dialog and opens the cart page, e.g. CId 7, DealId
                    // 12 and a pick of Size-M end the URL with DealId=12&av=Size-M.
                    String AddRedemptionURL = "https://deals.example/m/account/LoginAppCart?CId=" + custid + "&DealId=" + dealid + "&av=" + name + "-" + catename;
                    navigateToPage(AddRedemptionURL, 15);
                }
            }
        });

        // reviewList starts empty, so the list shows nothing until reviews answers.
        rvReviewsRatings.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        reviewAdapter = new ReviewRatingAdapter(this, reviewList);
        rvReviewsRatings.setAdapter(reviewAdapter);
        btnProductReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of trim, a review of spaces alone is refused with a toast and nothing is
                // sent.
                String review = etReview.getText().toString().trim();
                if (review.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please write your review", Toast.LENGTH_SHORT).show();
                    return;
                }
                postReview(review);
            }
        });
        // Reviews are requested once per onCreate, after the adapter exists, since the response
        // handler notifies reviewAdapter.
        reviews();
    }

    /**
     * Asks first; YES sends the enquiry (enquire true) or reserves the deal.
     */
    private void confirm(String message, final boolean enquire) {
        // The dialog cannot be cancelled, so the user must press YES or NO, and NO just closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(GoodsdetaialsActivity.this);
        builder.setTitle(dealname);
        builder.setMessage(message).setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (enquire) {
                    // The enquiry counts as done when the answer contains result. The reserve
                    // call, which also sends st=1 and pt=1, counts when the answer contains its
                    // own success text, which is then shown as the message.
                    dealRequest("https://www.deals.example/d/appservices/appdealenquiry.aspx?mi=" + merch + "&di=" + dealid + "&ci=" + custid + "&av=" + name + "-" + catename,
                            "result", " Thank You!\n For submitting Enquire.");
                } else {
                    dealRequest("https://deals.example/d/appservices/appdealservice.aspx?mi=" + merch + "&di=" + dealid + "&ci=" + custid + "&st=1&pt=1&av=" + name + "-" + catename,
                            "Deal Reserved Successfully.", "Deal Reserved Successfully.");
                }
            }
        }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends the enquiry or reserve request; an answer containing success shows message.
     */
    private void dealRequest(String link, final String success, final String message) {
        // pDialog is a field so hidePDialog can reach it from the callbacks, and it is set anew on
        // every call.
        pDialog = new ProgressDialog(GoodsdetaialsActivity.this);
        pDialog.setMessage("Getting more information for you.");
        pDialog.setCancelable(false);
        pDialog.show();
        // Logs the whole request URL, ids included, under the deal tag.
        Log.d("deal", "deal:" + link);
        RequestQueue queue = Volley.newRequestQueue(GoodsdetaialsActivity.this);
        StringRequest objectRequest = new StringRequest(Request.Method.GET, link,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hidePDialog();
                        // Matching is by substring, so success must appear somewhere in the raw
                        // body. An answer without it only hides the progress dialog.
                        if (response.contains(success)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(GoodsdetaialsActivity.this);
                            builder.setTitle(dealname);
                            builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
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
                // Failures only hide the progress dialog, and the user gets no message.
                hidePDialog();
            }
        });
        queue.add(objectRequest);
    }

    /**
     * Lists the deal's reviews, replacing what the list showed.
     */
    private void reviews() {
        // The same endpoint serves reading and posting: di alone reads, and postReview adds ci, rv
        // and rt.
        String link = "https://deals.example/d/appservices/appdealreviews.aspx?di=" + dealid;
        RequestQueue queue = Volley.newRequestQueue(GoodsdetaialsActivity.this);
        JsonArrayRequest request = new JsonArrayRequest(link,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Clearing first makes each reload replace the list, so reloading after a
                        // post does not repeat earlier reviews.
                        reviewList.clear();
                        for (int i = 0; i < response.length(); i++) {
                            // The try is inside the loop, so an entry missing one of the four keys
                            // is skipped and the rest still load.
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                ReviewRatingList review = new ReviewRatingList();
                                review.setCustomerName(obj.getString("CustomerName"));
                                review.setReview(obj.getString("Review"));
                                review.setAddedDate(obj.getString("AddedDate"));
                                review.setRating(obj.getString("Rating"));
                                reviewList.add(review);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        reviewAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            // An error leaves the current list as it was.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        queue.add(request);
    }

    /**
     * Posts the review with its rating; once the server answers res 1 the list is read again.
     */
    private void postReview(String review) {
        // Uri.encode keeps spaces, & and = in the review from breaking the query. getRating is a
        // float, so four stars is sent as rt=4.0.
        String link = "https://deals.example/d/appservices/appdealreviews.aspx?di=" + dealid + "&ci=" + custid
                + "&rv=" + Uri.encode(review) + "&rt=" + rating.getRating();
        RequestQueue queue = Volley.newRequestQueue(GoodsdetaialsActivity.this);
        JsonArrayRequest request = new JsonArrayRequest(link,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The whole array is checked as text for res with the string 1, e.g.
                        // [{"res":"1"}] passes, but a numeric res of 1 does not, since its JSON
                        // text lacks the quotes.
                        if (response.toString().contains("\"res\":\"1\"")) {
                            // Only on success is the box cleared and the list read again;
                            // otherwise the typed review stays for another try.
                            etReview.setText("");
                            reviews();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        queue.add(request);
    }

    /**
     * Opens the link in MyWebViewActivity on top of this screen, so Back returns to the deal.
     */
    private void navigateToPage(String link, int type) {
        Intent i = new Intent(GoodsdetaialsActivity.this, MyWebViewActivity.class);
        i.putExtra("INTENT_WEBVIEW_LINK", link);
        i.putExtra("INTENT_SELECTION_TYPE", type);
        startActivity(i);
    }

    /**
     * Nulling pDialog after dismiss means a later call finds nothing to dismiss.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like Back, and every item then goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
