/*
 * Lists the user's receipts for the stored merchant in a ListView, fetched once when the view is
 * created. The user and merchant ids come from the default preferences and go into the query
 * string with rt=p. Each entry of the returned JSON array becomes a ReceptsModel, including its
 * Items array, added to the list the GetMyreceptAdapter was built on, and the adapter is notified
 * once afterwards.
 */
package com.cyravan.redsix.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Adapter.GetMyreceptAdapter;
import com.cyravan.redsix.Model.ReceptsModel;
import com.cyravan.redsix.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptsFragment extends Fragment {

    ListView listView;
    Context mContext;
    private String jsonResponse;
    GetMyreceptAdapter adapter;
    SharedPreferences sharedPreferences;
    String custid,merch,res,messge;
    ArrayList<ReceptsModel> receptsModelArrayList;
    ProgressBar progressBar;
    String moodvalue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_receipts, container, false);
        listView=(ListView)view.findViewById(R.id.receiptslv);
        // A new list each time the view is built, so a recreated view does not keep old rows; the
        // adapter reads this same object.
        receptsModelArrayList=new ArrayList<>();
        adapter=new GetMyreceptAdapter(getActivity(),receptsModelArrayList);
        listView.setAdapter(adapter);

        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getActivity());
        custid = sharedPreferences.getString("userid", "");
        merch= sharedPreferences.getString("merchantid","");

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // Stops this one-request queue once its request has finished, on success or error.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        String url = "https://service.example/d/AppServices/appcustomerreciept.aspx?cid="+custid+"&mi="+merch+"&rt=p";

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // An entry missing any of the eight keys, or whose Items is not an array, throws
                // and is skipped; the other entries are still added.
                for (int i = 0; i < response.length(); i++) {

                    try {

                        JSONObject jsonObject = response.getJSONObject(i);
                        ReceptsModel giftinvites = new ReceptsModel();
                        giftinvites.setAddress(jsonObject.getString("Address"));
                        giftinvites.setPostalCode(jsonObject.getString("PostalCode"));
                        giftinvites.setOrderDate(jsonObject.getString("OrderDate"));
                        giftinvites.setOrderid(jsonObject.getString("COrderId"));
                        giftinvites.setAmount(jsonObject.getString("Amount"));
                        giftinvites.setShippingCost(jsonObject.getString("ShippingCost"));
                        giftinvites.setTotalAmount(jsonObject.getString("TotalAmount"));
                        giftinvites.setItems(jsonObject.getJSONArray("Items"));

                        receptsModelArrayList.add(giftinvites);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                // One notify after the loop shows every parsed receipt at once.
                adapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the list stays empty and nothing is shown to the user.
                VolleyLog.d("", "Error: " + error.getMessage());

            }
        });

        // Add the request to the RequestQueue.
        requestQueue.add(jsonArrayRequest);


        return view;
    }
}
