/*
 * Loads the user's profile from the server into editable fields and sends edited values back.
 * onCreate wires the gender spinner, starts getprofile and binds save to updateprofile, which
 * after a successful save calls getprofile again so the form shows what the server now holds. Both
 * requests use the user id and merchant id read in onCreate and share the pDialog field that
 * hidePDialog dismisses. Spinner positions 0 and 1 map to the codes M and F used in the requests.
 */
package com.cyravan.redsix.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CivilianprofileActivity extends AppCompatActivity {
    EditText fname, lname, ccemail, ccmobile, ccpin, ccpostal, ccmonth, ccyear;
    ProgressDialog pDialog;
    SharedPreferences sharedPreferences;
    Spinner gender;
    public String merch, custid;
    Button save;
    /**
     * Order matters: getprofile selects position 0 for M and 1 for F, so reordering this array
     * would show the wrong label.
     */
    String[] Gendertypess = {"Male", "Female"};
    private String firstname_value, lastname_value,
            emailAddress_value, mobileNumber_value, gender_value, pin_value, cont1_value, cont2_value, month_value, cont3_value, location_value, info_value, served_value, overseas_value;
    private String gendergetvalue, year_value, ppostal_valu;
    private String imageurl, imagename_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_civilianprofile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Profile");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));
        fname = (EditText) findViewById(R.id.ceditprofile_firstname_edt);
        lname = (EditText) findViewById(R.id.ceditprofile_lastname_edt);
        ccemail = (EditText) findViewById(R.id.ceditprofile_Email_edt);
        ccmobile = (EditText) findViewById(R.id.ceditprofile_mobilenumber_edt);
        ccpin = (EditText) findViewById(R.id.ceditprofile_pin_edt);
        ccmonth = (EditText) findViewById(R.id.ceditprofile_month_edt);
        ccyear = (EditText) findViewById(R.id.ceditprofile_year_edt);
        ccpostal = (EditText) findViewById(R.id.ceditprofile_postal_edt);

        gender = (Spinner) findViewById(R.id.ceditprofile_gender_edt);
        save = (Button) findViewById(R.id.Editcivilianprofile_savebtn);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        custid = sharedPreferences.getString("userid", "");
        // The merchant id is read from the merchantid key; missing keys give empty strings, which
        // then go into both request URLs.
        merch = sharedPreferences.getString("merchantid", "");


        final ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<String>(
                getApplicationContext(), R.layout.activity_spinner_item, Gendertypess);
        spinnerArrayAdapter
                .setDropDownViewResource(R.layout.activity_spinner_item);

        gender.setAdapter(spinnerArrayAdapter);
        // Android reports the initial selection once the spinner is laid out, so gender_value
        // becomes M even before the profile loads; setSelection in getprofile then changes it to
        // the stored gender.
        gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String Gendertypessvalue = (String) spinnerArrayAdapter.getItem(position);
                if (Gendertypessvalue.equals("Male")) {
                    gender_value = "M";

                } else if (Gendertypessvalue.equals("Female")) {
                    gender_value = "F";

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // The load runs in the background, so a tap on save before it returns sends whatever the
        // fields hold at that moment.
        getprofile();
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateprofile();
            }
        });
    }

    /**
     * Copies each text field into its value field and sends them all as a GET query; gender_value
     * comes from the spinner listener, not from a text field.
     */
    public void updateprofile() {
        firstname_value = fname.getText().toString();
        lastname_value = lname.getText().toString();
        emailAddress_value = ccemail.getText().toString();
        mobileNumber_value = ccmobile.getText().toString();

        pin_value = ccpin.getText().toString();
        year_value = ccyear.getText().toString();
        month_value = ccmonth.getText().toString();
        ppostal_valu = ccpostal.getText().toString();


        pDialog = new ProgressDialog(CivilianprofileActivity.this);
        pDialog.setMessage("Uploading Details...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // User input goes through Uri.encode so spaces or an & don't break the query, e.g. a first
        // name of Ann Lee becomes Ann%20Lee; custid, merch and gender_value are added as they are.
        // The pin is sent as pw.
        String url = "https://www.portal.example/d/appservices/appeditprofile.aspx?cid=" + custid + "&mid=" + merch + "&em=" + Uri.encode(emailAddress_value) + "&fn=" + Uri.encode(firstname_value) + "&ln=" + Uri.encode(lastname_value) + "&pw=" + Uri.encode(pin_value) + "&po=" + Uri.encode(ppostal_valu) + "&action=update&ugid=5&g=" + gender_value + "&dp=1&sp=0&add=0&mul=1&mon=" + Uri.encode(month_value) + "&ye=" + Uri.encode(year_value);

        JsonArrayRequest stringRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("profile", "rsponse :" + response);
                // The save dialog is dismissed before getprofile shows a new one, so afterwards
                // the field holds only the loading dialog.
                hidePDialog();
                getprofile();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the form keeps the edited values and nothing is reloaded.
                hidePDialog();
            }
        });
        requestQueue.add(stringRequest);
    }

    public void getprofile() {
        pDialog = new ProgressDialog(CivilianprofileActivity.this);
        pDialog.setMessage("Loading Profile...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        String url = "https://www.portal.example/d/appservices/appprofile.aspx?ci=" + custid + "&mi=" + merch;
        JsonArrayRequest stringRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The profile contains the pin, so only its size is logged
                Log.d("profile", "rsponse :" + response.length());
                // Each object overwrites the same fields, so with several entries the last one
                // wins; an empty array leaves the form unchanged.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        fname.setText(jsonObject.getString("firstname"));
                        lname.setText(jsonObject.getString("lastname"));
                        ccpin.setText(jsonObject.getString("pin"));
                        ccemail.setText(jsonObject.getString("email"));
                        ccmobile.setText(jsonObject.getString("mobile"));
                        ccmonth.setText(jsonObject.getString("month"));
                        ccpostal.setText(jsonObject.getString("postalcode"));
                        ccyear.setText(jsonObject.getString("year"));
                        gendergetvalue = jsonObject.getString("Gender");
                        // Codes other than M or F leave the spinner where it was.
                        if (gendergetvalue.equals("M")) {
                            gender.setSelection(0);
                        } else if (gendergetvalue.equals("F")) {
                            gender.setSelection(1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
                // Dismissed after the loop, so a parse error in any object still ends the loading
                // dialog.
                hidePDialog();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hidePDialog();
            }
        });
        requestQueue.add(stringRequest);
    }

    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up acts like Back and finishes the screen; with no break the switch falls
                // through to the default handling.
                super.onBackPressed();
                finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
