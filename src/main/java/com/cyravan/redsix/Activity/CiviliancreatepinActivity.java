/*
 * Collects a mobile number and a pin entered twice, checks them locally, then posts them to the
 * server to set the account pin. The click handler copies the three inputs into fields first, and
 * both validation and the request's getParams read those fields, so that copy must happen before
 * either runs. A reply that counts as success sends the user to the login screen; otherwise the
 * server's text or a failure message is shown. The progress dialog field is shared between
 * civilianregister and hidePDialog.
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

public class CiviliancreatepinActivity extends AppCompatActivity {
    EditText ccpin, cpin, cmobile;
    private ProgressDialog pDialog;
    SharedPreferences sharedPreferences;
    String mobilevalue, pinvalue,postalvalue, emailvalue, lnamevalue, fnamevalue,result,merch;
    Button createaccount;
String screen,loginid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_civiliancreatepin);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Create Pin");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // merch comes from the stored GroupID and is posted as mi; an unset group gives an empty
        // value.
        merch = sharedPreferences.getString("GroupID","");
       cmobile =findViewById(R.id.civiliancmobileedtid);
        cpin = findViewById(R.id.civiliancpinedtid);
        ccpin = findViewById(R.id.civiliancconfirmpinedtid);
        createaccount = findViewById(R.id.civilianccreateaccountbutton);
        createaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed here, so spaces around the number or pin are not sent.
                mobilevalue = cmobile.getText().toString().trim();
                pinvalue = cpin.getText().toString().trim();
                // emailvalue holds the confirmation pin
                emailvalue = ccpin.getText().toString().trim();
                // On false the user sees the specific toast from validation followed by this
                // generic one.
                if (validation()){
                    civilianregister();
                }
                else {
                    Toast.makeText(getApplicationContext(), "Please enter all fields", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Checks the fields in order, shows a toast for the first that fails and returns false; it
     * returns true only when every check passes. The length checks read the raw pin text rather
     * than the trimmed value and set only a minimum of 4 characters, so 12345 passes, while 1234
     * against a confirmation of 1243 fails the last check.
     */
    protected boolean validation() {
        if (TextUtils.isEmpty(mobilevalue)) {
            Toast.makeText(getApplicationContext(), "Please Enter Mobile number", Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(pinvalue)) {
            Toast.makeText(getApplicationContext(), "Please Enter Pin", Toast.LENGTH_SHORT).show();
        }
        else if (cpin.getText().toString().length() < 4) {
            Toast.makeText(getApplicationContext(), "Please Enter 4 Digit Pin", Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(emailvalue)) {
            Toast.makeText(getApplicationContext(), "Please Enter Confirm Pin", Toast.LENGTH_SHORT).show();
        }
        else if (cpin.getText().toString().length() < 4) {
            Toast.makeText(getApplicationContext(), "Please Enter 4 Digit Pin", Toast.LENGTH_SHORT).show();
        }
        else if (!pinvalue.equals(emailvalue)) {
            Toast.makeText(getApplicationContext(), "Pin And Confirm Pin Not Match", Toast.LENGTH_SHORT).show();
        }
        else
            return true;
        return false;
    }
   public void civilianregister() {
        // The dialog can't be cancelled, so the screen stays blocked until the reply or error
        // handler calls hidePDialog.
        pDialog = new ProgressDialog(CiviliancreatepinActivity.this);
        pDialog.setMessage("Creating Account   ...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The queue is created per call and stopped as soon as its one request finishes, whether
        // it succeeded or failed.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        String Url = "https://www.portal.example/d/appservices/appcheckmobile.aspx";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d("s", "login data :"+s);
                        hidePDialog();
                        // Success is any reply containing the character 1 anywhere, so replies
                        // such as 1 or 10 both count; any other text is shown to the user as the
                        // server sent it.
                        if(s.contains("1")){
                            Toast.makeText(getApplicationContext(), "Create Pin Successfully.", Toast.LENGTH_LONG).show();
                            Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
                            startActivity(intent);
                            // finish removes this screen, so Back from the login screen does not
                            // return to pin creation.
                            finish();
                        }
                       else {
                            Toast.makeText(getApplicationContext(), ""+s, Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hidePDialog();
                Toast.makeText(getApplicationContext(), "Create Pin failed. Please try again.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("mob", mobilevalue);
                params.put("pin", pinvalue);
                params.put("mi", merch);
                params.put("ugid", "5");
                params.put("mul", "1");
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Setting the field to null makes a second call do nothing, since only a non-null dialog is
     * dismissed.
     */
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
              // Up opens the mobile number check screen and finishes this one; with no break the
              // switch falls through and the default handling still runs.
              Intent  intent=new Intent(getApplicationContext(),MobilenumbercheckActivity.class);
                startActivity(intent);
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
