/*
 * Shows the games of the merchant whose id is stored in the default shared preferences. onCreate
 * connects a GamesAdapter to movieList, shows a progress dialog and sends one Volley JSON-array
 * GET. The response listener turns each array entry into a GamesModel, appends it to the list the
 * adapter holds and refreshes the adapter once. The response listener, the error listener and
 * onDestroy all close the dialog through hidePDialog, which allows repeated calls.
 */
package com.cyravan.redsix.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Adapter.GamesAdapter;
import com.cyravan.redsix.Model.GamesModel;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamesActivity extends AppCompatActivity {
    /**
     * The adapter holds this same list object, so entries added here appear after
     * notifyDataSetChanged; the list is only appended to, never cleared.
     */
    private List<GamesModel> movieList = new ArrayList<GamesModel>();
    private ListView listView;
    private GamesAdapter adapter;
    private ProgressDialog pDialog;
    SharedPreferences sharedPreferences;
    String custid,merch,moodvalue,res;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Games");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));
        listView = (ListView) findViewById(R.id.gameslistview);

        adapter = new GamesAdapter(this, movieList);
        listView.setAdapter(adapter);

        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(GamesActivity.this);
        // Missing keys read as empty strings, so with no stored merchant the request is sent with
        // an empty mid parameter.
        custid=sharedPreferences.getString("userid","");
        merch=sharedPreferences.getString("merchantid","");
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        // A queue is built each time the screen is created, and the games request is the only one
        // added to it.
        RequestQueue rQ = Volley.newRequestQueue(this);

        String url="https://backend.example/d/appservices/appgamesbymerchant.aspx?&mid="+merch;

        JsonArrayRequest jsonReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("onResponse Games: ", response.toString());
                        hidePDialog();
                        // The try sits inside the loop, so a JSONException from one entry (for
                        // example a missing GameTitle key, which getString rejects) drops only
                        // that game and the rest are still added.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                GamesModel movielist = new GamesModel();
                                movielist.setGameTitle(obj.getString("GameTitle"));
                                movielist.setCoverimage(obj.getString("coverimage"));
                                movielist.setGameConditions(obj.getString("GameConditions"));
                                movielist.setGameDescription(obj.getString("GameDescription"));
                                movielist.setGameId(obj.getString("GameId"));
                                movielist.setGameImage(obj.getString("GameImage"));
                                movieList.add(movielist);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        // One refresh after the whole array is parsed, not one per entry.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("", "Error: " + error.getMessage());
                // On failure the list stays empty and only the dialog is closed.
                hidePDialog();
            }
        });
        rQ.add(jsonReq);
    }
    /**
     * A request that answers after the user left finds the dialog already gone.
     */
    @Override
    protected void onDestroy() {
        hidePDialog();
        super.onDestroy();
    }
    private void hidePDialog() {
        // Nulling the field turns later calls into no-ops, so whichever of the response, error or
        // onDestroy runs first closes the dialog and the others skip it.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Up navigation acts as a back press plus finish; the method then returns the
                // superclass result for every item.
                super.onBackPressed();
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
