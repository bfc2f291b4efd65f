/*
 * Lists the customer's reserved merchant deals in a ListView. onCreateView reads the customer and
 * merchant ids from default shared preferences, shows a progress bar, and sends one Volley JSON
 * array request on a queue that stops after that request. The response callback appends only
 * records whose Status is Reserved to EventList, the list Currentadapter was built on. When
 * nothing is appended, it shows a dialog that cannot be cancelled. A network failure hides the
 * progress bar and shows a toast.
 */
package com.cyravan.redsix.Fragment;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Adapter.Currentadapter;
import com.cyravan.redsix.Model.Currentmodel;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Current extends Fragment  {

    String messge, res,moodvalue;

private Currentadapter adapter;
String custid,merch;
SharedPreferences sharedPreferences;
ProgressBar progressBar;
ListView listView;

     /**
      * Belongs to the fragment rather than the view, so it outlives a destroyed view.
      */
     private List<Currentmodel> EventList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_current, container, false);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        custid = sharedPreferences.getString("userid", "");
        merch = sharedPreferences.getString("merchantid", "");
       listView =v.findViewById(R.id.currentlv);
       progressBar = v.findViewById(R.id.currentpgb);

        adapter =new Currentadapter(getActivity(),EventList);
        listView.setAdapter(adapter);
        // The response callback only appends, so clearing here, before the request, keeps a
        // recreated view from adding to rows loaded by the previous one.
        EventList.clear();

        // Stays visible until either callback runs, and both callbacks hide it.
        progressBar.setVisibility(View.VISIBLE);
        String URL = "https://services.example/d/appservices/appmymerchantbasketdeals.aspx?ci="+custid+"&mi="+merch;
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        // A new queue is created on each view creation, and the finished listener stops it once
        // its single request ends.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());

        JsonArrayRequest request = new JsonArrayRequest(URL,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Returns early if the fragment was detached before the response arrived,
                        // because the dialog and the refresh below need an attached fragment.
                        if (!isAdded()) return;
                        Log.d("c", response.toString());
                        progressBar.setVisibility(View.GONE);

                        // This substring test decides whether any deals came back. A response
                        // whose text never contains "DealName" skips the parsing.
                        if(response.toString().contains("DealName"))
                        {
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    JSONObject jsonObject = response.getJSONObject(i);

                                    // Only records whose Status is exactly "Reserved"
                                    // (case-sensitive) are kept. If every deal has another status,
                                    // the list stays empty and the no-deals dialog below is shown.
                                    if (jsonObject.getString("Status").equals("Reserved"))

                                    {
                                        Currentmodel currentmodel = new Currentmodel();
                                        // If any of these keys is absent, getString throws before
                                        // the add, so the partly filled model is discarded and the
                                        // loop moves to the next record.
                                        currentmodel.setDealname(jsonObject.getString("DealName"));
                                        currentmodel.setDealimage(jsonObject.getString("DealImage"));
                                        currentmodel.setDealDescription(jsonObject.getString("DealDescription"));
                                        currentmodel.setMerchantName(jsonObject.getString("MerchantName"));
                                        currentmodel.setAddress(jsonObject.getString("Address"));
                                        currentmodel.setSellingprioe(jsonObject.getString("SellingDealPrice"));
                                        currentmodel.setDealOrderId(jsonObject.getString("DealOrderId"));
                                        currentmodel.setCondition(jsonObject.getString("Conditions"));
                                        currentmodel.setWebsite(jsonObject.getString("website"));
                                        EventList.add(currentmodel);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                            // Runs whether or not parsing took place. For example, an empty array
                            // contains no DealName text, so it skips the loop and lands here with
                            // the dialog.
                            if (EventList.isEmpty()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                                builder.setTitle("No Deals");
                                // Because setCancelable(false) is set, Back and outside touches do
                                // not close the dialog. Only DISMISS closes it, by calling cancel.
                                builder.setMessage("No Reserved Deals Found")
                                        .setCancelable(false)
                                        .setNegativeButton("DISMISS", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.cancel();
                                            }
                                        });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            }


                        // A single refresh after the loop shows all the appended rows at once.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // EventList keeps what it held before the request, and because of the clear above,
                // that is nothing.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(v.getContext(), "Could Not Load Deals", Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue.add(request);

        return v;
    }

    private void getcurrent() {
    }




}
