/*
 * Shows the user's private gallery images in a grid and offers a button to create a new image. The
 * view is built once in onCreateView, but the data is reloaded in onResume. galeerymethod shows a
 * blocking progress dialog and sends one JSON array request with customer and merchant ids from
 * shared preferences. On success it refills sendList from the parsed items. sendList is static, so
 * every instance shares it and its contents outlive the fragment. Tapping an image or the button
 * starts another activity and finishes the host.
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
import android.widget.Button;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Activity.ExampleActivity;
import com.cyravan.redsix.Activity.ImagedetailsActivity;
import com.cyravan.redsix.Adapter.Galleryadapter;
import com.cyravan.redsix.Model.Gallerymodel;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareFragment extends Fragment {
    GridView gallerygv;
    /**
     * This list belongs to the class rather than to an instance, lives as long as the process, and
     * is reachable from outside as ShareFragment.sendList.
     */
    public static List<Gallerymodel> sendList = new ArrayList<>();
    Galleryadapter galleryadapter;
    String res, messge, moodvalue, custid, merch;
    ProgressDialog pdialog;
    SharedPreferences sharedPreferences;
    Button createimage;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        gallerygv = (GridView) view.findViewById(R.id.gallerygridview);
        createimage = (Button) view.findViewById(R.id.creatimagebtn);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        custid = sharedPreferences.getString("userid", "");
        // Both ids default to an empty string, which goes into the request URL unchanged.
        merch = sharedPreferences.getString("merchantid", "");

        gallerygv = (GridView) view.findViewById(R.id.gallerygridview);
        galleryadapter = new Galleryadapter(getActivity(), sendList);
        gallerygv.setAdapter(galleryadapter);
        gallerygv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extra names are what the details screen looks up, so renaming one here needs
                // the same change where it is read.
                Intent intent = new Intent(getActivity(), ImagedetailsActivity.class);
                // position indexes sendList directly, so it matches the grid cell only while the
                // adapter shows one cell per list item, in list order.
                intent.putExtra("image", sendList.get(position).getPath());
                intent.putExtra("privateid", sendList.get(position).getPrivateId());
                intent.putExtra("desc", sendList.get(position).getDescription());
                intent.putExtra("createdate", sendList.get(position).getCreatedDate());
                startActivity(intent);
                // The host is finished, so back from the details screen does not return to this
                // grid.
                getActivity().finish();
            }
        });
        createimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ExampleActivity.class);
                startActivity(intent);
                // As with a tap, the host closes. The grid is rebuilt only when the host is
                // started again and this fragment resumes.
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches again. The answer replaces the list, so returning to the screen
        // rebuilds the grid instead of appending duplicates.
        galeerymethod();
    }

    private void galeerymethod() {
        // A fetch still running from an earlier resume gives up its dialog to this one.
        hidePDialog();
        // The dialog is not cancelable, so only a callback below or the next fetch's hidePDialog
        // removes it.
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Getting Your Gallery...");
        pdialog.setCancelable(false);
        pdialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // The queue is used for this one request and stopped once it finishes, so its threads do
        // not linger.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        String url = "https://deals-portal.example/services/appservices.asmx/GetRedsixPrivate?cid=" + custid + "&mid=" + merch + "&msid=0";
        Log.d("sss", "url:" + url);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("c", response.toString());
                hidePDialog();
                // Cleared as the answer comes, so answers of two resumes don't both add their
                // items.
                sendList.clear();
                // An empty array leaves the grid empty. An item missing any of Path, Description,
                // CreatedDate or PrivateId is skipped and the rest still load.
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
                // On failure the grid keeps what sendList held before, and no message is shown.
                hidePDialog();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Setting the field to null makes a repeated call do nothing. This lets galeerymethod call it
     * before every new dialog.
     */
    private void hidePDialog() {
        if (pdialog != null) {
            pdialog.dismiss();
            pdialog = null;
        }
    }
}
