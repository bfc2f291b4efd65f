/*
 * Lists one row per merchant subscription, with the merchant's logo and name and one checkbox each
 * for SMS, email and push, each set from the model's flag. A checkbox click computes the new value
 * for its own channel, copies the other two from the model into shared fields and calls
 * subscribelist. subscribelist sends the three values, together with the user and merchant ids
 * from default preferences, as query parameters of a Volley JSON-array request. A response
 * containing "Successfully" calls the subscribe interface's onclick, and an error shows a toast.
 * The shared fields carry the values from the click handler to the request, so they must be set
 * before subscribelist runs.
 */
package com.cyravan.redsix.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Interface.subscribe;
import com.cyravan.redsix.Model.Subscribemodel;
import com.cyravan.redsix.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONArray;

public class SubscribeAdapter extends BaseAdapter {
    Context mContext;
    private Activity activity;
    private LayoutInflater inflater;
    private List<Subscribemodel>Eventitems;
    SharedPreferences sharedPreferences;
    private subscribe mInterface;
    /**
     * Both ids are read again from default preferences on every row bind, and subscribelist reads
     * them when it builds the request.
     */
    String custid,merch;
    /**
     * One set of working values for all rows. A click handler writes customersubid, emnalue,
     * smsvalue and pushvalue just before calling subscribelist, which reads them. The three get
     * fields hold the flags of the row bound most recently.
     */
    String customersubid ="",emnalue="",smsvalue="",pushvalue="",getemailvaue="",getsmsvalue="",getpushvalue="";


    /**
     * The list is kept as given, so getCount and getView follow its current contents. mInterface
     * is called only when the server reports success.
     */
    public SubscribeAdapter(Activity activity, List<Subscribemodel> eventitems, subscribe mInterface) {
        this.activity = activity;
        this.Eventitems = eventitems;
        this.mInterface =mInterface;
    }

    @Override
    public int getCount() {
        return Eventitems.size();
    }

    @Override
    public Object getItem(int location) {
       return Eventitems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched on the first bind and reused for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row keeps its old widgets, so every field below is set again for the new
        // position.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.subscriptionscustom, null);
         sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        custid = sharedPreferences.getString("userid","");
        merch = sharedPreferences.getString("merchantid","");


        ImageView uploadimage =convertView.findViewById(R.id.merchantPicId);
        TextView titleTxt =convertView.findViewById(R.id.titleTxt);
        CheckBox smsCheckBox = convertView.findViewById(R.id.smsCheckBox);
        CheckBox emailCheckBox = convertView.findViewById(R.id.emailCheckBox);
        CheckBox pushCheckBox = convertView.findViewById(R.id.pushCheckBox);

        // Declared final so the click listeners below capture this row's model.
        final Subscribemodel m =Eventitems.get(position);
        Picasso.with(activity).load(m.getLogo()).fit().into(uploadimage);
        titleTxt.setText(m.getMerchantname());


        getemailvaue = m.getEmai();
        getpushvalue = m.getPush();
        getsmsvalue = m.getSms();

        // Only an exact "1" checks the box. Both branches are needed because a recycled view would
        // otherwise keep the previous row's check state.
        if(getsmsvalue.equals("1")){
            smsCheckBox.setChecked(true);
        }
        else{
            smsCheckBox.setChecked(false);

        }

        if(getemailvaue.equals("1")){
            emailCheckBox.setChecked(true);
        }
        else{
            emailCheckBox.setChecked(false);
        }
        if(getpushvalue.equals("1")){
            pushCheckBox.setChecked(true);
        }
        else{
            pushCheckBox.setChecked(false);
        }

        // Each listener toggles one channel of this row and keeps the row's other settings
        smsCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value is the opposite of the model's flag, not of the checkbox state,
                // and the model is not changed here. For example, with sms "1", email "0" and push
                // "1", the request sends sm=0, em=0 and pu=1.
                if(m.getSms().contains("1")) {
                    smsvalue = "0";
                }
                else{
                    smsvalue = "1";
                }
              emnalue = m.getEmai();
               pushvalue = m.getPush();
                customersubid = m.getCustomersubid();
                 subscribelist();
            }
        });

        pushCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(m.getPush().contains("1")) {
                    pushvalue = "0";
                }
                else{
                    pushvalue = "1";
                }
                emnalue = m.getEmai();
                smsvalue = m.getSms();
                customersubid = m.getCustomersubid();
                subscribelist();
            }
        });


        emailCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(m.getEmai().contains("1")) {
                    emnalue = "0";
                }
                else{
                    emnalue = "1";
                }
                smsvalue = m.getSms();
                pushvalue = m.getPush();
                customersubid = m.getCustomersubid();
                subscribelist();
            }
        });

        return convertView;
    }


    public void subscribelist() {

        // Each call builds its own queue, and the listener below stops it once its single request
        // has finished, on success or error.
        RequestQueue queue = Volley.newRequestQueue(this.activity);
        queue.addRequestFinishedListener(request -> queue.stop());
        // The values go into the query string as they are: ci is the user id, csid the
        // subscription id, em/sm/pu the three flags and mi the merchant id.
        String url = "https://www.portal.example/d/appservices/appprofile.aspx?ci="+custid+"&csid="+customersubid+"&em="+emnalue+"&sm="+smsvalue+"&pu="+pushvalue+"&mi="+merch;
        Log.d("sss","url:"+url);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("c", response.toString());
                        // Success is detected by a substring of the whole serialized array. Any
                        // other reply changes nothing and calls nothing.
                        if(response.toString().contains("Successfully")) {
                            mInterface.onclick();
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Not saved: the rows show the model's settings again, and the user is told.
                notifyDataSetChanged();
                Toast.makeText(activity, "Subscription not updated, please try again", Toast.LENGTH_LONG).show();
            }
        });
        queue.add(jsonArrayRequest);
    }

}
