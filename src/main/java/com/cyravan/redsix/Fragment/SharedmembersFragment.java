/*
 * Shows images that customers have shared, in a grid reloaded on every resume. onCreateView reads
 * customer and merchant ids from default shared preferences and binds the static sendList to a
 * ShareReceivedAdapter. onResume calls galeerymethod, which shows a non-cancelable progress
 * dialog, sends one JSON array request, and on success refills the list with parsed Gallerymodel
 * items. hidePDialog runs before each new dialog and in both callbacks, so an earlier dialog is
 * dismissed before another appears. Tapping an image opens the details screen with that image's
 * fields as extras.
 */
package com.cyravan.redsix.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Activity.ImagedetailsActivity;
import com.cyravan.redsix.Adapter.ShareReceivedAdapter;
import com.cyravan.redsix.Model.Gallerymodel;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedmembersFragment extends Fragment {
    GridView gallerygv;
    /**
     * Static and shared across instances. It is a separate list from ShareFragment.sendList
     * despite the same name, and it is cleared on every answer.
     */
    public static List<Gallerymodel> sendList = new ArrayList<>();
    ShareReceivedAdapter galleryadapter;
    String res, messge, moodvalue, custid, merch;
    ProgressDialog pdialog;
    SharedPreferences sharedPreferences;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sharedmembers, container, false);
        gallerygv = (GridView) view.findViewById(R.id.galleryreceivedgridview);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        custid = sharedPreferences.getString("userid", "");
        // Missing ids become empty strings and are placed in the URL as they are.
        merch = sharedPreferences.getString("merchantid", "");

        galleryadapter = new ShareReceivedAdapter(getActivity(), sendList);
        gallerygv.setAdapter(galleryadapter);
        gallerygv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ImagedetailsActivity.class);
                // The grid position is used as the list index, with no bounds check. It relies on
                // the adapter showing sendList one item per cell.
                intent.putExtra("image", sendList.get(position).getPath());
                intent.putExtra("privateid", sendList.get(position).getPrivateId());
                intent.putExtra("desc", sendList.get(position).getDescription());
                intent.putExtra("createdate", sendList.get(position).getCreatedDate());
                // The host is not finished here, so back returns to this screen. onResume then
                // reloads the list.
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches again, and the answer replaces the contents rather than appending
        // to them.
        galeerymethod();
    }

    private void galeerymethod() {
        // A fetch still running from an earlier resume gives up its dialog to this one.
        hidePDialog();
        // The dialog cannot be cancelled by the user. It stays until a callback or the next fetch
        // dismisses it.
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Getting Your Gallery...");
        pdialog.setCancelable(false);
        pdialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // A fresh queue serves only this request and is stopped when that request completes.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        String url = "https://deals-portal.example/services/appservices.asmx/GetRedsixPrivateSharedByCustomers?cid=" + custid + "&mid=" + merch + "&msid=0";
        Log.d("sss", "url:" + url);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("c", response.toString());
                hidePDialog();
                // Cleared as the answer comes, so answers of two resumes don't both add their
                // items.
                sendList.clear();
                // Each item needs all four keys. One that lacks a key is skipped, and an empty
                // answer leaves the grid blank.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        Gallerymodel gallerymodel = new Gallerymodel();
                        gallerymodel.setPath(jsonObject.getString("Path"));
                        gallerymodel.setDescription(jsonObject.getString("Description"));
                        gallerymodel.setCreatedDate(jsonObject.getString("CreatedDate"));
                        gallerymodel.setPrivateId(jsonObject.getString("PrivateId"));
                        sendList.add(gallerymodel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                galleryadapter.notifyDataSetChanged();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load only removes the dialog, leaving the previous images in place
                // without telling the user.
                hidePDialog();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Safe to call with no dialog showing. The null check and reset make it idempotent.
     */
    private void hidePDialog() {
        if (pdialog != null) {
            pdialog.dismiss();
            pdialog = null;
        }
    }
}
