/*
 * Lists the merchants the user is subscribed to, with email, SMS and push settings per entry.
 * onCreateView reads customer and merchant ids from default shared preferences, gives the adapter
 * the list and this fragment as its subscribe callback, and calls subscribelist once.
 * subscribelist sends one JSON array request and on success rebuilds EventList from the answer. On
 * failure it shows a toast only if the fragment is still attached. onclick, from the subscribe
 * interface, runs the same reload.
 */
package com.cyravan.redsix.Fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Adapter.SubscribeAdapter;
import com.cyravan.redsix.Interface.subscribe;
import com.cyravan.redsix.Model.Subscribemodel;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Subscibers extends Fragment implements subscribe {
    String custid,merch;


    private SubscribeAdapter adapter1;

    ListView listView;


    /**
     * The same list object is kept for the fragment's life and only cleared and refilled, never
     * reassigned.
     */
    private List<Subscribemodel> EventList = new ArrayList<>();
    SharedPreferences sharedPreferences;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_subscibers, container, false);
        sharedPreferences=PreferenceManager.getDefaultSharedPreferences(getActivity());
        custid=sharedPreferences.getString("userid","");
        merch=sharedPreferences.getString("merchantid","");

        listView=(ListView)view.findViewById(R.id.subscribelistid);

        // Passing this as the subscribe argument hands the adapter a way to call onclick.
        adapter1 = new SubscribeAdapter(getActivity(), EventList,this);

        listView.setAdapter(adapter1);
        // The list loads once per view creation, not on resume. Later reloads come only through
        // onclick.
        subscribelist();
        return  view;
    }

    public void subscribelist(){

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // The queue exists for this one request and is stopped when it finishes.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        String url = "https://www.deals-portal.example/d/appservices/appprofile.aspx?ci="+custid+"&mi="+merch+"&panel=sub";
        Log.d("sss","url:"+url);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                Log.d("c", response.toString());
                // The list is cleared only on success, so after a failed request the old entries
                // stay shown.
                EventList.clear();

                // A missing key throws and drops just that entry. An empty array leaves the list
                // empty.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);

                        Subscribemodel subscribemodel=new Subscribemodel();
                        subscribemodel.setMerchantname(jsonObject.getString("MerchantName"));
                        subscribemodel.setLogo(jsonObject.getString("Logo"));
                        subscribemodel.setCustomersubid(jsonObject.getString("CustomerSubscriptionId"));
                        subscribemodel.setEmai(jsonObject.getString("Email"));
                        // Email, SMS and Push are stored as the strings the server sends, with no
                        // conversion to booleans.
                        subscribemodel.setSms(jsonObject.getString("SMS"));
                        subscribemodel.setPush(jsonObject.getString("Push"));

                        EventList.add(subscribemodel);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                adapter1.notifyDataSetChanged();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getActivity is null once the fragment is detached, so the toast is shown only
                // while attached.
                if (isAdded()) Toast.makeText(getActivity(), "Unable to get Subscriptions", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonArrayRequest);

    }

    /**
     * Refetches; the answer clears the list first, so a reload replaces the entries instead of
     * appending to them.
     */
    @Override
    public void onclick() {
        subscribelist();
    }
}
