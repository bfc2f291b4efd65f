/*
 * Feeds a ListView with deal rows, each showing image, name, selling price and description. Every
 * getView call inflates a new row and reads "userid" and "merchantid" from default preferences
 * into shared fields. Tapping a row opens BasketDetailsActivity with that deal's fields passed as
 * extras.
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
import com.cyravan.redsix.Activity.BasketDetailsActivity;
import com.cyravan.redsix.Model.Currentmodel;
import com.cyravan.redsix.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Currentadapter extends BaseAdapter {

    private Context context;
    private List<Currentmodel> Eventitems;
    String res, action, custid, merch, moodvalue, fciv, fcomp;
    private ImageLoader imageLoader;

    /**
     * Stores the activity as the context used for inflating, preferences, Picasso and starting
     * activities.
     */
    public Currentadapter(FragmentActivity activity, List<Currentmodel> eventitems) {
        this.context = activity;
        this.Eventitems = eventitems;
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
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is not reused, so each call builds a fresh row view.
        View itemView = inflater.inflate(R.layout.details, parent, false);
        ImageView image = (ImageView) itemView.findViewById(R.id.imageViewDeal);
        TextView name = (TextView) itemView.findViewById(R.id.textDealname);
        TextView desc = (TextView) itemView.findViewById(R.id.textDescription);
        TextView sellingprice = (TextView) itemView.findViewById(R.id.sellingDealPrice);
        TextView regularprice = (TextView) itemView.findViewById(R.id.dealPrice);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Overwritten on every getView call; missing keys give empty strings.
        custid = prefs.getString("userid", "");
        merch = prefs.getString("merchantid", "");

        // Picasso fetches the image asynchronously and sets it when ready.
        Picasso.with(context)
                .load(Eventitems.get(position).getDealimage())
                .into(image);

        name.setText(Eventitems.get(position).getDealname());
        sellingprice.setText(Eventitems.get(position).getSellingprioe());
        desc.setText(Eventitems.get(position).getDealDescription());
        // The listener captures the final position, so each row opens the deal it was built for.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context only names the target class; the start itself goes
                // through the activity context, which needs no new-task flag.
                Intent intent = new Intent(context.getApplicationContext(), BasketDetailsActivity.class);
                // Nine extras copy this deal's name, image, description, condition, website,
                // merchant name, address, deal id and order id.
                intent.putExtra("dealname",Eventitems.get(position).getDealname());
                intent.putExtra("dealimage",Eventitems.get(position).getDealimage());
                intent.putExtra("desc",Eventitems.get(position).getDealDescription());
                intent.putExtra("cond",Eventitems.get(position).getCondition());
                intent.putExtra("url",Eventitems.get(position).getWebsite());
                intent.putExtra("bname",Eventitems.get(position).getMerchantName());
                intent.putExtra("address",Eventitems.get(position).getAddress());
                intent.putExtra("dealid",Eventitems.get(position).getDealid());
                intent.putExtra("dealorderid",Eventitems.get(position).getDealOrderId());
                context.startActivity(intent);
            }
        });


        return itemView;
    }
}
