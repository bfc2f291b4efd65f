/*
 * Backs a ListView of past orders from a list of ReceptsModel. getView builds each row's text from
 * the model and turns the order's JSON item array into one line per item. It shows the amount,
 * shipping and total with a dollar sign.
 */
package com.cyravan.redsix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyravan.redsix.Model.ReceptsModel;
import com.cyravan.redsix.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row per order: its id, date, delivery address, the items in it and the amounts.
 */
public class GetMyreceptAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ReceptsModel> list;

    public GetMyreceptAdapter(FragmentActivity activity, ArrayList<ReceptsModel> list) {
        this.context = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row instead of reusing convertView. Passing parent with false
        // applies its layout params without attaching the row.
        convertView = LayoutInflater.from(context).inflate(R.layout.getmyreceptcustom, parent, false);
        TextView orderid = (TextView) convertView.findViewById(R.id.receiptorderid);
        TextView date = (TextView) convertView.findViewById(R.id.receiptdate);
        TextView address = (TextView) convertView.findViewById(R.id.receiptaddress);
        TextView items = (TextView) convertView.findViewById(R.id.receiptitems);
        TextView amounts = (TextView) convertView.findViewById(R.id.receiptamounts);

        ReceptsModel recept = list.get(position);
        orderid.setText("Order id : " + recept.getOrderid());
        date.setText(recept.getOrderDate());
        // The address and postal code share one line, separated by a space.
        address.setText(recept.getAddress() + " " + recept.getPostalCode());
        StringBuilder text = new StringBuilder();
        // getItems() must return an array, because length() is called on it directly.
        JSONArray jsonArray = recept.getItems();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject item = jsonArray.getJSONObject(i);
                // Each item becomes one line in the form "Qty x DealName  $Price"; for example,
                // Qty 2, DealName Soap and Price 3.50 give "2 x Soap  $3.50". An item missing any
                // of these keys is skipped.
                text.append(item.getString("Qty")).append(" x ").append(item.getString("DealName"))
                        .append("  $").append(item.getString("Price")).append("\n");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // trim() drops the newline after the last item; an order with no items gets empty text.
        items.setText(text.toString().trim());
        // The three amounts are shown as the model returns them, without number formatting, one
        // per line.
        amounts.setText("Amount : $" + recept.getAmount() + "\nShipping : $" + recept.getShippingCost()
                + "\nTotal : $" + recept.getTotalAmount());
        return convertView;
    }
}
