/*
 * Shows approval entries in a RecyclerView, each row with a name, a profile image and a mood icon
 * loaded by Glide, plus an approval icon. Tapping the profile image opens ApprovalDetailsActivity
 * with the row's name, image, served value, customer id and group as extras. Tapping the approval
 * icon sends a Volley GET with the stored user id, the stored merchant id and the row's customer
 * id. When the response text contains a '1', the listener's clear then onclick run. Binding reads
 * both stored ids into fields that socialmethod later puts in the URL, so a row must be bound
 * before its approval icon is tapped.
 */
package com.cyravan.redsix.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.cyravan.redsix.Activity.ApprovalDetailsActivity;
import com.cyravan.redsix.Interface.approvalinterface;
import com.cyravan.redsix.Model.Approvalmodel;
import com.cyravan.redsix.R;

import java.util.List;

import org.json.JSONArray;

/**
 * The list is kept by reference, so changes the caller makes to it show here after a notify, and
 * getList hands back that same object.
 */
public class NewapprovalAdapter extends RecyclerView.Adapter<NewapprovalAdapter.MyViewHolder> {
    String custid;
    String merch;
    SharedPreferences sharedPreferences;
    private Context mContext;
    private List<Approvalmodel> mylist;
    private approvalinterface mInterface;

    /**
     * The listener receives clear() and onclick() after a successful approval; it is not checked
     * for null, so it must be set before any approval tap.
     */
    public NewapprovalAdapter(Context mContext, List<Approvalmodel> mylist, approvalinterface listener) {
        this.mContext = mContext;
        this.mylist = mylist;
        this.mInterface = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).
                inflate(R.layout.approvalcustomlist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {
        // Both click handlers below capture the final position i, so they act on whatever item
        // sits at i in the list when they fire.
        myViewHolder.profilename.setText(mylist.get(i).getNames());

        final String friend = mylist.get(i).getFriendvalue();
        // Preferences are reread on every bind, and an id missing from them becomes an empty
        // string rather than null.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        custid = sharedPreferences.getString("userid", "");
        merch = sharedPreferences.getString("merchantid", "");
        // Until each image arrives, progress_anim is shown; the mood icon loads the same way from
        // getStatusmoodimag.
        Glide.with(mContext)
                .load(mylist.get(i).getImage())
                .placeholder(R.drawable.progress_anim)
                .into(myViewHolder.profileimage);
        Glide.with(mContext)
                .load(mylist.get(i).getStatusmoodimag())
                .placeholder(R.drawable.progress_anim)
                .into(myViewHolder.moodicon);

        myViewHolder.profileimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext.getApplicationContext(), ApprovalDetailsActivity.class);
                intent.putExtra("names", mylist.get(i).getNames());
                intent.putExtra("profileimage", mylist.get(i).getImage());
                intent.putExtra("served", mylist.get(i).getServed());
                intent.putExtra("custmerid", mylist.get(i).getCustomerid());
                intent.putExtra("group", mylist.get(i).getGroup());
                mContext.startActivity(intent);

            }
        });

        // The customer id is read once at bind time, so the approval handler sends the id the row
        // had when it was bound.
        final String customerid = mylist.get(i).getCustomerid();

        myViewHolder.approval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialmethod(customerid);
            }
        });
    }

    public List<Approvalmodel> getList() {
        return mylist;
    }

    @Override
    public int getItemCount() {
        return mylist.size();
    }

    /**
     * Builds a new request queue on each call, stopped once its request is done. Every id is
     * URL-encoded so a value holding '&' or '=' cannot split into extra query parameters.
     */
    private void socialmethod(String customerid) {
        RequestQueue requestQueue = Volley.newRequestQueue(mContext);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        String url = "https://service.example/d/appservices/appservice.aspx?ci=" + Uri.encode(custid) + "&mi=" + Uri.encode(merch) + "&approveci=" + Uri.encode(customerid) + "&q=approve";

        Log.d("sss", "url:" + url);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("c", response.toString());

                // Success is judged by whether the array's JSON text holds the character '1'
                // anywhere; otherwise nothing happens and no message is shown. On success clear
                // runs before onclick.
                if (response.toString().contains("1")) {
                    mInterface.clear();
                    mInterface.onclick();
                }


            }
        }, new Response.ErrorListener() {
            // A failed request leaves the list and the listener untouched and tells the user.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "Not approved, please try again", Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Holds the four views looked up once per inflated approvalcustomlist row, so binding does not
     * search the layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView profileimage;

        ImageView moodicon;

        TextView profilename;
        ImageView approval;

        public MyViewHolder(View view) {
            super(view);
            profileimage = (ImageView) view.findViewById(R.id.imageview);
            moodicon = (ImageView) view.findViewById(R.id.moodicon);
            profilename = (TextView) view.findViewById(R.id.profilename);
            approval = (ImageView) view.findViewById(R.id.Approvalivid);

        }
    }
}
