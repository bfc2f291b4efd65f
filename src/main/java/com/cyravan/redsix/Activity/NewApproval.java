/*
 * Loads the user's pending approval requests from the server into a RecyclerView. EventList is the
 * list handed to NewapprovalAdapter: approvallist() appends parsed rows to it and then notifies
 * the adapter. Through approvalinterface the adapter can call clear() to empty the list and
 * onclick() to fetch it again. The order matters because approvallist() only appends and never
 * removes old rows.
 */
package com.cyravan.redsix.Activity;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Adapter.NewapprovalAdapter;
import com.cyravan.redsix.Interface.approvalinterface;
import com.cyravan.redsix.Model.Approvalmodel;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the friend requests waiting for the user's approval. After an approval the adapter calls
 * clear() and then onclick(), which empties the list and loads it again.
 */
public class NewApproval extends AppCompatActivity implements approvalinterface {

    RecyclerView recyclerView;
    private NewapprovalAdapter adapter;
    /**
     * The same list object is passed to the adapter's constructor. Rows are only added in
     * approvallist() and removed in clear().
     */
    private List<Approvalmodel> EventList = new ArrayList<>();
    SharedPreferences sharedPreferences;
    String custid, merch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_approval);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("New Approvals");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(NewApproval.this);
        custid = sharedPreferences.getString("userid", "");
        // Both ids come from the default preferences; a missing one is sent as an empty string in
        // the query.
        merch = sharedPreferences.getString("merchantid", "");

        recyclerView = (RecyclerView) findViewById(R.id.approvalrecyclerid);
        recyclerView.setLayoutManager(new LinearLayoutManager(NewApproval.this));
        adapter = new NewapprovalAdapter(NewApproval.this, EventList, this);
        recyclerView.setAdapter(adapter);
        // The first load runs once the adapter is attached, so the response has a list and adapter
        // to fill.
        approvallist();
    }

    public void approvallist() {
        RequestQueue requestQueue = Volley.newRequestQueue(NewApproval.this);
        // q=pendinglist asks for the pending list; ci and mi are appended without encoding.
        String url = "https://service.example/d/appservices/appservice.aspx?ci=" + custid + "&mi=" + merch + "&q=pendinglist";
        Log.d("sss", "url:" + url);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("c", response.toString());
                // Each array element becomes one Approvalmodel. An element missing any of the six
                // keys throws a JSONException and is skipped, while the other elements are still
                // added.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        Approvalmodel approvalmodel = new Approvalmodel();
                        approvalmodel.setNames(jsonObject.getString("Name"));
                        approvalmodel.setImage(jsonObject.getString("ProfileImg"));
                        approvalmodel.setStatusmoodimag(jsonObject.getString("MoodIcon"));
                        approvalmodel.setServed(jsonObject.getString("Served"));
                        approvalmodel.setGroup(jsonObject.getString("GroupName"));
                        approvalmodel.setCustomerid(jsonObject.getString("CustomerId"));
                        EventList.add(approvalmodel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // One notify after the loop redraws the list once, and also runs when the array is
                // empty.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            // Failures are ignored: the list keeps whatever it already held and the user sees no
            // message.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Called by the adapter after an approval. It reloads from the server and appends to whatever
     * EventList holds at that moment.
     */
    @Override
    public void onclick() {
        approvallist();
    }

    /**
     * Empties the shared list and notifies at once, so the RecyclerView does not keep drawing rows
     * that were removed.
     */
    @Override
    public void clear() {
        EventList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
