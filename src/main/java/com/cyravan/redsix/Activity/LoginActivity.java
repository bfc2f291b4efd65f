/*
 * Signs a customer in with mobile number and pin: the button checks that both fields are filled,
 * then login posts them with the stored GroupID to the login service. A res of 1 in the first JSON
 * object stores CustomerId and MerchantId as userid and merchantid, which other screens read, and
 * opens CivilianActivity in place of this one. Any other res shows the server's message.
 */
package com.cyravan.redsix.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {
    EditText mobile, pin;
    Button login;
    private ProgressDialog pDialog;
    SharedPreferences sharedPreferences;
    /**
     * mobilevalue and pinvalue are set on each tap before login runs, and getParams reads them
     * later, when Volley builds the request body.
     */
    String mobilevalue, pinvalue, merch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setTitle("Login");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The group id saved earlier under GroupID is sent as mi; if none was saved, it is the
        // empty string.
        merch = sharedPreferences.getString("GroupID", "");
        mobile = findViewById(R.id.loginmobileedtid);
        pin = findViewById(R.id.loginpinedtid);
        login = findViewById(R.id.loginbtn);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobilevalue = mobile.getText().toString().trim();
                pinvalue = pin.getText().toString().trim();
                // Mobile is checked first, so with both fields empty only the mobile prompt shows.
                // Because of trim, spaces alone count as empty.
                if (TextUtils.isEmpty(mobilevalue)) {
                    Toast.makeText(getApplicationContext(), "Please Enter Mobile number", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pinvalue)) {
                    Toast.makeText(getApplicationContext(), "Please Enter Pin", Toast.LENGTH_SHORT).show();
                } else {
                    login();
                }
            }
        });
    }

    public void login() {
        pDialog = new ProgressDialog(LoginActivity.this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        // A new request queue is made per login. The progress dialog cannot be cancelled, so it
        // blocks the screen until a response or error arrives.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String Url = "https://www.portal.example/d/appservices/applogin.aspx";
        // a POST so the pin goes in the body, not in the URL
        StringRequest request = new StringRequest(Request.Method.POST, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hidePDialog();
                try {
                    // The answer must be a JSON array and only its first object is read, e.g.
                    // [{"res":"1","CustomerId":"7","MerchantId":"3"}] signs in customer 7 under
                    // merchant 3.
                    JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                    if (jsonObject.getString("res").equals("1")) {
                        // commit writes synchronously, so the ids are stored before
                        // CivilianActivity starts. finish then removes the login screen so Back
                        // does not return to it.
                        sharedPreferences.edit().putString("userid", jsonObject.getString("CustomerId"))
                                .putString("merchantid", jsonObject.getString("MerchantId")).commit();
                        startActivity(new Intent(getApplicationContext(), CivilianActivity.class));
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Unparsable answers are only logged. The dialog is already hidden, so the
                    // user sees nothing.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only hide the dialog, without a message.
                hidePDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("mob", mobilevalue);
                params.put("pin", pinvalue);
                params.put("mi", merch);
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Nulling pDialog after dismiss means a second call finds nothing to dismiss.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
