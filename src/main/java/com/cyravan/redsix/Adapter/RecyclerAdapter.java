/*
 * Shows a list of social profiles in a RecyclerView and lets the user act on each one. Each row
 * shows a name, a picture, an optional mood icon and friend buttons. Tapping the picture opens the
 * details activity with the row's fields, or shows a toast when the profile is hidden. The friend
 * buttons call socialmethod, which reports success to the SocialMediaInterface listener so the
 * host can reload. filter() rebuilds mylist in place from the snapshot taken in the constructor,
 * while getFilter() searches tempParkingList and swaps the mylist reference. The user id that
 * socialmethod sends is read during binding, so at least one row must be bound before a request.
 */
package com.cyravan.redsix.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.cyravan.redsix.Activity.ProfileDeatialsActivity;
import com.cyravan.redsix.Interface.SocialMediaInterface;
import com.cyravan.redsix.Model.Socialmediamodel;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> implements Filterable {
    private Context mContext;
    private List<Socialmediamodel> mylist;
    /**
     * Source list for getFilter(). If it is still null when filtering first runs, it becomes the
     * mylist object itself rather than a copy.
     */
    public List<Socialmediamodel> tempParkingList;
    /**
     * Overwritten on every bind, so it holds whichever row was bound most recently, not a selected
     * row.
     */
    public int position;
    SharedPreferences sharedPreferences;
    /**
     * Refreshed from the "userid" preference on every bind and sent with each friend request. It
     * is empty if that preference was never stored.
     */
    String custid;
    int pageSize = 10;
    int pageIndexCount = 1;
    /**
     * Snapshot of the items present at construction. filter() restores from it, so items added to
     * the list later are not seen by filter().
     */
    ArrayList<Socialmediamodel> arraylist;

    private SocialMediaInterface mInterface;

    /**
     * The caller's list is kept by reference as mylist, so filter() clearing and refilling mylist
     * also changes the caller's list.
     */
    public RecyclerAdapter(Context context, List<Socialmediamodel> list, SocialMediaInterface listener) {
        this.mContext = context;
        this.mylist = list;
        arraylist = new ArrayList<>();
        arraylist.addAll(list);
        this.mInterface=listener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.profilecustomlayout, parent, false);
        final MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int pos) {
        // onBindViewHolder sets the row's views from the item at pos, then wires the picture tap
        // and the three friend buttons for that item.
        position = pos;
        holder.profilename.setText(mylist.get(pos).getNames());
        final String friendvalue = mylist.get(pos).getFriendvalue();
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(mContext);
        custid = sharedPreferences.getString("userid", "");
        Glide.with(mContext)
                .load(mylist.get(pos).getImage())
                .placeholder(R.drawable.progress_anim)
                .into(holder.profileimage);
        // This is a substring test, not an equality test. "0" shows and loads the mood icon, "1"
        // hides it, and "10" would also count as containing "0".
        if (mylist.get(pos).getThumbimage().contains("0")) {
            holder.moodicon.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(mylist.get(pos).getStatusmoodimag())
                    .placeholder(R.drawable.progress_anim)
                    .into(holder.moodicon);
        } else {
            holder.moodicon.setVisibility(View.GONE);
        }
        // Only a ProfileHide value containing "0" lets the tap open the details screen; any other
        // value gives the private-profile toast.
        if (mylist.get(pos).getProfileHide().contains("0")) {
            holder.profileimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The listener reads the item at the pos captured when the row was bound, so
                    // it uses whatever item sits at that index in mylist when tapped.
                    Intent intent = new Intent(mContext.getApplicationContext(), ProfileDeatialsActivity.class);
                    intent.putExtra("names",mylist.get(pos).getNames());
                    intent.putExtra("profileimage",mylist.get(pos).getImage());
                    intent.putExtra("statusmood",mylist.get(pos).getStatusmoodimag());
                    intent.putExtra("emails",mylist.get(pos).getEmail());
                    intent.putExtra("mobiles",mylist.get(pos).getMobile());
                    intent.putExtra("info",mylist.get(pos).getInfo());
                    intent.putExtra("friendvalue",mylist.get(pos).getFriendvalue());
                    intent.putExtra("Customer",mylist.get(pos).getCustomerid());
                    intent.putExtra("Lastname",mylist.get(pos).getLastname());
                    intent.putExtra("Category",mylist.get(pos).getCategory());
                    intent.putExtra("groupname",mylist.get(pos).getGroupname());
                    intent.putExtra("served",mylist.get(pos).getServed());
                    intent.putExtra("overseas",mylist.get(pos).getOverseas());
                    intent.putExtra("thumbhide",mylist.get(pos).getThumbimage());


                    mContext.startActivity(intent);

                }
            });
        } else {
            holder.profileimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast toast = Toast.makeText(mContext.getApplicationContext(), "This Profile is private ", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }

        // The "0" check runs first, so "0" shows the add layout, "1" shows the unfriend layout,
        // and "10" shows the add layout. A value containing neither leaves both layouts as the
        // recycled holder had them.
        if (friendvalue.contains("0")) {
            holder.layout_un.setVisibility(View.GONE);
            holder.layout_add.setVisibility(View.VISIBLE);

        } else if (friendvalue.contains("1")) {
            holder.layout_add.setVisibility(View.GONE);
            holder.layout_un.setVisibility(View.VISIBLE);

        }
        // Captured once per bind and shared by the three button listeners, which differ only in
        // the action code they send.
        final String customerid = mylist.get(pos).getCustomerid();
        holder.addfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                socialmethod("1", customerid);

            }
        });
        holder.unfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialmethod("0", customerid);

            }
        });
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                socialmethod("-1", customerid);

            }
        });

    }
    public List<Socialmediamodel> getList(){
        return mylist;
    }
    public void setTempParkingList(List<Socialmediamodel> list){
        tempParkingList = list;
    }

    @Override
    public int getItemCount() {
        return mylist.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets values and
     * listeners.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView profilename, friend;
        ImageView profileimage, moodicon;
        ImageView addfriend;
        ImageView unfriend, remove;
        LinearLayout layout_un, layout_add;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            profileimage = (ImageView) itemView.findViewById(R.id.imageview);
            moodicon = (ImageView) itemView.findViewById(R.id.moodicon);
            profilename = (TextView) itemView.findViewById(R.id.profilename);
            addfriend = (ImageView) itemView.findViewById(R.id.addfriend);
            unfriend = (ImageView) itemView.findViewById(R.id.unfriend);
            remove = (ImageView) itemView.findViewById(R.id.remove);
            layout_add = (LinearLayout) itemView.findViewById(R.id.layout_addid);
            layout_un = (LinearLayout) itemView.findViewById(R.id.layout_unid);


        }
    }


    // action: "1" adds the friend, "0" unfriends, "-1" removes
    private void socialmethod(String action, String customerid)  {


        // A new queue is made per call and stopped once its request is done. The request runs
        // asynchronously and its listeners are called on the main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(mContext);
        // Stopping the queue when its single request finishes keeps each queue's threads from
        // outliving the call.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // The query carries the bound user's id, the target customer id and the action code.
        String JSON_URL = "https://app-service.example/d/appservices/appredsix.aspx?q=addfriend&ci=" + custid + "&mi=2781&fci=" + customerid + "&action=" + action + "&msi=0";
        Log.d("sss", "url:" + JSON_URL);

        // A JsonArrayRequest given only a URL sends a GET. A reply that does not parse as a JSON
        // array goes to the error listener.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(JSON_URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                Log.d("c", response.toString());

                // Any "1" anywhere in the serialized array counts as success and notifies the
                // listener. Other replies change nothing; a network error tells the user.
                if (response.toString().contains("1")) {
                    mInterface.onclick();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "Request failed, please try again", Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Lowercases the text with the default locale, then clears mylist and rebuilds it from the
     * constructor snapshot. Empty text restores every item; otherwise only names containing the
     * text stay, so "an" keeps "Anna".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mylist.clear();
        if (charText.length() == 0) {


            mylist.addAll(arraylist);

        } else {

            for (Socialmediamodel wp : arraylist) {
                if (charText.length() == 0) {


                    mylist.add(wp);

                } else if (wp.getNames().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mylist.add(wp);
                }
            }
        }
        // Redraws the list because mylist was changed in place.
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {

        // Following the Filter contract, performFiltering runs on a worker thread and
        // publishResults runs on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence keyword) {
                FilterResults results = new FilterResults();

                ArrayList<Socialmediamodel> mFilterData = new ArrayList<>();
                // When setTempParkingList was never called, the list currently shown becomes the
                // search source.
                if (tempParkingList == null) {
                    tempParkingList = mylist;
                }

                if (keyword != null) {
                    if (tempParkingList != null && tempParkingList.size() > 0) {
                        // Each item is tested in turn against name, group name, category, mobile
                        // and email. The else-if chain adds an item at most once even when several
                        // fields match.
                        for (final Socialmediamodel dataToFilter : tempParkingList) {
                            if (dataToFilter.getNames().toLowerCase().contains(keyword.toString().toLowerCase())) {
                                mFilterData.add(dataToFilter);
                            } else if (dataToFilter.getGroupname().toLowerCase().contains(keyword.toString().trim().toLowerCase())) {
                                mFilterData.add(dataToFilter);
                            } else if (dataToFilter.getCategory().toLowerCase().contains(keyword.toString().trim().toLowerCase())) {
                                mFilterData.add(dataToFilter);
                            } else if (dataToFilter.getMobile().toLowerCase().contains(keyword.toString().toLowerCase())) {

                                mFilterData.add(dataToFilter);
                            } else if (dataToFilter.getEmail().toLowerCase().contains(keyword.toString().toLowerCase())) {

                                mFilterData.add(dataToFilter);
                            }

                        }
                    }

                    // An empty keyword gives back the full list itself, not a copy, so the grid
                    // again shows the list its fragment reloads in place.
                    results.values = keyword.length() == 0 ? tempParkingList : mFilterData;
                }
                return results;

            }


            @Override
            protected void publishResults(CharSequence keyword, FilterResults results) {
                // Swaps the list reference instead of copying, so getList() and later filter()
                // calls work on whichever list was published.
                mylist = (ArrayList<Socialmediamodel>) results.values;
                notifyDataSetChanged();
            }
        };


    }

}
