/*
 * Backs a ListView of events with a list passed in by a FragmentActivity. getView inflates
 * eventcustomlayout only when no recycled row is offered. It then binds the event at that
 * position: title, a start to end date range, location, and an image loaded by Picasso.
 */
package com.cyravan.redsix.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyravan.redsix.Model.Eventmodel;
import com.cyravan.redsix.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One row per event: its image, title, dates and location.
 */
public class CustomEventAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The caller's list object is stored, not copied, so rows the caller adds show up after
     * notifyDataSetChanged.
     */
    private List<Eventmodel> Eventitems;

    public CustomEventAdapter(FragmentActivity activity, List<Eventmodel> eventitems) {
        this.activity = activity;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched on the first getView call and reused for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows are recycled: a reused convertView skips inflation and only has its views rebound
        // below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.eventcustomlayout, null);

        ImageView eventimage = convertView.findViewById(R.id.eventimage);
        TextView eventtitle = convertView.findViewById(R.id.eventtitle);
        TextView eventdates = convertView.findViewById(R.id.eventdates);
        TextView eventlocation = convertView.findViewById(R.id.eventlocation);

        Eventmodel m = Eventitems.get(position);
        eventtitle.setText(m.getEventTitle());
        // The two dates are joined with " - ", so a start of A and an end of B display as "A - B".
        eventdates.setText(m.getStartDate() + " - " + m.getEndDate());
        eventlocation.setText(m.getLocation());
        // Picasso fills the image asynchronously; on a reused row the new load replaces the
        // earlier one for that ImageView.
        Picasso.with(activity).load(m.getEventImage()).into(eventimage);
        return convertView;
    }
}
