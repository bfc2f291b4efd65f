/*
 * Reads the stored user and merchant ids, requests the profile from the server and writes its
 * fields into four text views. Each object in the reply overwrites the same views, so with several
 * objects the last one parsed is what shows.
 */
package com.cyravan.redsix.Fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the signed-in customer's profile as the server holds it.
 */
public class MyprofileFragment extends Fragment {

    TextView name, email, mobile, postal;
    SharedPreferences sharedPreferences;
    String custid, merch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myprofile, container, false);
        name = (TextView) view.findViewById(R.id.myprofilenametvid);
        email = (TextView) view.findViewById(R.id.myprofileemailtvid);
        mobile = (TextView) view.findViewById(R.id.myprofilemobiletvid);
        postal = (TextView) view.findViewById(R.id.myprofilepostaltvid);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Missing keys yield empty strings, which still go into the request URL.
        custid = sharedPreferences.getString("userid", "");
        merch = sharedPreferences.getString("merchantid", "");
        getprofile();
        return view;
    }

    /**
     * Relies on onCreateView having assigned the four views first; calling it again re-requests
     * and rewrites them.
     */
    public void getprofile() {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        String url = "https://www.portal.example/d/appservices/appprofile.aspx?ci=" + custid + "&mi=" + merch;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The profile contains the pin, so only its size is logged
                Log.d("profile", "rsponse :" + response.length());
                // An empty array runs no iterations and leaves the views as laid out.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        // First and last name are joined with one space, so "A" and "B" show as "A
                        // B".
                        name.setText(jsonObject.getString("firstname") + " " + jsonObject.getString("lastname"));
                        email.setText(jsonObject.getString("email"));
                        mobile.setText(jsonObject.getString("mobile"));
                        postal.setText("Postal code : " + jsonObject.getString("postalcode"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(jsonArrayRequest);
    }
}
