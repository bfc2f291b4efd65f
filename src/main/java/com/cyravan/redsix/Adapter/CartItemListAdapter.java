/*
 * Lists cart entries, each showing its total display price above a nested list of that entry's
 * cart items, which is handed to a new CartItemsAdapter on every bind. All nested lists draw their
 * rows from one shared view pool. The Buy Now button opens the checkout screen with the entry's
 * cart id. apiCallRemoveItems sends a cart id and merchant id to the cart service and, on success,
 * has the hosting CartItemsActivity reload, so mContext must be that activity whenever it is
 * called.
 */
package com.cyravan.redsix.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Activity.CartItemsActivity;
import com.cyravan.redsix.Model.goods_cart_items.CartIResponse;
import com.cyravan.redsix.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartItemListAdapter extends RecyclerView.Adapter<CartItemListAdapter.ViewHolerRoster> {
    /**
     * Starts as the constructor's context but is replaced by the inflated view's context in
     * onCreateViewHolder; dialogs, activity starts and the cast to CartItemsActivity all use
     * whichever was set last.
     */
    Context mContext;
    private List<CartIResponse> itemList;
    ProgressDialog mProgressDialog;
    /**
     * Overwritten with the latest bound position on every bind and read back only within that same
     * bind.
     */
    int position;
    /**
     * One pool for every nested list, so item views scrolled out of one entry can be reused by
     * another entry's list.
     */
    private RecyclerView.RecycledViewPool viewPool =
            new RecyclerView.RecycledViewPool();

    public CartItemListAdapter(Context mContext, List<CartIResponse> itemList) {
        this.mContext = mContext;
        this.itemList = itemList;
    }

    @Override
    public CartItemListAdapter.ViewHolerRoster onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_merchants_items, parent, false);
        mContext = view.getContext();
        return new CartItemListAdapter.ViewHolerRoster(view);
    }

    @Override
    public void onBindViewHolder(CartItemListAdapter.ViewHolerRoster holder, int position) {
        this.position = position;
        final CartIResponse items = itemList.get(position);
        holder.tvTotalPriceValue.setText(itemList.get(this.position).getTotalDisplayPrice());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.rvMerchantItems.getContext(),
                LinearLayoutManager.VERTICAL, false);
        // Lets the nested list prefetch all of its item rows at once; an entry with 3 items gives
        // a prefetch count of 3.
        linearLayoutManager.setInitialPrefetchItemCount(items.getCartItems().size());
        // A new inner adapter is built on each bind, wrapping this entry's own item list.
        CartItemsAdapter cartItemsAdapter = new CartItemsAdapter (mContext, itemList.get(position).getCartItems());
        holder.rvMerchantItems.setLayoutManager(linearLayoutManager);
        holder.rvMerchantItems.setAdapter(cartItemsAdapter);
        holder.rvMerchantItems.setRecycledViewPool(viewPool);
        cartItemsAdapter.notifyDataSetChanged();
        // The listener is replaced on each bind and captures the bound entry, so a recycled row
        // opens checkout for the entry it now shows.
        holder.btnBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, AddAddressToCheckOutActivity.class).putExtra("cartid",items.getCartId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty adapter instead of an exception.
        return itemList == null ? 0 : itemList.size();
    }

    public class ViewHolerRoster extends RecyclerView.ViewHolder {
        RecyclerView rvMerchantItems;
        TextView tvTotalPriceValue;
        Button btnBuyNow;

        public ViewHolerRoster(View itemView) {
            super(itemView);

            rvMerchantItems = (RecyclerView) itemView.findViewById(R.id.rvMerchantItems);
            tvTotalPriceValue = (TextView) itemView.findViewById(R.id.tvTotalPriceValue);
            btnBuyNow = (Button) itemView.findViewById(R.id.btnBuyNow);
        }
    }

    /**
     * A network that is still connecting counts as online; no active network gives false.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    public void apiCallRemoveItems(int cartId, int merchantid) {
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Loading ... ");
        pDialog.setCancelable(false);
        pDialog.show();
        // A new queue is created per call and stops itself once its single request finishes.
        RequestQueue queue = Volley.newRequestQueue(mContext);
        queue.addRequestFinishedListener(request -> queue.stop());
        String Url = "https://www.dealcart.example/d/AppServices/appdealcart.aspx?cartid=" + cartId + "&mid=" + merchantid ;
        Log.e("removeURL: ", Url);
        StringRequest sr;
        sr = new StringRequest(StringRequest.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("removeResponse: ", response);
                pDialog.dismiss();
                try {
                    // Expects a JSON array whose first object carries an integer "res"; only 1
                    // triggers a reload, while an empty array or a malformed reply ends in the
                    // caught exception and leaves the list unchanged.
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject obj = jsonArray.getJSONObject(0);
                    int res;
                    res = obj.getInt("res");
                    if (res == 1) {
                        ((CartItemsActivity)mContext).getMerchantItems();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError evt) {
                // On a network error the dialog closes and nothing else happens: no message and no
                // reload.
                pDialog.dismiss();
            }
        });
        queue.add(sr);
    }
}
