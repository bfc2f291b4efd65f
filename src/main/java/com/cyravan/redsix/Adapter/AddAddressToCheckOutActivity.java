/*
 * Collects a delivery address and postal code for one cart and places the order through a GET with
 * act=3. The button handler trims both fields and requires only the address. checkout() shows a
 * progress dialog, sends the cart id, user id and encoded fields, and reads res from the first
 * element of the JSON array reply. On res 1 it returns to BasketSixActivity. Any other reply, a
 * parse failure or a network error only closes the dialog.
 */
package com.cyravan.redsix.Adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Activity.BasketSixActivity;
import com.cyravan.redsix.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Checkout of one cart (int extra cartid): the delivery address and postal code are sent and the
 * server turns the cart into an order, which then shows under the basket's RECEIPTS tab.
 */
public class AddAddressToCheckOutActivity extends AppCompatActivity {

    EditText address, postalcode;
    Button placeorder;
    ProgressDialog pDialog;
    SharedPreferences sharedPreferences;
    String custid, addressvalue, postalvalue;
    int cartid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address_to_check_out);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Checkout");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        custid = sharedPreferences.getString("userid", "");
        // The cart id is read as an int extra; without it cartid is 0, and that value is sent as
        // it is.
        cartid = getIntent().getIntExtra("cartid", 0);

        address = findViewById(R.id.checkoutaddressedt);
        postalcode = findViewById(R.id.checkoutpostalcodeedt);
        placeorder = findViewById(R.id.btnplaceorder);
        placeorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressvalue = address.getText().toString().trim();
                postalvalue = postalcode.getText().toString().trim();
                // The postal code may be empty, in which case it is sent as an empty pc parameter.
                if (TextUtils.isEmpty(addressvalue)) {
                    Toast.makeText(getApplicationContext(), "Please Enter Address", Toast.LENGTH_SHORT).show();
                } else {
                    checkout();
                }
            }
        });
    }

    public void checkout() {
        // The dialog cannot be cancelled, so the user waits here until the request succeeds or
        // fails.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading ... ");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue queue = Volley.newRequestQueue(this);
        // Both typed fields go through Uri.encode, so spaces, commas or & in an address stay
        // inside their own parameter; cartid and custid are appended as they are.
        String Url = "https://www.dealcart.example/d/AppServices/appdealcart.aspx?cartid=" + cartid + "&cid=" + custid
                + "&add=" + Uri.encode(addressvalue) + "&pc=" + Uri.encode(postalvalue) + "&act=3";
        Log.e("checkoutURL: ", Url);
        StringRequest sr = new StringRequest(StringRequest.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed first, so it closes whatever the reply holds.
                pDialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Only res == 1 counts as success. A reply of [{"res":0}] keeps the user on
                    // this screen with no message, and a reply that is not JSON ends in the catch
                    // below.
                    if (jsonArray.getJSONObject(0).getInt("res") == 1) {
                        Toast.makeText(getApplicationContext(), "Order Placed Successfully", Toast.LENGTH_SHORT).show();
                        // Back to the basket, closing the cart screen, so RECEIPTS loads the new order.
                        startActivity(new Intent(AddAddressToCheckOutActivity.this, BasketSixActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        // Ends this screen as well, so the filled checkout form is not left in the
                        // task.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only closes the dialog; the typed address stays in place so
                // the user can press the button again.
                pDialog.dismiss();
            }
        });
        queue.add(sr);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only finishes this screen, returning to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
