/*
 * Shows the user's surveys in a ListView backed by SurveyAdapter. onCreate builds the adapter over
 * the empty surveylist and shows a progress dialog the user cannot cancel. It then fires one GET
 * with the user and merchant ids. The response adds an id, number and image for each survey to
 * surveylist and then notifies the adapter. The success path and the error path both close the
 * dialog through hidePDialog().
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
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Adapter.SurveyAdapter;
import com.cyravan.redsix.Model.Surveymodel;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The surveys open to the user; a survey's button opens its page in MyWebViewActivity.
 */
public class SurveyActivity extends AppCompatActivity {
    ListView listView;
    SurveyAdapter adapter;
    private List<Surveymodel> surveylist = new ArrayList<>();
    ProgressDialog pDialog;
    SharedPreferences sharedPreferences;
    String custid, merch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Survey");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SurveyActivity.this);
        custid = sharedPreferences.getString("userid", "");
        // Both ids come from the default preferences; a missing value is sent as an empty
        // parameter.
        merch = sharedPreferences.getString("merchantid", "");
        listView = (ListView) findViewById(R.id.surveylistview);
        // The adapter gets the same surveylist that the response later fills, so a notify is
        // enough to show new rows.
        adapter = new SurveyAdapter(SurveyActivity.this, surveylist);
        listView.setAdapter(adapter);
        // The dialog cannot be cancelled, so it blocks the screen until the request answers or
        // fails. It is shown before the request is queued.
        pDialog = new ProgressDialog(SurveyActivity.this);
        pDialog.setMessage("Loading Surveys...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(SurveyActivity.this);
        // ci and mi are appended without encoding.
        String url = "https://portal.example/d/appservices/appsurveys.aspx?ci=" + custid + "&mi=" + merch;
        Log.d("sss", "url:" + url);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("c", response.toString());
                // The dialog is dismissed before parsing, so it goes away even if every row fails
                // to parse.
                hidePDialog();
                // A row missing SurveyId, SurveyNumber or SurveyImage throws a JSONException and
                // is left out; the other rows are still listed.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        Surveymodel surveymodel = new Surveymodel();
                        surveymodel.setSurveyid(jsonObject.getString("SurveyId"));
                        surveymodel.setSurveynumber(jsonObject.getString("SurveyNumber"));
                        surveymodel.setSurveyimage(jsonObject.getString("SurveyImage"));
                        surveylist.add(surveymodel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // One notify after the loop shows all added rows; an empty reply leaves an empty
                // list.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No message is shown on failure, so the list just stays empty.
                hidePDialog();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * The null check plus the reset makes a second call harmless.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Up behaves like Back and then finishes; other items go to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
