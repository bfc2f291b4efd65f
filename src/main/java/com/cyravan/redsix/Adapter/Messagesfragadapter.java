/*
 * Shows the latest chat messages in the Messages fragment, one row per conversation with sender
 * name, message text, posted date and profile picture. Tapping a row's reply area stores the
 * partner and message ids in fields, sends a request to the server that updates that message's
 * view status, and opens ChatScreen with the partner's details. The request reuses the user and
 * merchant ids read from preferences when holders are created. If the server answers with a "res"
 * value containing "1", the Messagesinterface callback supplied by the fragment is invoked.
 */
package com.cyravan.redsix.Adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.cyravan.redsix.Activity.ChatScreen;
import com.cyravan.redsix.Fragment.Messages;
import com.cyravan.redsix.Interface.Messagesinterface;
import com.cyravan.redsix.Model.Messagemodel;
import com.cyravan.redsix.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Messagesfragadapter extends RecyclerView.Adapter<Messagesfragadapter.MyViewHolder> {

    private List<Messagemodel> mylist;
    private  Messages mContext;
    String Mamount,Mprodid,Mcount,Mcustid,Mmerchid,Mmsgid;
    private Messagesinterface mInterface;
    String mtoid,custid,merch;
    SharedPreferences sharedPreferences;

    /**
     * The list is held by reference, and the callback is kept for menucat's success path.
     */
    public Messagesfragadapter(Messages context, List<Messagemodel> imageconverterlist, Messagesinterface messagesinterface)
    {
        this.mylist = imageconverterlist;
        this.mContext = context;
        this.mInterface=messagesinterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.messageslistcustom,parent,false);
        // The ids are read here rather than on each bind, so they are set before any row can be
        // tapped; a missing key yields an empty string.
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(mContext.getActivity());
        custid=sharedPreferences.getString("userid","");
        merch=sharedPreferences.getString("merchantid","");
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.productname.setText(mylist.get(position).getRName());
        holder.mssg.setText(mylist.get(position).getRMessage());
        holder.date.setText(mylist.get(position).getRPostedDate());
        Glide.with(mContext)
                .asBitmap()
                .load(mylist.get(position).getRProfileImage())
                .centerCrop().placeholder(R.drawable.anim2)
                .into(holder.productimage);
        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These fields carry the ids into menucat, which builds its URL from them, so they
                // must be set before the call.
                mtoid = mylist.get(position).getRCustomerId();
                Mmsgid = mylist.get(position).getRMessageId();
                // The request is asynchronous, so ChatScreen starts right away without waiting for
                // the server's answer.
                menucat();
                Intent intent = new Intent(mContext.getActivity(), ChatScreen.class);
                intent.putExtra("toid", mylist.get(position).getRCustomerId());
                intent.putExtra("name",mylist.get(position).getRName());
                intent.putExtra("image", mylist.get(position).getRProfileImage());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mylist.size();

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView productname,date,mssg;
        ImageView productimage;
        CardView cardView;
        LinearLayout reply;

        public MyViewHolder(View itemView) {
            super(itemView);
            productimage=itemView.findViewById(R.id.circleImageViewid);
            productname=itemView.findViewById(R.id.messagesprofilenametvid);
            mssg=itemView.findViewById(R.id.messagesmssgtvid);
            date=itemView.findViewById(R.id.messagesdatetvid);
            reply=itemView.findViewById(R.id.ReplylinearLayout);


        }
    }

    // Marks the chat message as viewed and notifies the listener on success
    private void menucat() {
        // A new request queue is created on every tap and stopped once its request is done.
        RequestQueue requestQueue = Volley.newRequestQueue(mContext.getActivity());
        // The listener fires when the request ends, whether it succeeded or failed, and stopping
        // ends the queue's worker threads.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // All four ids are appended as query parameters; ids missing from preferences go in as
        // empty strings.
        String url = "https://api.example/d/gmiservices.asmx/UpdateChatMessageView?frid="+custid+"&mid="+merch+"&toid="+mtoid+"&msgid="+Mmsgid;
        Log.d("sss", "url:" + url);
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("c", response.toString());
                // Every array element is checked, so the callback can fire more than once for one
                // response.
                for (int i=0; i<response.length(); i++)
                {
                    try {
                        JSONObject json = response.getJSONObject(i);
                        String res = json.getString("res");
                        // The check uses contains rather than equals, so a value such as "10" also
                        // counts.
                        if (res.contains("1"))
                        {
                            mInterface.onclick();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(jsonObjectRequest);
    }


}
