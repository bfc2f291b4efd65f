/*
 * Binds chat messages into rows that each hold both a received and a sent layout, showing only one
 * of them. The message type picks the side: a type containing "r" fills and shows the received
 * layout, otherwise one containing "s" fills the sent layout. The other side is hidden on each
 * bind so a recycled row never shows both.
 */
package com.cyravan.redsix.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyravan.redsix.Activity.ChatScreen;
import com.cyravan.redsix.Model.Chatmodel;
import com.cyravan.redsix.R;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder> {
    private List<Chatmodel> mylist;
    private ChatScreen mContext;
    String Mcustid;
    String Mmerchid;
    String Mprodid;
    String Mamount;
    String Mcount;

    public ChatAdapter(ChatScreen Context, List<Chatmodel> list) {
        this.mylist = list;
        this.mContext = Context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatlistcustom, parent, false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A null type would throw a NullPointerException at the contains checks below.
        String dd = mylist.get(position).getMessageType();


        // "r" is tested first, so a type containing both letters is shown as received.
        if (dd.contains("r")) {
            holder.reciver.setText(mylist.get(position).getChatMessage());
            holder.reciverdate.setText(mylist.get(position).getPostedDate());
            // A recycled row may have hidden this side for a sent message
            holder.reciverlinear.setVisibility(View.VISIBLE);
            // Both branches hide the sent layout, so it ends GONE either way.
            if (holder.senderlinear.getVisibility()==View.VISIBLE){
                holder.senderlinear.setVisibility(View.GONE);
            }else {
                holder.senderlinear.setVisibility(View.GONE);
            }



        } else if (dd.contains("s")) {

            holder.sender.setText(mylist.get(position).getChatMessage());
            holder.senderdate.setText(mylist.get(position).getPostedDate());
            // A recycled row may have hidden this side for a received message
            holder.senderlinear.setVisibility(View.VISIBLE);
            if (holder.reciverlinear.getVisibility()==View.VISIBLE){
                holder.reciverlinear.setVisibility(View.GONE);
            }else {
                holder.reciverlinear.setVisibility(View.GONE);
            }

        }


    }

    @Override
    public int getItemCount() {
        // Counts the list as passed in; the adapter reads it live rather than a copy.
        return mylist.size();

    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView senderimage;
        TextView reciver,sender,reciverdate,senderdate;
        LinearLayout senderlinear,reciverlinear;

        public MyViewHolder(View itemView) {
            super(itemView);
            reciver = (TextView) itemView.findViewById(R.id.recievrtvid);
            sender=(TextView)itemView.findViewById(R.id.sendertvid);
            reciverdate=(TextView)itemView.findViewById(R.id.recievrdatetvid);
            senderdate=(TextView)itemView.findViewById(R.id.senderdatetvid);
            senderlinear = (LinearLayout) itemView.findViewById(R.id.senderlinearid);
            reciverlinear = (LinearLayout) itemView.findViewById(R.id.recvielinerlayoutid);
        }
    }
}
