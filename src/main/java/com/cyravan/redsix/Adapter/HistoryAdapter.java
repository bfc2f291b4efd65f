/*
 * Lists chat history contacts in a RecyclerView inside the History fragment, showing each
 * contact's name and profile picture; tapping one opens ChatScreen with that contact's id, name
 * and image. Two search paths narrow the list. filter() rewrites mylist in place from the full
 * snapshot taken at construction, while getFilter() builds a new list on a worker thread from
 * tempParkingList and swaps it in. Both match a lower-cased query against the contact name first,
 * then the mobile number.
 */
package com.cyravan.redsix.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyravan.redsix.Activity.ChatScreen;
import com.cyravan.redsix.Fragment.History;
import com.cyravan.redsix.Model.Historymodel;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HistoryAdapter  extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> implements Filterable  {

    private List<Historymodel> mylist;
    private  History mContext;
    public List<Historymodel> tempParkingList;
    ArrayList<Historymodel> arraylist;
    String Mamount,Mprodid,Mcount,Mcustid,Mmerchid;


    /**
     * The snapshot in arraylist is what filter() restores from; items added to the list after
     * construction are not in it.
     */
    public HistoryAdapter(History context, List<Historymodel> imageconverterlist) {
        this.mylist = imageconverterlist;
        this.mContext = context;
        arraylist = new ArrayList<Historymodel>();
        arraylist.addAll(mylist);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.histortlistcustom,parent,false);

        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.productname.setText(mylist.get(position).getRName());
        // Glide is tied to the fragment so loads follow its lifecycle; the placeholder shows until
        // the bitmap arrives, and centerCrop fills the image view.
        Glide.with(mContext)
                .asBitmap()
                .load(mylist.get(position).getRProfileImage())
                .centerCrop().placeholder(R.drawable.anim2)
                .into(holder.productimage);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment's activity supplies the context for the intent, and the fragment
                // starts it.
                Intent intent=new Intent(mContext.getActivity(), ChatScreen.class);
                intent.putExtra("toid",mylist.get(position).getRCustomerId());
                intent.putExtra("name",mylist.get(position).getRName());
                intent.putExtra("image",mylist.get(position).getRProfileImage());
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Returns the live list, so a caller's changes to it change what the adapter shows.
     */
    public  List<Historymodel> getList()
    {
        return  mylist;
    }
    /**
     * Sets the source list that getFilter() searches; if it is never set, the first filtering run
     * falls back to mylist.
     */
    public void setTempParkingList(List<Historymodel> tempParkingList) {
        this.tempParkingList = tempParkingList;
    }

    @Override
    public int getItemCount() {
        return mylist.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView  productname,date,mssg;
        ImageView productimage;
        LinearLayout view;

        public MyViewHolder(View itemView) {
            super(itemView);
            productimage=itemView.findViewById(R.id.historyprofileimageid);
            productname=itemView.findViewById(R.id.historyprofilenameid);
            view=itemView.findViewById(R.id.linearLayout2);

        }
    }
    /**
     * Because mylist is cleared and refilled, the caller's list object changes too. For example,
     * with contacts named "Ann" and "Bob" and the query "AN", the text lowers to "an" and only
     * "Ann" is kept; an empty query brings back every snapshot item.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mylist.clear();
        if (charText.length() == 0) {
            mylist.addAll(arraylist);
        } else {
            for (Historymodel program : arraylist) {
                // A contact is added at most once, since the mobile check runs only when the name
                // did not match.
                if (charText.length() != 0 && program.getRName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mylist.add(program);
                } else if (charText.length() != 0 && program.getRMobile().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mylist.add(program);
                }
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                final FilterResults oReturn = new FilterResults();
                final ArrayList results = new ArrayList();
                // The first run with no source set pins tempParkingList to the current mylist
                // object, so later searches keep using that list even after publishResults swaps
                // mylist.
                if (tempParkingList == null)
                    tempParkingList = mylist;
                if (charSequence != null) {
                    if (tempParkingList != null && tempParkingList.size() > 0) {
                        for (final Historymodel g : tempParkingList) {

                            if (g.getRName().toLowerCase().contains(charSequence.toString().toLowerCase()))
                                results.add(g);
                            else if (g.getRMobile().toLowerCase().contains(charSequence.toString().toLowerCase()))
                                results.add(g);

                        }
                    }
                    // For a non-null query, an empty source or no matches still yields an empty
                    // list as the result value.
                    oReturn.values = results;
                }
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                mylist = (ArrayList<Historymodel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
