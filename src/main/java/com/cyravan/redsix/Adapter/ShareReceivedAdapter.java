/*
 * Shows received images in an adapter view, one Picasso-loaded picture per Gallerymodel path. Rows
 * are reused when the list supplies a convertView, and the layout's name label is always hidden.
 * The inflater is fetched once, lazily, from the activity.
 */
package com.cyravan.redsix.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyravan.redsix.Model.Gallerymodel;
import com.cyravan.redsix.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShareReceivedAdapter extends BaseAdapter {

    Context mContext;
    public ImageView tikimage;
    private LayoutInflater inflater;

    private List<Gallerymodel> Eventitems;
    private Activity activity;


    public ShareReceivedAdapter(Activity context, List<Gallerymodel> eventlist) {
        this.activity = context;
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
        // Each item's id is its position.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // The inflater is created on the first draw and reused for every later row.
        if (inflater == null) {

            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (view == null) {

            // A row is inflated only when no recycled view is passed in.
            view = inflater.inflate(R.layout.sendprofilecustom, null);
        }
        ImageView sendprofileimageview = (ImageView) view.findViewById(R.id.sendprofileimageview);
        LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        final TextView sendprofilename = (TextView) view.findViewById(R.id.sendprofilename);
        // Hidden on every draw, so a recycled row never shows a name.
        sendprofilename.setVisibility(View.GONE);
        Gallerymodel gallerymodel = Eventitems.get(i);

        // fit() scales the picture to the ImageView's measured size.
        Picasso.with(activity).load(gallerymodel.getPath()).fit().into(sendprofileimageview);
        return view;
    }


}
