/*
 * Runs two chained Volley fetches. Merchant loads the categories, fills the parallel name and id
 * lists and installs the spinner. The spinner's listener stores the chosen cateid and calls
 * goodslist, which fetches that category's goods and replaces the contents of the list the adapter
 * shows. cateid is the state shared by the spinner, goodslist and onResume, so goods can only load
 * after the categories have arrived. Each fetch builds its own request queue and stops it when its
 * request ends.
 */
package com.cyravan.redsix.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Adapter.GoodsrecyclerAdapter;
import com.cyravan.redsix.Model.Goodmodel;
import com.cyravan.redsix.Others.GridSpacingItemDecoration;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A two-column grid of goods filtered by the category picked in the spinner. Categories load once
 * in onCreate. Goods reload on every category selection and, once one is chosen, on every resume.
 */
public class GoodsActivity extends AppCompatActivity {
    /**
     * The activity itself, used as the context for the queues, the layout manager and the adapter.
     */
    private Context mContext = this;
    private RecyclerView gv = null;
    SharedPreferences sharedPreferences;
    /**
     * cateid stays null until the spinner first reports a selection; goodslist builds its URL from
     * it and onResume checks it before reloading.
     */
    String custid, res, moodvalue, cateid, merch, moodinage,rescount, catename;
    private GoodsrecyclerAdapter adapter;
    ProgressDialog pDialog;
    /**
     * Parallel lists filled in the same loop pass: index i of cateAry is the name shown in the
     * spinner and index i of cateIdAry is its id, so a spinner position maps directly to an id.
     * They are never cleared, which works because Merchant runs only from onCreate.
     */
    final ArrayList<String> cateAry = new ArrayList<String>();
    final ArrayList<String> cateIdAry = new ArrayList<String>();
    /**
     * The adapter holds this list object, and goodslist clears and refills it in place, so the
     * field must keep pointing at the same list for the grid to update.
     */
    private List<Goodmodel> EventList = new ArrayList<Goodmodel>();

    Spinner spin1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Goods");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));
        gv = (RecyclerView) findViewById(R.id.goodsrecycleview);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GoodsActivity.this);
        custid = sharedPreferences.getString("userid", "");
        merch = sharedPreferences.getString("merchantid", "");
        // Two cells per row.
        gv.setLayoutManager(new GridLayoutManager(mContext, 2));
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(this, R.dimen.columnspace);
        gv.addItemDecoration(itemDecoration);
        adapter = new GoodsrecyclerAdapter(mContext, EventList);
        gv.setAdapter(adapter);
        spin1 = (Spinner) findViewById(R.id.categid);

        // Starts the category fetch; the goods load once it returns and the spinner reports its
        // first selection.
        Merchant();
    }
    /**
     * onResume runs right after onCreate, before the categories arrive, so cateid is still null:
     * the first goods come from the spinner's first selection, and a resume reloads the chosen one.
     */
    protected void onResume() {
        super.onResume();
        if (cateid != null) goodslist();
    }
    public void goodslist() {
        // A new request queue is built on each call and stopped once its one request finishes.
        RequestQueue sq = Volley.newRequestQueue(mContext);
        sq.addRequestFinishedListener(request -> sq.stop());
        // Both callers set cateid first. lat and lon are fixed at 1. Example: cateid 5 and merch
        // 12 give dc=5&lat=1&lon=1&mi=12.
        String url= "https://backend.example/d/appservices/apphotbuyznew.aspx?dc="+cateid+"&lat=1&lon=1&mi="+merch;
        Log.d("sss", "url:" + url);
        JsonArrayRequest stringRequest = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("c", response.toString());
                        // The list is emptied when the response arrives, right before the new goods.
                        EventList.clear();
                        // Each entry is parsed in its own try, so a good missing any key, such as
                        // DealType, is dropped while the others are kept.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                Goodmodel eventslist = new Goodmodel();
                                eventslist.setDealname(obj.getString("DealName"));
                                eventslist.setPrice(obj.getString("SellingDealPrice"));
                                eventslist.setDisplayPrice(obj.getString("DealPrice"));
                                eventslist.setDealimag(obj.getString("DealImage"));
                                eventslist.setMerchantimage(obj.getString("MerchantImg"));
                                eventslist.setDealId(obj.getString("DealId"));
                                eventslist.setDiscription(obj.getString("DealDescription"));
                                eventslist.setMerchantId(obj.getString("MerchantId"));
                                eventslist.setBussinessaddress(obj.getString("Address"));
                                eventslist.setBussinessName(obj.getString("MerchantName"));
                                eventslist.setDealType(obj.getString("DealType"));
                                eventslist.setUrl(obj.getString("website"));
                                eventslist.setAttributename(obj.getString("AttributeValues"));
                                eventslist.setCondition(obj.getString("Conditions"));

                                EventList.add(eventslist);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        // Also runs when the array is empty or every entry failed, which leaves
                        // the grid empty because the list was already cleared.
                        adapter.notifyDataSetChanged();


                    }
                }, new Response.ErrorListener() {

            // On failure the grid keeps the goods it shows and the user is told.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Could not load goods. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });


        sq.add(stringRequest);
    }
    public void Merchant() {

        // The category request sends a fixed mi value in the URL, not the stored merchantid.
        String url = "https://backend.example/d/appservices/appcategories.aspx?mi=2781";

        RequestQueue sq = Volley.newRequestQueue(mContext);
        sq.addRequestFinishedListener(request -> sq.stop());
        // The response arrives as a plain String and is parsed in the listener, so malformed JSON
        // raises a JSONException there and never reaches the error listener.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // One try covers the whole loop and the spinner setup, so a single entry
                        // missing DealCatName or DealCatId stops the spinner from getting an
                        // adapter, and no goods load.
                        try {
                            JSONArray jArray = new JSONArray(response);
                            Log.d("data", "arraydata" + jArray);
                            JSONObject jsonObject;
                            for (int i = 0; i < jArray.length(); i++) {
                                jsonObject = jArray.getJSONObject(i);
                                cateAry.add(jsonObject.get("DealCatName").toString());
                                cateIdAry.add(jsonObject.get("DealCatId").toString());
                            }
                            Log.d("fffff", "fffff" + cateAry);
                            spin1.setSelection(0, false);
                            ArrayAdapter<String> adapterstate1 = new ArrayAdapter<String>(GoodsActivity.this.getApplicationContext(), R.layout.activity_spinner_item,cateAry);
                            adapterstate1.setDropDownViewResource(R.layout.activity_spinner_item);
                            // Setting the adapter makes the spinner select position 0 and, once
                            // laid out, report it to the listener set below, which starts the
                            // first goods load.
                            spin1.setAdapter(adapterstate1);
                            spin1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                                           long id) {
                                    // Example: picking the third entry reads index 2 from both
                                    // lists, giving that category's name and id together.
                                    catename = cateAry.get(pos);
                                    cateid = cateIdAry.get(pos);
                                    Log.d("statevalue", "onItemSelected: " + cateid);
                                    // Each change of selection fetches goods again for the new id.
                                    goodslist();


                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parsing failure shows the same message as a network failure.
                            Toast.makeText(getApplicationContext(), "Could not load categories. Please try again.", Toast.LENGTH_SHORT).show();
                        }

                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Could not load categories. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });

        sq.add(stringRequest);
    }


    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Up navigation is handled as a back press, with no separate finish call.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
