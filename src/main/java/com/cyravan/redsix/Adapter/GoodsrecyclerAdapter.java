/*
 * Shows Goodmodel deals in a RecyclerView as cards with name, description, price and an image
 * loaded by Glide. RecyclerView creates holders through onCreateViewHolder, which looks up each
 * card's views once, and reuses them through onBindViewHolder for whichever item scrolls into
 * place. Tapping a card opens GoodsdetaialsActivity with that item's fields as intent extras,
 * under the same keys the list-based goods adapter sends plus a size value.
 */
package com.cyravan.redsix.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyravan.redsix.Activity.GoodsdetaialsActivity;
import com.cyravan.redsix.Model.Goodmodel;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsrecyclerAdapter extends RecyclerView.Adapter<GoodsrecyclerAdapter.MyViewHolder> {
    private List<Goodmodel> mylist;
    private Context mContext;
    public List<Goodmodel> tempParkingList;
    int position;
    SharedPreferences sharedPreferences;
    String custid;
    ArrayList<Goodmodel> arraylist;

    /**
     * mylist is the caller's list and drives what is shown; arraylist is a separate snapshot of
     * its items taken here, so later changes to mylist do not reach it.
     */
    public GoodsrecyclerAdapter(Context mContext, List<Goodmodel> mylist) {
        this.mContext = mContext;
        this.mylist = mylist;
        arraylist = new ArrayList<Goodmodel>();
        arraylist.addAll(mylist);
    }

    @Override
    public GoodsrecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflated against the parent with attachToRoot false, because RecyclerView attaches item
        // views itself.
        view = LayoutInflater.from(mContext).inflate(R.layout.goodscustomlistnew,parent,false);

        GoodsrecyclerAdapter.MyViewHolder viewHolder = new GoodsrecyclerAdapter.MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The field only holds the most recently bound position; the click listener below reads
        // the parameter instead.
        this.position=position;
        // Preferences are re-read on every bind, so custid reflects the stored user id as of the
        // last bind, or an empty string if none is stored.
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(mContext);
        custid=sharedPreferences.getString("userid","");
        holder.goodsname.setText(mylist.get(this.position).getDealname());
        holder.goodsdesc.setText(mylist.get(this.position).getDiscription());
        holder.goodprice.setText(mylist.get(this.position).getPrice());
        // Glide loads the image asynchronously and, being tied to this context, stops its work
        // when that context goes away.
        Glide.with(mContext)
                .load(mylist.get(this.position).getDealimag())
                .into(holder.goodsimage);

        // Uses the position this holder was bound to, not the last bound one
        holder.cardviewid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, GoodsdetaialsActivity.class);
                intent.putExtra("merchantimage",mylist.get(position).getMerchantimage());
                intent.putExtra("Dealimage",mylist.get(position).getDealimag());
                intent.putExtra("dealname",mylist.get(position).getDealname());
                intent.putExtra("dealType",mylist.get(position).getDealType());
                intent.putExtra("disc",mylist.get(position).getDiscription());
                intent.putExtra("attributename",mylist.get(position).getAttributename());
                intent.putExtra("address",mylist.get(position).getBussinessaddress());
                intent.putExtra("bussinessname",mylist.get(position).getBussinessName());
                intent.putExtra("url",mylist.get(position).getUrl());
                intent.putExtra("dealid",mylist.get(position).getDealId());
                intent.putExtra("conditions",mylist.get(position).getCondition());
                intent.putExtra("price",mylist.get(position).getPrice());
                intent.putExtra("size",mylist.get(position).getSize());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, so code that changes the list must notify the
        // adapter for the view to update.
        return mylist.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView goodsname, goodsdesc,goodprice,dealpricetvid;
        ImageView goodsimage;
        CardView cardviewid;
        /**
         * View lookups happen once per holder, so binding does not repeat findViewById for every
         * item scrolled into view.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            cardviewid=itemView.findViewById(R.id.cardviewid);
            goodsimage=itemView.findViewById(R.id.imageviewgood);
            goodsname=itemView.findViewById(R.id.goodnametvid);
            goodsdesc=itemView.findViewById(R.id.gooddesctvid);
            goodprice=itemView.findViewById(R.id.pricetvid);
            dealpricetvid=itemView.findViewById(R.id.dealpricetvid);

        }
    }

}
