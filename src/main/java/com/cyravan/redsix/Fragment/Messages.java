/*
 * Fetches the received messages into one list that a single adapter shows for the fragment's whole
 * life. The fragment is the adapter's Messagesinterface listener, and each onclick re-runs the
 * same fetch. Every reply clears that list and refills it in place, then notifies the adapter, so
 * no new adapter is ever built.
 */
package com.cyravan.redsix.Fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Adapter.Messagesfragadapter;
import com.cyravan.redsix.Interface.Messagesinterface;
import com.cyravan.redsix.Model.Messagemodel;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The messages the user received. Replying marks one viewed, and onclick then reloads the list.
 */
public class Messages extends Fragment implements Messagesinterface {
    RecyclerView recyclerView;
    Messagesfragadapter adapter;
    private List<Messagemodel> messagelist = new ArrayList<>();
    SharedPreferences sharedPreferences;
    String custid, merch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // An absent id gives an empty string, which is sent as is in the query.
        custid = sharedPreferences.getString("userid", "");
        merch = sharedPreferences.getString("merchantid", "");
        recyclerView = (RecyclerView) view.findViewById(R.id.messagesrecycleid);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Messages.this is passed both as the first argument and as the listener whose onclick
        // triggers a reload.
        adapter = new Messagesfragadapter(Messages.this, messagelist, Messages.this);
        recyclerView.setAdapter(adapter);
        messagesmethod();
        return view;
    }

    @Override
    public void onclick() {
        // Each call starts its own request, so overlapping reloads each clear and refill the list
        // and the last reply to arrive is what shows.
        messagesmethod();
    }

    private void messagesmethod() {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        String url = "https://dealservice.example/d/chatservices.asmx/GetReceivedMessages?cid=" + custid + "&mid=" + merch;
        Log.d("sss", "url:" + url);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("c", response.toString());
                // The list is cleared in place because the adapter holds this same object;
                // replacing it would leave the adapter on the old one.
                messagelist.clear();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        messagelist.add(new Messagemodel(jsonObject.getString("CustomerId"), jsonObject.getString("MessageId"),
                                jsonObject.getString("Message"), jsonObject.getString("Email"), jsonObject.getString("Mobile"),
                                jsonObject.getString("PostedDate"), jsonObject.getString("Name"), jsonObject.getString("ProfileImg")));
                    } catch (JSONException e) {
                        // A row lacking any expected key is skipped, and the others are still
                        // added.
                        e.printStackTrace();
                    }
                }
                // A full refresh is used because any number of rows may have changed.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(jsonArrayRequest);
    }
}
