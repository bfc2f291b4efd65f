/*
 * Loads the cart that the customer stored under userid holds with the merchant stored under
 * merchantid, and shows it as a list. onCreate prepares the list and preferences, binds the
 * RecyclerView through initUI, then calls getMerchantItems. That method shows a blocking progress
 * dialog and sends one Volley GET. Its response handler turns the JSON array into CartIResponse
 * objects, each holding its CartItem entries, and hands the collected list to a new
 * CartItemListAdapter. An empty response opens a one-button dialog whose OK closes the screen,
 * while a network error only dismisses the progress dialog.
 */
package com.cyravan.redsix.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Adapter.CartItemListAdapter;
import com.cyravan.redsix.Model.goods_cart_items.CartIResponse;
import com.cyravan.redsix.Model.goods_cart_items.CartItem;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartItemsActivity extends AppCompatActivity {

    RecyclerView rvItems;
    /**
     * Recreated by every getMerchantItems call; both the success and the error callback dismiss
     * it.
     */
    ProgressDialog pDialog;
    /**
     * Cart entries shown by the adapter; created once in onCreate and cleared at the start of each
     * load, so a reload replaces rather than appends.
     */
    List<CartIResponse> list;
  /**
   * Reassigned to a new ArrayList for each cart in the response, so every CartIResponse gets its
   * own item list instead of a shared one.
   */
  List<CartItem> cartItems;

    ImageView ivBack;
    TextView tvHeader;
   CartItemListAdapter itemAdapter;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_items);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("CartItems");

        // Must exist before getMerchantItems runs, because that method clears it first.
        list = new ArrayList<>();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // initUI has to run before the request goes out, because the response callback sets the
        // adapter on rvItems.
        initUI();
        getMerchantItems();
    }

    public void getMerchantItems() {

        // Not cancelable, so the screen stays blocked until the response or error callback
        // dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading ... ");
        pDialog.setCancelable(false);
        pDialog.show();
        list.clear();

        // A new request queue is created on each call.
        RequestQueue queue = Volley.newRequestQueue(this);

        // Missing userid or merchantid preferences fall back to empty strings, so the request is
        // still sent with blank cid or mid values; ugid is fixed at 1.
        String mechantURL = "https://www.dealservice.example/d/AppServices/appdealcart.aspx?cid=" + sharedPreferences.getString("userid", "") + "&mid=" + sharedPreferences.getString("merchantid", "") + "&ugid=1";
        Log.e("mechantURL: ", mechantURL);
        StringRequest jsonArrayRequest = new StringRequest
                (Request.Method.GET, mechantURL, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("mechantCartItems: ", response);
                        // Dismissed before parsing, so a body that fails to parse still frees the
                        // screen; the outer JSONException is only printed and nothing else is
                        // shown.
                        pDialog.dismiss();
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            // holds the last cart read; an unreadable entry repeats it
                            CartIResponse object = null;
                            // isNull(0) is true both for a null first element and for an empty
                            // array, since an index past the end reads as missing; for example the
                            // body [] takes this branch and shows the empty-cart dialog.
                            if (jsonArray.isNull(0) || response.length() <= 0) {

                                final Dialog dialog = new Dialog(CartItemsActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.alertscreen);
                                dialog.setCancelable(false);
                                TextView tvmessage = (TextView)dialog.findViewById(R.id.resultalerttvid);
                                Button cancelbtn=(Button)dialog.findViewById(R.id.cancelbtn);
                                Button okbtn=(Button)dialog.findViewById(R.id.okbtnid);
                                tvmessage.setText("Your Cart is Currently Empty.");
                                cancelbtn.setVisibility(View.GONE);
                                okbtn.setText("ok");
                                //button click event
                                okbtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // OK also leaves this screen through onBackPressed, so the
                                        // empty list behind the dialog is never left showing.
                                        onBackPressed();
                                    }
                                });
                                dialog.show();
                            } else {
                                // One list entry is added per array element, whether or not it
                                // parsed; for example a three-element array always yields three
                                // entries in list.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        Log.e("outerLoop ", " " + i);
                                        // For the first element there is no earlier cart yet, so
                                        // if it is not an object, null is what gets added to list.
                                        JSONObject json = jsonArray.getJSONObject(i);
                                        CartIResponse carts = new CartIResponse();
                                        // A missing or mistyped field throws here and skips every
                                        // later setter, but the partly filled cart is still
                                        // assigned to object below and added.
                                        try {
                                            carts.setCartId(json.getInt("CartId"));
                                            carts.setCustomerId(json.getInt("CustomerId"));
                                            carts.setMerchantId(json.getInt("MerchantId"));
                                            carts.setMerchantName(json.getString("MerchantName"));
                                            carts.setMerchantPaypalAccount(json.getString("MerchantPaypalAccount"));
                                            carts.setMerchantLogo(json.getString("MerchantLogo"));
                                            carts.setCustomerName(json.getString("CustomerName"));
                                            carts.setCustomerEmail(json.getString("CustomerEmail"));
                                            carts.setCustomerMobile(json.getString("CustomerMobile"));
                                            carts.setTotalQty(json.getInt("TotalQty"));
                                            carts.setTotalPrice(json.getString("TotalPrice"));
                                            carts.setTotalDisplayPrice(json.getString("TotalDisplayPrice"));
                                            carts.setAddedDate(json.getString("AddedDate"));

                                            JSONArray jsonArray1 = json.getJSONArray("CartItems");
                                            cartItems = new ArrayList<>();
                                            for (int j = 0; j < jsonArray1.length(); j++) {
                                                CartItem item = new CartItem();
                                                JSONObject jsonObject = jsonArray1.getJSONObject(j);
                                                Log.e("innerLoop ", " " + jsonObject.toString());
                                              item.setCartId(jsonObject.getInt("CartId"));
                                              item.setCartItemId(jsonObject.getInt("CartItemId"));
                                              item.setDealId(jsonObject.getInt("DealId"));
                                              item.setCustomerId(jsonObject.getInt("CustomerId"));
                                              item.setMerchantId(jsonObject.getInt("MerchantId"));
                                              item.setDealName(jsonObject.getString("DealName"));
                                              item.setDealImage(jsonObject.getString("DealImage"));
                                              item.setQty(jsonObject.getInt("Qty"));
                                              item.setPrice(jsonObject.getDouble("Price"));
                                              item.setDisplayPrice(jsonObject.getString("DisplayPrice"));
                                              item.setSellingDealPrice(jsonObject.getDouble("SellingDealPrice"));
                                              item.setAddedDate(jsonObject.getString("AddedDate"));
                                              item.setDealAttributeValues(jsonObject.getString("DealAttributeValues"));

                                              cartItems.add(item);
                                            // setCartItems runs inside the loop with the same list
                                            // each time, so the cart ends up with all its items;
                                            // when CartItems is empty the loop body never runs and
                                            // setCartItems is not called for that cart.
                                            carts.setCartItems(cartItems);

                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        object = carts;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    list.add(object);
                                }

                                LinearLayoutManager llm = new LinearLayoutManager(CartItemsActivity.this);
                                // A new adapter and layout manager are built on every successful
                                // load, replacing whatever rvItems showed before.
                                itemAdapter = new CartItemListAdapter(CartItemsActivity.this, list);
                                rvItems.setAdapter(itemAdapter);
                                rvItems.setLayoutManager(llm);
                                itemAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An error only removes the progress dialog; the list keeps its previous
                        // content and no message is shown.
                        pDialog.dismiss();
                    }
                });
        queue.add(jsonArrayRequest);
    }

    private void initUI() {
        rvItems = (RecyclerView) findViewById(R.id.rvItems);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
