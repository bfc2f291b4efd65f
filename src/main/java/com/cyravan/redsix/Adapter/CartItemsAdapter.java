/*
 * Shows the individual items of one cart entry, each with image, name, added date, price,
 * attribute values and quantity. The plus and minus controls read the quantity from the row's
 * text, change it, show count times selling price at once, and send both as a GET with act=2;
 * delete sends act=-1 with the row's stored quantity. Each request gets its own queue and a
 * non-cancelable progress dialog, and a reply whose res is 1 makes the hosting CartItemsActivity
 * reload its merchant items, so mContext must be that activity. The customer id comes from default
 * preferences under "userid".
 */
package com.cyravan.redsix.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Activity.CartItemsActivity;
import com.cyravan.redsix.Model.goods_cart_items.CartItem;
import com.cyravan.redsix.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartItemsAdapter extends RecyclerView.Adapter<CartItemsAdapter.ViewHolerRoster> {
    Context mContext;
    List<CartItem> cartItems;
    /**
     * present_count and price are shared by every row. Each +/- click in any row overwrites them;
     * delete sends its own row's quantity and price instead.
     */
    int present_count = 1;
    /**
     * Line total from the latest +/- click, kept as a Double so it appends to the URL as, for
     * example, 13.5.
     */
    Double price = 0.0;
    long cartItemPrice;
    ProgressDialog mProgressDialog;
    /**
     * Default preferences, read for "userid" each time a request URL is built; a missing id is
     * sent as an empty cid.
     */
    SharedPreferences sharedPreferences;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list appear only
     * after a notify call.
     */
    public CartItemsAdapter(Context mContext, List<CartItem> cartItems) {
        this.mContext = mContext;
        this.cartItems = cartItems;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    @Override
    public ViewHolerRoster onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_add_to_cart, parent, false);
        // Replaces the constructor's context; dialogs, queues, toasts and the CartItemsActivity
        // cast all use this one.
        mContext = view.getContext();
        return new ViewHolerRoster(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolerRoster holder, final int position) {
        // Final so the delete listener can read this row's stored quantity and selling price.
        final CartItem cartItem = cartItems.get(position);
        // Picasso loads the image asynchronously into the row's ImageView.
        Picasso.with(mContext).load(cartItems.get(position).getDealImage()).into(holder.ivPic);
        holder.tvName.setText(cartItem.getDealName());
        holder.tvCartItemDate.setText(cartItem.getAddedDate());
        holder.tvPrice.setText(cartItem.getDisplayPrice());
        holder.tvItemSize.setText(cartItem.getDealAttributeValues());
        // This shown count, not the model's qty, is what the +/- handlers parse and change.
        holder.tvCartItemCount.setText(String.valueOf(cartItems.get(position).getQty()));

        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parsing the text lets repeated taps build on each other before a reload: a shown
                // 2 becomes 3, then 4.
                String value = holder.tvCartItemCount.getText().toString();
                present_count = Integer.parseInt(value);
                present_count++;

                // Line total = new count × selling price; with count 3 and a selling price of 4.5
                // this is 13.5, shown as "$ 13.5".
                price = (present_count * cartItems.get(position).getSellingDealPrice());

                // The row changes before the server answers; a failed request rebinds it from the
                // stored model.
                holder.tvCartItemCount.setText(String.valueOf(present_count));
                holder.tvPrice.setText("$ " + price);
                final ProgressDialog pDialog = new ProgressDialog(mContext);
                pDialog.setMessage("Loading ... ");
                pDialog.setCancelable(false);
                pDialog.show();
                RequestQueue queue;
                // A new queue per tap, stopped as soon as its request finishes.
                queue = Volley.newRequestQueue(mContext);
                queue.addRequestFinishedListener(request -> queue.stop());
                // Plus and minus send the same act=2 query, carrying the new count as q and the
                // recomputed total as pr.
                String Url = "https://www.dealcart.example/d/AppServices/appdealcart.aspx?caid=" + cartItems.get(position).getCartId() + "&caitemid=" +  cartItems.get(position).getCartItemId() + "&cid=" + sharedPreferences.getString("userid", "") + "&mid="
                        + cartItems.get(position).getMerchantId() + "&did=" + cartItems.get(position).getDealId() + "&q=" + present_count + "&pr=" + price + "&act=2&av=size:xl";

                Log.e("minusURL: ", Url);
                Log.e("mechantURL: ", Url);
                StringRequest sr;
                sr = new StringRequest(StringRequest.Method.GET, Url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("addResponse: ", response);
                        pDialog.dismiss();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject obj = jsonArray.getJSONObject(0);
                            int res;
                            res = obj.getInt("res");
                            // Any res other than 1, or a reply that fails to parse, leaves the
                            // optimistic count and price on screen.
                            if (res == 1) {
                                ((CartItemsActivity) mContext).getMerchantItems();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError evt) {
                        // On a network error the dialog closes, the row shows the stored count
                        // and price again and the user is told, without any retry.
                        pDialog.dismiss();
                        notifyItemChanged(position);
                        Toast.makeText(mContext, "Quantity not updated, please try again", Toast.LENGTH_LONG).show();
                    }
                });
                queue.add(sr);
            }
        });


        holder.ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = holder.tvCartItemCount.getText().toString();
                present_count = Integer.parseInt(value);
                // A shown count of exactly 1 only raises a toast; no request is sent and the row
                // stays as it is.
                if (value.equalsIgnoreCase(String.valueOf(Integer.parseInt("1")))) {
                    Toast.makeText(mContext, "Can not Less than 1", Toast.LENGTH_LONG).show();
                } else {
                    // A shown 3 becomes 2, and the total becomes 2 × selling price.
                    present_count--;
                    price = (present_count * cartItems.get(position).getSellingDealPrice());
                    holder.tvCartItemCount.setText(String.valueOf(present_count));
                    holder.tvPrice.setText("$ " + price);
                    final ProgressDialog pDialog = new ProgressDialog(mContext);
                    pDialog.setMessage("Loading ... ");
                    pDialog.setCancelable(false);
                    pDialog.show();
                    RequestQueue queue;
                    queue = Volley.newRequestQueue(mContext);
                    queue.addRequestFinishedListener(request -> queue.stop());
                    String Url = "https://www.dealcart.example/d/AppServices/appdealcart.aspx?caid=" + cartItems.get(position).getCartId() + "&caitemid=" +  cartItems.get(position).getCartItemId() + "&cid=" + sharedPreferences.getString("userid", "") + "&mid="
                            + cartItems.get(position).getMerchantId() + "&did=" + cartItems.get(position).getDealId() + "&q=" + present_count + "&pr=" + price + "&act=2&av=size:xl";

                    Log.e("minusURL: ", Url);
                    StringRequest sr;
                    sr = new StringRequest(StringRequest.Method.GET, Url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("minusResponse: ", response);
                            pDialog.dismiss();
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                JSONObject obj = jsonArray.getJSONObject(0);
                                int res;
                                res = obj.getInt("res");
                                if (res == 1) {
                                    ((CartItemsActivity) mContext).getMerchantItems();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError evt) {
                            pDialog.dismiss();
                            // Same recovery as the plus path: rebind to the stored quantity and
                            // tell the user.
                            notifyItemChanged(position);
                            Toast.makeText(mContext, "Quantity not updated, please try again", Toast.LENGTH_LONG).show();
                        }
                    });
                    queue.add(sr);
                }

            }
        });

        // present_count is the shared field, not this row's quantity; while it is 1, from its
        // start value or a click in another row, the price text is set to the server's display
        // price again, the same text written above.
        if (present_count == 1){
            holder.tvPrice.setText(cartItems.get(position).getDisplayPrice());
        }

        // Delete runs only when a network is active or connecting; offline taps are ignored
        // without a message.
        holder.tvDeleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean status = isOnline();
                if (status == true){
                    // This row's stored quantity and its price, not the shared fields.
                    apiCallRemoveItems(cartItems.get(position).getCartId(), cartItems.get(position).getCartItemId(), cartItems.get(position).getMerchantId(), cartItems.get(position).getDealId(), cartItem.getQty(), cartItem.getQty() * cartItem.getSellingDealPrice());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty adapter instead of an exception.
        return cartItems == null ? 0 : cartItems.size();
    }

    /**
     * Looks up the row's views in adapter_add_to_cart once per holder.
     */
    public class ViewHolerRoster extends RecyclerView.ViewHolder {
        ImageView ivPic, ivMinus, ivAdd;
        TextView tvName, tvCartItemDate, tvPrice, tvItemSize, tvCartItemCount, tvDeleteItem;
        CardView cvAddToCart;

        public ViewHolerRoster(View itemView) {
            super(itemView);
            cvAddToCart = (CardView) itemView.findViewById(R.id.cvAddToCart);
            ivPic = (ImageView) itemView.findViewById(R.id.ivPic);
            ivMinus = (ImageView) itemView.findViewById(R.id.ivMinus);
            ivAdd = (ImageView) itemView.findViewById(R.id.ivAdd);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvCartItemDate = (TextView) itemView.findViewById(R.id.tvCartItemDate);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvItemSize = (TextView) itemView.findViewById(R.id.tvItemSize);
            tvCartItemCount = (TextView) itemView.findViewById(R.id.tvCartItemCount);
            tvDeleteItem = (TextView) itemView.findViewById(R.id.tvDeleteItem);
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

    /**
     * Sends act=-1 with an empty av and reloads the activity when res is 1; quantity 2 at a
     * selling price of 4.5 sends q=2 and pr=9.0.
     */
    public void apiCallRemoveItems(final int cartId, final int cartItemId, int merchantId, int dealId, int quantity, Double price) {
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Loading ... ");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue queue;
        queue = Volley.newRequestQueue(mContext);
        queue.addRequestFinishedListener(request -> queue.stop());
        String Url = "https://www.dealcart.example/d/AppServices/appdealcart.aspx?caid=" + cartId + "&caitemid=" + cartItemId + "&cid=" + sharedPreferences.getString("userid", "") +
                "&mid=" + merchantId + "&did=" + dealId + "&q=" + quantity + "&pr=" + price + "&act=" + "-1&av=";
        Log.e("removeURL: ", Url);
        StringRequest sr;
        sr = new StringRequest(StringRequest.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("removeResponse: ", response);
                pDialog.dismiss();
                try {
                    // Same reply shape as the quantity calls: the first element of a JSON array,
                    // holding an integer res.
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
                // Unlike the quantity handlers, a failed delete only closes the dialog, with no
                // message and no rebind.
                pDialog.dismiss();
            }
        });
        queue.add(sr);
    }
}
