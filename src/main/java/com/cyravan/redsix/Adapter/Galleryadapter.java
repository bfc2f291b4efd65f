/*
 * Backs an AdapterView of gallery pictures. Each row inflates sendprofilecustom, hides its name
 * text and loads the item's path into the image with Picasso, fitted to the view's size.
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

public class Galleryadapter  extends BaseAdapter {
    Context mContext ;
    public ImageView tikimage;
    private Activity activity;
    private LayoutInflater inflater;
    private List<Gallerymodel> Eventitems;



    public Galleryadapter(Activity activity, List<Gallerymodel> eventitems) {
        this.activity = activity;
        Eventitems = eventitems;
    }

    @Override
    public int getCount() {
        return Eventitems.size();
    }

    @Override
    public Object getItem(int location) {
        return Eventitems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched once from the activity and kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A reused row view skips inflation, but its child views are still looked up on every
        // call.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.sendprofilecustom, null);

        ImageView imageView= convertView.findViewById(R.id.sendprofileimageview);
        LinearLayout layout = convertView.findViewById(R.id.ll_item);
        TextView tv= convertView.findViewById(R.id.sendprofilename);
        tv.setVisibility( View.GONE );


        // getting gallery data for the row
        Gallerymodel m = Eventitems.get(position);


        // fit() waits until the image view has been measured, then scales the picture to that
        // size.
        Picasso.with(activity)
                .load(m.getPath())
                .fit()
                .into(imageView);


        return convertView;
    }

}
