/*
 * Reads the stored user and merchant ids, builds a RecyclerView over an empty history list and
 * routes every search box change to the adapter's filter, then requests the chat history. When the
 * reply arrives the shared list is cleared and refilled from each JSON object, and a new adapter
 * over it replaces the old one. A failed request changes nothing on screen.
 */
package com.cyravan.redsix.Fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Adapter.HistoryAdapter;
import com.cyravan.redsix.Model.Historymodel;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The people the user has chatted with, searchable by name or mobile.
 */
public class History extends Fragment {
    RecyclerView recyclerView;
    HistoryAdapter adapter;
    SearchView searchView;
    private List<Historymodel> historylist = new ArrayList<>();
    SharedPreferences sharedPreferences;
    String custid, merch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // A missing key gives an empty string, which is still concatenated into the request URL
        // without encoding.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        custid = sharedPreferences.getString("userid", "");
        merch = sharedPreferences.getString("merchantid", "");
        recyclerView = (RecyclerView) view.findViewById(R.id.historyrecycleid);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is still empty at this point; it is filled only when the history response
        // arrives.
        adapter = new HistoryAdapter(History.this, historylist);
        recyclerView.setAdapter(adapter);
        searchView = (SearchView) view.findViewById(R.id.historysearchview);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView handle the submit itself, since filtering
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The listener reads the adapter field at call time, so after a load replaces the
                // adapter, search reaches the new one.
                adapter.filter(newText);
                return false;
            }
        });
        historymethod();
        return view;
    }

    private void historymethod() {
        // A new queue is made on each call and is not stopped here.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        String url = "https://dealservice.example/d/chatservices.asmx/GetChatHistory?cid=" + custid + "&mid=" + merch;
        Log.d("sss", "url:" + url);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("c", response.toString());
                // Clearing first means a second load replaces the rows rather than appending
                // duplicates.
                historylist.clear();
                for (int i = 0; i < response.length(); i++) {
                    // getString throws when a key is absent, so an object missing any of the eight
                    // fields is skipped while the rest still load.
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        historylist.add(new Historymodel(jsonObject.getString("CustomerId"), jsonObject.getString("MessageId"),
                                jsonObject.getString("Message"), jsonObject.getString("Email"), jsonObject.getString("Mobile"),
                                jsonObject.getString("PostedDate"), jsonObject.getString("Name"), jsonObject.getString("ProfileImg")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // HistoryAdapter keeps a copy of the list to search in, taken when it is made.
                adapter = new HistoryAdapter(History.this, historylist);
                recyclerView.setAdapter(adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(jsonArrayRequest);
    }
}
