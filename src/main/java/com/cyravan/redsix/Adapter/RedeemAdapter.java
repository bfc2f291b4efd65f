/*
 * Shows redeemed deals in a BaseAdapter-backed list. Each row shows the deal image loaded by
 * Picasso, the deal name, the description and the redeem code. Tapping a row opens
 * RedeemdetailsActivity with the deal's fields as extras. getView inflates a fresh row on every
 * call and stores the "userid" and "merchantid" preferences into fields each time.
 */
package com.cyravan.redsix.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.toolbox.ImageLoader;
import com.cyravan.redsix.Activity.RedeemdetailsActivity;
import com.cyravan.redsix.Model.Currentmodel;
import com.cyravan.redsix.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RedeemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so changes the caller makes to this list show on the next redraw.
     */
    private List<Currentmodel> Eventitems;
    private ImageLoader imageLoader;

    String merch,fcomp,fciv,moodvalue,custid,res,action;


    public RedeemAdapter(FragmentActivity activity, List<Currentmodel> eventlist) {
        this.context = activity;
        this.Eventitems = eventlist;
    }

    @Override
    public int getCount() {
        return Eventitems.size();
    }

    @Override
    public Object getItem(int position) {
        return Eventitems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id of 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The convertView passed in is replaced by a new inflation, so rows are never reused.
        convertView = inflater.inflate(R.layout.reedemcustomlayout,
                parent, false);



        ImageView imageViewDeal = (ImageView) convertView.findViewById(R.id.imageViewDeal);
        TextView textDealname = (TextView) convertView.findViewById(R.id.textDealname);
        TextView textDescription = (TextView) convertView.findViewById(R.id.textDescription);
        TextView sellingDealPrice = (TextView) convertView.findViewById(R.id.sellingDealPrice);
        TextView dealPrice = (TextView) convertView.findViewById(R.id.dealPrice);

        // Preferences are read on every row draw and kept in the shared fields, so they hold the
        // values read for the last drawn row.
        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);
        custid = preferences.getString("userid", "");
        merch = preferences.getString("merchantid", "");


        Picasso.with(context).load(Eventitems.get(position).getDealimage())
                .into(imageViewDeal);
        textDealname.setText(Eventitems.get(position).getDealname());
        textDescription.setText(Eventitems.get(position).getDealDescription());
        // The label is fixed text; the code itself comes from the item and goes in the price view.
        sellingDealPrice.setText("Redeem code :");
        dealPrice.setText(Eventitems.get(position).getRedeemCode());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap reads the item at the position captured for this row when the listener
                // runs.
                Intent intent = new Intent(context.getApplicationContext(), RedeemdetailsActivity.class);
                intent.putExtra("dealname",Eventitems.get(position).getDealname());
                intent.putExtra("dealimage",Eventitems.get(position).getDealimage());

                intent.putExtra("desc",Eventitems.get(position).getDealDescription());
                intent.putExtra("cond",Eventitems.get(position).getCondition());
                intent.putExtra("url",Eventitems.get(position).getWebsite());
                intent.putExtra("bname",Eventitems.get(position).getMerchantName());
                intent.putExtra("address",Eventitems.get(position).getAddress());
                intent.putExtra("price",Eventitems.get(position).getPrice());
                intent.putExtra("dealid",Eventitems.get(position).getDealid());
                intent.putExtra("dealorderid",Eventitems.get(position).getDealOrderId());
                intent.putExtra("redeemcode",Eventitems.get(position).getRedeemCode());
                context.startActivity(intent);


            }
        });


        return convertView;

    }
}
