/*
 * Feeds a ListView with deal rows built from a list of Goodmodel items supplied by GoodsActivity.
 * Each row shows a merchant image, a deal image, the deal name and its price, with Picasso
 * fetching the images. Tapping a row's button opens GoodsdetaialsActivity and passes that item's
 * fields as string-keyed intent extras, so the detail screen gets the row's data without another
 * lookup in this list.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cyravan.redsix.Activity.GoodsActivity;
import com.cyravan.redsix.Activity.GoodsdetaialsActivity;
import com.cyravan.redsix.Interface.SocialMediaInterface;
import com.cyravan.redsix.Model.Goodmodel;
import com.cyravan.redsix.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {
    String fcomp,fciv;
    private Context context;
    private List<Goodmodel> Eventitems;
    private SocialMediaInterface mInterface;
    String moodvalue;
    String custid, merch, res, action;
    private ImageLoader imageLoader;

    /**
     * Keeps the caller's list itself rather than a copy, so changes the activity makes to it show
     * up once it asks the list view to refresh.
     */
    public GoodsAdapter(GoodsActivity activity, List<Goodmodel> Eventitems) {
        this.context = activity;
        this.Eventitems = Eventitems;

    }
    @Override
    public int getCount() {
        // The row count tracks the list's current size; an empty list gives an empty list view.
        return Eventitems.size();
    }

    @Override
    public Object getItem(int location) {
        return Eventitems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so the ListView can add the row itself, and passing the parent
        // still lets the layout's own size parameters apply.
        View convertView = inflater.inflate(R.layout.getbusinessdealscustom,  viewGroup, false);
        ImageView merchimage=(ImageView)convertView.findViewById(R.id.imageViewMerchant);
        final ImageView dealimage=(ImageView)convertView.findViewById(R.id.imageViewDeal);
        final TextView dealname=(TextView)convertView.findViewById(R.id.textDealname);
        final TextView price=(TextView)convertView.findViewById(R.id.sellingDealPrice);
        final Button viewdeal=(Button)convertView.findViewById(R.id.btnViewdeal);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        custid=preferences.getString("userid","");
        merch=preferences.getString("merchantid","");
        // Picasso loads each image asynchronously into its ImageView, so the row is returned
        // before the pictures arrive.
        Picasso.with(context).load(Eventitems.get(i).getMerchantimage()).into(merchimage);
        Picasso.with(context).load(Eventitems.get(i).getDealimag()).into(dealimage);
        dealname.setText(Eventitems.get(i).getDealname());
        price.setText(Eventitems.get(i).getPrice());
        // The listener captures the final index i, so each button opens the item its row was built
        // for.
        viewdeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The intent is built with the application context, while the adapter's own
                // context starts it.
                Intent intent=new Intent(context.getApplicationContext(), GoodsdetaialsActivity.class);
                intent.putExtra("merchantimage",Eventitems.get(i).getMerchantimage());
                intent.putExtra("Dealimage",Eventitems.get(i).getDealimag());
                intent.putExtra("dealname",Eventitems.get(i).getDealname());
                intent.putExtra("dealType",Eventitems.get(i).getDealType());
                intent.putExtra("disc",Eventitems.get(i).getDiscription());
                intent.putExtra("attributename",Eventitems.get(i).getAttributename());
                intent.putExtra("address",Eventitems.get(i).getBussinessaddress());
                intent.putExtra("bussinessname",Eventitems.get(i).getBussinessName());
                intent.putExtra("url",Eventitems.get(i).getUrl());
                intent.putExtra("dealid",Eventitems.get(i).getDealId());
                intent.putExtra("conditions",Eventitems.get(i).getCondition());
                intent.putExtra("price",Eventitems.get(i).getPrice());
                context.startActivity(intent);


            }
        });
        return convertView;

    }
}
