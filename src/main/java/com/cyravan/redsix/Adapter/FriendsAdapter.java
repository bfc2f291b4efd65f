/*
 * Shows profile rows in a RecyclerView, each with a name, a picture, an optional mood icon and
 * add, unfriend and remove buttons. Each button click sends a GET request through Volley, and when
 * the response text holds a "1" it calls mInterface.onclick(). Rows come from mylist. addItems,
 * clear and setFriendList change mylist and its arraylist copy together, so filter(String) can
 * rebuild mylist from arraylist. The Filter from getFilter searches on a background thread and
 * then swaps mylist for its result. addLoading and removeLoading add and drop one empty model at
 * the end of mylist.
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

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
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

/**
 * RecyclerView adapter for a list of profiles. mylist is the list on screen. arraylist is a copy
 * of the loaded items, which filter(String) searches. The Filter from getFilter searches
 * tempParkingList.
 */
public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.MyViewHolder> implements Filterable {

    private Context mContext;
    private List<Socialmediamodel> mylist;

    ArrayList<Socialmediamodel> arraylist;
    SharedPreferences sharedPreferences;
    /**
     * Set from the "userid" preference on each bind, or "" when it is absent, and sent as the ci
     * parameter by socialmethod.
     */
    String custid;
    public List<Socialmediamodel> tempParkingList;

    private boolean isLoaderVisible = false;
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    /**
     * Scratch values for the row being bound. onBindViewHolder resets them before reading the row.
     */
    String strFriendValue = "", strThumbImage = "", strProfileHide = "";


    /**
     * Called back after a friend action whose response contains "1".
     */
    private SocialMediaInterface mInterface;
    /**
     * The given list becomes mylist itself, not a copy, so clear and addItems also change the
     * caller's list. arraylist is a separate copy taken now.
     */
    public FriendsAdapter(Context context, List<Socialmediamodel> list, SocialMediaInterface socialMediaInterface) {
        this.mContext = context;
        this.mylist = list;
        // The snapshot filter(String) searches; addItems, setFriendList and clear keep it current.
        this.arraylist = new ArrayList<Socialmediamodel>();
        this.arraylist.addAll(mylist);
        this.mInterface = socialMediaInterface;
    }

    public List<Socialmediamodel> getFriendList() {
        return mylist;
    }

    /**
     * Swaps in the list and takes a fresh search copy. Nothing is notified here, so the caller
     * must refresh the view.
     */
    public void setFriendList(List<Socialmediamodel> mylist) {
        this.mylist = mylist;
        this.arraylist = new ArrayList<Socialmediamodel>(mylist);
    }


    @Override
    public FriendsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Every view type uses the same layout. attachToRoot is false because RecyclerView
        // attaches the row itself.
        v = LayoutInflater.from(mContext).inflate(R.layout.profilecustomlayout, parent, false);
        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final FriendsAdapter.MyViewHolder holder, final int position) {

        holder.profilename.setText(mylist.get(position).getNames());
        // this row's values only; an empty or null value must not keep the previous row's
        strFriendValue = strThumbImage = strProfileHide = "";
        if (mylist.get(position).getFriendvalue() != null && !mylist.get(position).getFriendvalue().isEmpty()) {
            strFriendValue = mylist.get(position).getFriendvalue();
        }
        // Preferences are read on every bind, so custid follows the current "userid" value.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        custid = sharedPreferences.getString("userid", "");


        Glide.with(mContext).load(mylist.get(position).getImage()).placeholder(R.drawable.progress_anim).into(holder.profileimage);


        if (mylist.get(position).getThumbimage() != null && !mylist.get(position).getThumbimage().isEmpty()) {
            strThumbImage = mylist.get(position).getThumbimage();
        }
        // A substring test: "0" or "10" shows the mood icon, while "1" or a null or empty value
        // hides it. Both branches set visibility because holders are reused.
        if (strThumbImage.contains("0")) {
            holder.moodicon.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mylist.get(position).getStatusmoodimag()).placeholder(R.drawable.progress_anim).into(holder.moodicon);
        } else {
            holder.moodicon.setVisibility(View.GONE);
        }

        if (mylist.get(position).getProfileHide() != null && !mylist.get(position).getProfileHide().isEmpty()) {
            strProfileHide = mylist.get(position).getProfileHide();
        }
        // value for this row, not the one of the row bound last
        final String thumbHide = strThumbImage;
        // A profileHide holding "0" lets the picture open the details screen. Any other value,
        // including null or empty, shows the private toast instead.
        if (strProfileHide.contains("0")) {
            holder.profileimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // These extras are read from mylist at click time using the position bound
                    // earlier, not from an item captured at bind.
                    Intent i = new Intent(mContext.getApplicationContext(), ProfileDeatialsActivity.class);
                    i.putExtra("names", mylist.get(position).getNames());
                    i.putExtra("profileimage", mylist.get(position).getImage());
                    i.putExtra("statusmood", mylist.get(position).getStatusmoodimag());
                    i.putExtra("emails", mylist.get(position).getEmail());
                    i.putExtra("mobiles", mylist.get(position).getMobile());
                    i.putExtra("info", mylist.get(position).getInfo());
                    i.putExtra("friendvalue", mylist.get(position).getFriendvalue());
                    i.putExtra("Customer", mylist.get(position).getCustomerid());
                    i.putExtra("Lastname", mylist.get(position).getLastname());
                    i.putExtra("Category", mylist.get(position).getCategory());
                    i.putExtra("groupname", mylist.get(position).getGroupname());
                    i.putExtra("served", mylist.get(position).getServed());
                    i.putExtra("overseas", mylist.get(position).getOverseas());
                    i.putExtra("thumbhide", thumbHide);
                    mContext.startActivity(i);
                }
            });
        }else{
            holder.profileimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Toast toast = Toast.makeText(mContext.getApplicationContext(), "This Profile is private ", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }
            });
        }
        // For example, "0" or "10" shows the add layout, and "1" shows the unfriend layout. A
        // value holding neither, such as "", leaves both layouts as they were.
        if (strFriendValue.contains("0")) {
            holder.layout_un.setVisibility(View.GONE);
            holder.layout_add.setVisibility(View.VISIBLE);
        } else if (strFriendValue.contains("1")) {
            holder.layout_add.setVisibility(View.GONE);
            holder.layout_un.setVisibility(View.VISIBLE);
        }
        // Captured at bind, so the buttons act on this row's customer id even if mylist changes
        // later.
        final String id = mylist.get(position).getCustomerid();

        // Each button passes its own action code to socialmethod: "1" for addfriend, "0" for
        // unfriend and "-1" for remove.
        holder.addfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialmethod("1", id);
            }
        });
        holder.unfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialmethod("0", id);
            }
        });
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialmethod("-1", id);
            }
        });

    }

    public List<Socialmediamodel> getList() {
        return mylist;
    }


    @Override
    public int getItemCount() {

        // A null mylist counts as zero rows; getFilter's publishResults can set it to null.
        return mylist== null ? 0 : mylist.size();

    }

    /**
     * Appends to both lists so a later filter(String) also searches the new items. Then it redraws
     * everything.
     */
    public void addItems(List<Socialmediamodel> equipmentModels) {
        mylist.addAll(equipmentModels);
        arraylist.addAll(equipmentModels);
        notifyDataSetChanged();

    }

    /**
     * Appends an empty model and reports the insert at the last index. For example, with 5 rows it
     * reports index 5. arraylist is untouched, so search never sees this item.
     */
    public void addLoading() {
        isLoaderVisible = true;
        mylist.add(new Socialmediamodel());
        notifyItemInserted(mylist.size() - 1);
    }

    /**
     * Removes whatever item is last in mylist, which is the placeholder only if nothing was
     * appended after addLoading. An empty mylist gives index -1, and get throws.
     */
    public void removeLoading() {
        isLoaderVisible = false;
        int position = mylist.size() - 1;
        Socialmediamodel item = getItem(position);
        if (item != null) {
            mylist.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Empties both mylist and its search copy. With the constructor's list this also empties the
     * caller's list.
     */
    public void clear() {
        mylist.clear();
        arraylist.clear();
        notifyDataSetChanged();
    }

    Socialmediamodel getItem(int position) {
        return mylist.get(position);
    }


    /**
     * Looks up the row's views once per inflated layout so binding does not search the view tree
     * again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView profileimage, addfriend, unfriend, remove, moodicon;
        LinearLayout layout_add, layout_un;
        TextView profilename, friend;

        public MyViewHolder(View itemView) {
            super(itemView);

            profileimage = itemView.findViewById(R.id.imageview);
            moodicon = itemView.findViewById(R.id.moodicon);
            profilename = itemView.findViewById(R.id.profilename);
            addfriend = itemView.findViewById(R.id.addfriend);
            unfriend = itemView.findViewById(R.id.unfriend);
            remove = itemView.findViewById(R.id.remove);
            layout_add = itemView.findViewById(R.id.layout_addid);
            layout_un = itemView.findViewById(R.id.layout_unid);

        }
    }


    /**
     * Each call builds a new request queue, stopped once its request is done. The "1" in the
     * response is what triggers mInterface.onclick(). On a network or parse error, nothing is
     * shown and the callback is not made.
     */
    private void socialmethod(String values, String id) {

        RequestQueue requestQueue = Volley.newRequestQueue(mContext);
        // Stopping ends this queue's dispatcher threads after its single request, since a new
        // queue is built on every call.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // ci is the signed-in user, fci is the row's customer id and action is the button's code.
        String url = "https://api.example/d/appservices/appredsix.aspx?q=addfriend&ci=" + custid + "&mi=2781&fci=" + id + "&action=" + values + "&msi=0";
        Log.d("sss", "url:" + url);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new com.android.volley.Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                Log.d("c", response.toString());

                // The test runs on the whole array text, so a "1" anywhere in it counts, for
                // example inside a larger number.
                if(response.toString().contains("1")){
                    mInterface.onclick();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(jsonArrayRequest);
    }


    /**
     * Lowercases the query with the default locale and rebuilds mylist from arraylist. An empty
     * query restores every item. Otherwise each item is added once, on the first field that
     * contains the query. The fields are checked in order: name, group, category, mobile, email,
     * info. For example, "Ra" becomes "ra" and matches the name "Ravi". Each field checked before
     * a match must be non-null.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing is safe because arraylist holds its own copy of the items.
        mylist.clear();
        if (charText.length() == 0) {
            mylist.addAll(arraylist);
        } else {
            for (Socialmediamodel wp : arraylist) {
                if (charText.length() != 0 && wp.getNames().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mylist.add(wp);
                } else if (charText.length() != 0 && wp.getGroupname().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mylist.add(wp);
                } else if (charText.length() != 0 && wp.getCategory().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mylist.add(wp);
                } else if (charText.length() != 0 && wp.getCategory().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mylist.add(wp);
                } else if (charText.length() != 0 && wp.getMobile().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mylist.add(wp);
                } else if (charText.length() != 0 && wp.getEmail().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mylist.add(wp);
                } else if (charText.length() != 0 && wp.getInfo().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mylist.add(wp);
                }


            }
        }
        notifyDataSetChanged();
    }

    /**
     * True for both an empty and a null mylist, via getItemCount.
     */
    public boolean isEmpty() {
        return (getItemCount() == 0);
    }

    /**
     * Sets the list that getFilter searches, in place of mylist.
     */
    public void setTempParkingList(List<Socialmediamodel> tempParkingList) {
        this.tempParkingList = tempParkingList;
    }

    @Override
    public Filter getFilter() {

        // Builds a new Filter on each call. Its two methods share only the adapter's fields.
        return new Filter() {
            //Automatic on background thread
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                ArrayList<Socialmediamodel> filterlist = new ArrayList<>();

                // On the first search without a set list, the current mylist is kept as the
                // source. publishResults later swaps mylist, but tempParkingList still points at
                // this full list, so later searches still see every item.
                if (tempParkingList == null) {
                    tempParkingList = mylist;


                }

                // A null query leaves results.values null, so publishResults sets mylist to null
                // and the list shows zero rows. An empty query matches every item, because "" is
                // contained in any string.
                if (charSequence != null) {
                    if (tempParkingList != null && tempParkingList.size() > 0) {
                        String names = "";
                        String groupname = "";
                        String category = "";
                        String mobile = "";
                        String email = "";
                        for (Socialmediamodel p : tempParkingList) {
                            // an empty field is "" for this item, not the previous item's value
                            names = groupname = category = mobile = email = "";
                            if (p.getNames() != null && !p.getNames().isEmpty()) {
                                names = p.getNames();
                            }
                            if (p.getGroupname() != null && !p.getGroupname().isEmpty()) {
                                groupname = p.getGroupname();
                            }
                            if (p.getCategory() != null && !p.getCategory().isEmpty()) {
                                category = p.getCategory();
                            }
                            if (p.getMobile() != null && !p.getMobile().isEmpty()) {
                                mobile = p.getMobile();
                            }
                            if (p.getEmail() != null && !p.getEmail().isEmpty()) {
                                email = p.getEmail();
                            }

                            // Fields and query are both lowercased. Group and category compare
                            // against the trimmed query, the other fields against the untrimmed query.
                            if (names.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                filterlist.add(p);


                            } else if (groupname.toLowerCase().contains(charSequence.toString().trim().toLowerCase())) {
                                filterlist.add(p);

                            } else if (category.toLowerCase().contains(charSequence.toString().trim().toLowerCase())) {
                                filterlist.add(p);
                            } else if (mobile.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                filterlist.add(p);
                            } else if (email.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                filterlist.add(p);
                            }
                        }
                    }
                    results.values = filterlist;
                }


                return results;
            }
            //Automatic on UI thread
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // mylist becomes the new result list, or null, so later row changes act on that
                // list and not on the original one.
                mylist = (ArrayList<Socialmediamodel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


}
