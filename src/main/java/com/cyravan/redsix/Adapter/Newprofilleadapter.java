/*
 * Shows a checkable list of profiles, each with a name and an image. The checked customer ids go
 * into a static list that every instance of the adapter shares, and getitems returns it. Tapping
 * either the image or the checkbox flips the model's selected flag and adds or removes its cid.
 * There are two filtering paths. filter() rebuilds the displayed list from a copy taken at
 * construction. getFilter() matches against tempParkingList, or the displayed list when that is
 * unset, and swaps in its result.
 */
package com.cyravan.redsix.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyravan.redsix.Interface.SocialMediaInterface;
import com.cyravan.redsix.Model.SendModel;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Newprofilleadapter extends RecyclerView.Adapter<Newprofilleadapter.MyViewHolder> {
    private Context mContext;
    private List<SendModel> mylist;
    /**
     * Because this list is static, selections outlive the adapter and build up across instances
     * until something clears it; remove drops only the first matching cid.
     */
    public static ArrayList<String> selectedcids = new ArrayList<>();
    String custid;
    public List<String> tempselectList;
    ArrayList<SendModel> arraylist;
    public List<SendModel> tempParkingList;


    SharedPreferences sharedPreferences;

    private SocialMediaInterface mInterface;

    public Newprofilleadapter(FragmentActivity activity, List<SendModel> mylist) {
        this.mContext = activity;
        this.mylist = mylist;

        // Snapshot of the full list at construction; filter() restores from it, so items the
        // caller adds later are never seen by filter().
        arraylist = new ArrayList<>();
        arraylist.addAll(mylist);


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).
                inflate(R.layout.sendprofilecustom, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
        myViewHolder.profilename.setText(mylist.get(i).getName());


        Glide.with(mContext)
                .load(mylist.get(i).getImage())
                .into(myViewHolder.profileimage);

        // The checked state comes from the model, so a recycled row shows its own item's selection
        // rather than that of the item it showed before.
        myViewHolder.cb1.setChecked(mylist.get(i).isSelected());

        // The position is kept as the tag so both click handlers read it when the click happens.
        myViewHolder.cb1.setTag(i);

        myViewHolder.profileimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer pos = (Integer) myViewHolder.cb1.getTag();

                // An image tap drives the checkbox by hand. It reads the checkbox's current state
                // and keeps the checkbox, the model flag and the cid list in step.
                if (myViewHolder.cb1.isChecked()) {
                    myViewHolder.cb1.setChecked(false);
                    mylist.get(pos).setSelected(false);
                    selectedcids.remove(mylist.get(pos).getCid());


                } else {
                    myViewHolder.cb1.setChecked(true);
                    mylist.get(pos).setSelected(true);
                    selectedcids.add(mylist.get(pos).getCid());


                }
            }
        });

        myViewHolder.cb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer pos = (Integer) myViewHolder.cb1.getTag();

                // A click on the CheckBox has already flipped its checked state before onClick
                // runs, so this handler reads the model flag instead; for example, an unselected
                // item becomes selected and its cid is appended.
                if (mylist.get(pos).isSelected()) {
                    mylist.get(pos).setSelected(false);
                    selectedcids.remove(mylist.get(pos).getCid());


                } else {
                    mylist.get(pos).setSelected(true);
                    selectedcids.add(mylist.get(pos).getCid());


                }
            }
        });

    }

    public List<SendModel> getList() {
        return mylist;
    }

    public List<String> getitems() {
        return selectedcids;
    }

    @Override
    public int getItemCount() {
        return mylist.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView profileimage;

        CheckBox cb1;

        TextView profilename;

        LinearLayout linearLayout;

        ImageView tikimage;

        TextView friend;

        public MyViewHolder(View view) {
            super(view);
            profileimage = (ImageView) view.findViewById(R.id.sendprofileimageview);
            profilename = (TextView) view.findViewById(R.id.sendprofilename);
            cb1 = (CheckBox) view.findViewById(R.id.checkboxid);
            linearLayout = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Until getFilter replaces it, mylist is the same object the caller passed in, so clearing
        // it also empties the caller's list.
        mylist.clear();
        // An empty query restores every item from the snapshot.
        if (charText.length() == 0) {
            mylist.addAll(arraylist);
        } else {
            for (SendModel wp : arraylist) {
                // The match is a substring test on the name, with both sides lowercased in the
                // default locale; for example, "an" matches "Anna".
                if (charText.length() != 0 && wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mylist.add(wp);
                } else if (charText.length() != 0 && wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mylist.add(wp);
                }

            }
        }
        notifyDataSetChanged();
    }


    public void setTempParkingList(List<SendModel> tempParkingList) {
        this.tempParkingList = tempParkingList;
    }

    public void setTempselectList(List<String> templist) {
        this.tempselectList = templist;
    }

    public Filter getFilter() {
        return new Filter() {
            // Android's Filter runs this step off the main thread and then calls publishResults on
            // the main thread.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<SendModel> filterList = new ArrayList<SendModel>();
                // With no list set through setTempParkingList, the search runs over the displayed
                // list itself.
                if (tempParkingList == null)
                    tempParkingList = mylist;
                if (constraint != null) {
                    if (tempParkingList != null && tempParkingList.size() > 0) {
                        for (final SendModel g : tempParkingList) {
                            // The name is lowercased but the constraint is used as given; for
                            // example, "ann" matches "Anna" but "Ann" does not.
                            if (g.getName().toLowerCase().contains(constraint.toString()))
                                filterList.add(g);
                        }
                    }
                    results.values = filterList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The displayed list is replaced with the new list, so getList and later filter()
                // calls work on it rather than on the list passed to the constructor.
                mylist = (ArrayList<SendModel>) results.values;
                notifyDataSetChanged();
            }
        };


    }
}
