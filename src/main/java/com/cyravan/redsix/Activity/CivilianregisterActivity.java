/*
 * Collects a civilian's name, contact details, postal code and PIN from a form, checks the
 * required fields in a fixed order and posts them to a registration service. onCreate binds the
 * inputs and reads the stored group ID once, and the button calls validation. Validation fills the
 * shared string fields that civilianregister's getParams later reads, so those fields must be set
 * before the request is queued. A progress dialog blocks the screen until the response or error
 * arrives; a success message opens the login screen, and any other reply is shown as server text.
 */
package com.cyravan.redsix.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.R;

import java.util.HashMap;
import java.util.Map;

public class CivilianregisterActivity extends AppCompatActivity {
    private EditText firstname, email, mobile, pin, cpin, lastname, postalcode;
    private Button createaccount;
    /**
     * These strings are written by validation and read back by getParams when Volley builds the
     * request body; merch holds the stored group ID.
     */
    String fnamevalue, emailvalue, mobilevalue, pinvalue, confirmpinvalue, loginid, lnamevalue, postalvalue, merch, screen, result;
    SharedPreferences sharedPreferences;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_civilianregister);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Register");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));

        firstname = (EditText) findViewById(R.id.civilianfirstnameedtid);
        lastname = (EditText) findViewById(R.id.civilianlastnameedtid);
        mobile = (EditText) findViewById(R.id.civilianmobileedtid);
        email = (EditText) findViewById(R.id.civilianemailedtid);
        pin = (EditText) findViewById(R.id.civilianpinedtid);
        cpin = (EditText) findViewById(R.id.civilianconfirmpinedtid);
        postalcode = (EditText) findViewById(R.id.civilianpincodeedtid);
        createaccount = (Button) findViewById(R.id.button);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Read once when the screen is created; if no "GroupID" is stored, an empty string is what
        // gets sent as "mi".
        merch = sharedPreferences.getString("GroupID", "");

        createaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            validation();

            }
        });
    }

    /**
     * Only the first failing check shows a toast, and the request starts only when every check
     * passes. Email, last name and postal code are never checked, so they can go out empty. The
     * method returns false on every path, so callers cannot learn the outcome from it.
     */
    protected boolean validation() {

        mobilevalue = mobile.getText().toString().trim();
        fnamevalue = firstname.getText().toString().trim();
        lnamevalue = lastname.getText().toString().trim();

        emailvalue = email.getText().toString().trim();
        postalvalue = postalcode.getText().toString().trim();
        confirmpinvalue = cpin.getText().toString().trim();
        pinvalue = pin.getText().toString().trim();

        if (TextUtils.isEmpty(fnamevalue)) {
            Toast.makeText(getApplicationContext(), "Please Enter Firstname", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mobilevalue)) {
            Toast.makeText(getApplicationContext(), "Please Enter Mobile number", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pinvalue)) {
            Toast.makeText(getApplicationContext(), "Please Enter Pin", Toast.LENGTH_SHORT).show();
        } else if (pin.getText().toString().length() < 4) {
            Toast.makeText(getApplicationContext(), "Please Enter 4 Digit Pin", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(confirmpinvalue)) {
            Toast.makeText(getApplicationContext(), "Please Enter Confirm Pin", Toast.LENGTH_SHORT).show();
        } else if (cpin.getText().toString().length() < 4) {
            Toast.makeText(getApplicationContext(), "Please Enter 4 Digit Pin", Toast.LENGTH_SHORT).show();
        }else if (!pinvalue.equals(confirmpinvalue)) {
            Toast.makeText(getApplicationContext(),"Pin And Confirm Pin Not Match",Toast.LENGTH_SHORT).show();
        } else {

            civilianregister();

        }
        return false;
    }

    public void civilianregister() {
        // The dialog cannot be cancelled, which keeps the user from resubmitting while a request
        // is pending; only hidePDialog closes it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Creating Account   ...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Each submit builds a fresh queue. The finished listener stops it once its single request
        // completes, so its threads do not outlive that request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // the pin and the other fields go in the POST body, not in the URL
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.appservice.example/d/appservices/appregister.aspx", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("s","login data :"+response);

                hidePDialog();
                // Success is recognised only by this substring in the body. Any other reply,
                // including an empty one, falls to the else branch and is shown verbatim.
                if (response.contains("Thanks for registering with us.")) {
                    Toast.makeText(getApplicationContext(), "Thanks for registering with us.", Toast.LENGTH_LONG).show();
                    // finish removes the form, so going back from the login screen does not return
                    // here.
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    finish();
                      } else {

                    Toast.makeText(getApplicationContext(),  "" + response, Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley routes both network failures and error HTTP statuses here; the dialog is
                // dismissed before the generic message is shown.
                hidePDialog();
                Toast.makeText(getApplicationContext(), "Registration failed. Please try again.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("em", emailvalue);
                params.put("mo", mobilevalue);
                params.put("fn", fnamevalue);
                params.put("ln", lnamevalue);
                params.put("pin", pinvalue);
                params.put("add", "address");
                params.put("pc", postalvalue);
                params.put("stid", "0");
                params.put("mi", merch);
                params.put("ugid", "5");
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }
    private void hidePDialog() {
        // Clearing the reference makes a repeated call do nothing.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }

    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Up navigation opens the mobile number check screen and closes this one; the super call
        // still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(getApplicationContext(), MobilenumbercheckActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
