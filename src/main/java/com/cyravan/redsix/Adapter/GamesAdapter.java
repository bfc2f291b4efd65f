/*
 * Backs an AdapterView that lists games by title and cover image. Each row's Enter button opens
 * GamesDetailsActivity with that game's image, conditions, description and id as extras. Row views
 * are reused through convertView, so every getView call sets the title, cover and click listener
 * again.
 */
package com.cyravan.redsix.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cyravan.redsix.Activity.GamesDetailsActivity;
import com.cyravan.redsix.Model.GamesModel;
import com.cyravan.redsix.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GamesAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<GamesModel> movieItems;
    private ImageLoader imageLoader;
    Context mContext;



    public GamesAdapter(Activity activity, List<GamesModel> movieItems) {
        this.activity = activity;
        this.movieItems = movieItems;
    }

    @Override
    public int getCount() {
        return movieItems.size();
    }

    @Override
    public Object getItem(int location) {
        return movieItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // New layouts are inflated without a parent, and only when no view is offered for reuse.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.gamelistlayourtcustom, null);


        ImageView flipit = (ImageView) convertView.findViewById(R.id.gamecoveriv);
        TextView textname = (TextView) convertView.findViewById(R.id.textname);
        Button enter = (Button) convertView.findViewById(R.id.enterbtn);
        // getting game data for the row
        final GamesModel m = movieItems.get(position);


        textname.setText(m.getGameTitle());

        // cover image
        Picasso.with(activity)
                .load(m.getCoverimage())
                .into(flipit);


        // A new listener is set on every call, so a reused button never opens the game of a row it
        // showed before.
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(activity, GamesDetailsActivity.class);
                i.putExtra("gameimage", m.getGameImage());
                i.putExtra("gamecond", m.getGameConditions());
                i.putExtra("gamedesc", m.getGameDescription());
                i.putExtra("gameid", m.getGameId());

                activity.startActivity(i);
            }
        });


        return convertView;
    }
}
