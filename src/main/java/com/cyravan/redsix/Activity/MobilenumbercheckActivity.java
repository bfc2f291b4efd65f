/*
 * First-run screen that asks for a mobile number and lets the server choose the next screen. The
 * button handler trims and checks the input. checkmobile() then shows a blocking progress dialog
 * and sends a GET with the number and the stored group id. The first object of the reply routes to
 * registration, login or pin creation, and this screen closes. On a network error only the dialog
 * is dismissed.
 */
package com.cyravan.redsix.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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

public class MobilenumbercheckActivity extends AppCompatActivity {
    EditText mobile;
    Button next;
    private ProgressDialog pDialog;
    SharedPreferences sharedPreferences;
    String mobilevalue, merch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobilenumbercheck);
        getSupportActionBar().setTitle("Mobile Number");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // MainActivity writes GroupID before it starts this screen; if the key were missing, the
        // empty default would be sent as an empty mi value.
        merch = sharedPreferences.getString("GroupID", "");
        mobile = findViewById(R.id.mobilecheckedtid);
        next = findViewById(R.id.mobilecheckbtn);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobilevalue = mobile.getText().toString().trim();
                // Only emptiness is checked here; the format of the number is left to the server.
                if (TextUtils.isEmpty(mobilevalue)) {
                    Toast.makeText(getApplicationContext(), "Please Enter Mobile number", Toast.LENGTH_SHORT).show();
                } else {
                    checkmobile();
                }
            }
        });
    }

    public void checkmobile() {
        // A new dialog is made for each check because hidePDialog() nulls the field after
        // dismissing.
        pDialog = new ProgressDialog(MobilenumbercheckActivity.this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Uri.encode keeps characters such as + or spaces in the typed number from breaking the
        // query; merch is appended as it is.
        String Url = "https://www.portal.example/d/appservices/appcheckmobile.aspx?mob=" + Uri.encode(mobilevalue) + "&mi=" + merch;
        JsonArrayRequest request = new JsonArrayRequest(Url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                hidePDialog();
                try {
                    // Only the first element is read. An empty array makes getJSONObject throw a
                    // JSONException, which is only printed, so the screen stays open with the
                    // dialog already gone.
                    JSONObject jsonObject = response.getJSONObject(0);
                    Intent intent;
                    // Registered other than "1" opens registration. Registered "1" with PinSet "1"
                    // opens login. Registered "1" with any other PinSet opens pin creation; for
                    // example, Registered "1" and PinSet "0" goes to CiviliancreatepinActivity.
                    if (!jsonObject.getString("Registered").equals("1")) {
                        intent = new Intent(getApplicationContext(), CivilianregisterActivity.class);
                    } else if (jsonObject.getString("PinSet").equals("1")) {
                        intent = new Intent(getApplicationContext(), LoginActivity.class);
                    } else {
                        intent = new Intent(getApplicationContext(), CiviliancreatepinActivity.class);
                    }
                    startActivity(intent);
                    // The number screen closes once routed, so Back from the next screen does not
                    // return here.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the user only sees the dialog close and can press
                // the button again.
                hidePDialog();
            }
        });
        requestQueue.add(request);
    }

    /**
     * Dismisses the dialog and drops it. The null check makes a second call harmless.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
