/*
 * Shows the current user's redeemed deals in a list. onCreateView reads the customer id from
 * default shared preferences and attaches the adapter to EventList. It then sends one JSON array
 * request, with the merchant id fixed in the URL. The success callback keeps only entries whose
 * Status is "Redeemed", copies their fields into Currentmodel objects, and shows a dialog if none
 * were kept. The error callback hides the progress bar and shows a toast. Both callbacks return
 * early once the fragment is detached, because they use its views and activity.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Adapter.RedeemAdapter;
import com.cyravan.redsix.Model.Currentmodel;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Redeem extends Fragment {
    String res,messge,moodvalue,custid,merch;

    private RedeemAdapter adapter;
    ProgressBar progressBar;
     ListView listView;

    /**
     * Passed to the adapter at creation and only cleared and refilled afterwards, never
     * reassigned.
     */
    private List<Currentmodel> EventList = new ArrayList<>();
    SharedPreferences sharedPreferences;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeem, container, false);

        listView=(ListView)view.findViewById(R.id.redeemedlv);

        progressBar=(ProgressBar)view.findViewById(R.id.redeemedpgb);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // With no stored userid this is an empty string, and the request is still sent with an
        // empty ci parameter.
        custid = sharedPreferences.getString("userid", "");

        adapter = new RedeemAdapter(getActivity(), EventList);
        listView.setAdapter(adapter);
        // EventList is an instance field, so it still holds entries if this fragment's view is
        // created again; clearing here keeps a new load from adding to them.
        EventList.clear();
        progressBar.setVisibility(View.VISIBLE);
        String url = "https://deals-portal.example/d/appservices/appmymerchantbasketdeals.aspx?ci="+custid+"&mi=2781";
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        // Each load builds its own queue, and stopping it after its single request lets its worker
        // threads end.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // An answer can arrive after the fragment has left its activity, when getActivity
                // would be null for the dialog, so it is ignored.
                if (!isAdded()) return;

                Log.d("c", response.toString());
                progressBar.setVisibility(View.GONE);
                // This is a text check on the whole answer. If "DealName" appears nowhere, the
                // loop is skipped, the list stays empty and the dialog below is shown.
                if (response.toString().contains("DealName")) {
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject jsonObject = response.getJSONObject(i);
                            // A missing key throws JSONException, which drops only this entry
                            // while the rest still load.
                            String status = jsonObject.getString("Status");
                            // The match is exact and case-sensitive, so an entry with "redeemed"
                            // or "Active" is skipped.
                            if (status.equals("Redeemed")) {
                                Currentmodel currentmodel = new Currentmodel();
                                currentmodel.setDealname(jsonObject.getString("DealName"));
                                currentmodel.setDealimage(jsonObject.getString("DealImage"));
                                currentmodel.setDealDescription(jsonObject.getString("DealDescription"));
                                currentmodel.setPrice(jsonObject.getString("SellingDealPrice"));
                                currentmodel.setRedeemCode(jsonObject.getString("RedeemCode"));
                                currentmodel.setCondition(jsonObject.getString("Conditions"));
                                currentmodel.setAddress(jsonObject.getString("Address"));
                                currentmodel.setPrice(jsonObject.getString("SellingDealPrice"));
                                currentmodel.setMerchantName(jsonObject.getString("MerchantName"));
                                EventList.add(currentmodel);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                if(EventList.isEmpty()){

                    // Shown whenever no redeemed deal was loaded, including when deals arrive but
                    // none are redeemed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("No Deals");
                    builder.setMessage("No Redeem Deals Found").setCancelable(false)
                            .setNegativeButton("DISMISS", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                }

                // This runs whether or not anything was added, so the list redraws from the final
                // contents.
                adapter.notifyDataSetChanged();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The same detach guard as the success path, since the toast needs the activity as
                // context.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Could Not Load Deals", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
        return view;
    }
}
