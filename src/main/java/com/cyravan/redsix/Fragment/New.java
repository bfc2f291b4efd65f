/*
 * Lets the user pick friends from a searchable three-column grid and send them one chat message.
 * onCreateView loads the friend list through socialmethod into profilelist, which
 * Newprofilleadapter shows, and empties the adapter's static selectedcids. The send button reads
 * the adapter's selected items, checks that a message and at least one recipient are present, then
 * createmethod posts them; each parsed reply entry clears the selections and the text box. The
 * static fields tie this fragment to selection state held by the adapter class.
 */
package com.cyravan.redsix.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.cyravan.redsix.Adapter.Newprofilleadapter;
import com.cyravan.redsix.Model.SendModel;
import com.cyravan.redsix.Others.GridSpacingItemDecoration;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class New extends Fragment
{
    private Button back, send;
    SharedPreferences sharedPreferences;
    String custid,merch,list,ismulvalue;
    RecyclerView simpleGrid;
    Button sendmessage;
    EditText messageedt;
    ProgressDialog pDialog;
    SearchView searchView;
    ProgressBar progressBar;
    /**
     * These are static, so they are shared by all instances. selectedStrings is replaced and
     * selectedcids (the adapter's list) emptied on each onCreateView; mactionMode is nulled after a reply.
     */
    public static ActionMode mactionMode;
    public static ArrayList<String> selectedStrings;
    public static ArrayList<String> selectedcids;
    List<String> listss;
    /**
     * The adapter shows this list; socialmethod clears and refills it in place, and a send reply
     * unselects each model in it.
     */
    private List<SendModel> profilelist = new ArrayList<>();
    GridLayoutManager mLayoutManager;

    Newprofilleadapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_new,container,false);
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getActivity());

        custid = sharedPreferences.getString("userid", "");
        merch= sharedPreferences.getString("merchantid","");

        messageedt=(EditText)view.findViewById(R.id.entermssgetid);
        sendmessage=(Button)view.findViewById(R.id.sendmessagebtnid);

        simpleGrid=(RecyclerView)view.findViewById(R.id.friendprofilegridview);
        adapter=new Newprofilleadapter(getActivity(),profilelist);
        simpleGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(getActivity(),R.dimen.columnspace);

        simpleGrid.setAdapter(adapter);

        searchView= (SearchView)view.findViewById(R.id.searchviewnewfragm);
        // Opens the search field at once instead of showing only the search icon.
        searchView.onActionViewExpanded();
        progressBar = (ProgressBar) view.findViewById(R.id.spin_kit);
        ThreeBounce bounce = new ThreeBounce();
        // ThreeBounce from SpinKit replaces the bar's default indeterminate drawable.
        progressBar.setIndeterminateDrawable(bounce);
        // Emptied with each view, so selections from an earlier view are dropped; selectedcids is
        // the adapter's list, which the send reads.
        selectedStrings = new ArrayList<String>();
        selectedcids = Newprofilleadapter.selectedcids;
        selectedcids.clear();

        // Gives the adapter's list to setTempParkingList and redraws; typed text is filtered
        // through the adapter's Filter in the listener below.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SendModel> parkingList = adapter.getList();
                adapter.setTempParkingList(parkingList);
                adapter.notifyDataSetChanged();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {


                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return false;

            }
        });
        sendmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read on every click, so the latest selection is sent; listss and list are fields
                // because createmethod and its getParams read them later.
                listss=adapter.getitems();
                // Join the selected items into a comma-separated string
                list = Arrays.toString(listss.toArray()).replace("[", "").replace("]", "");
                // The message is checked first and untrimmed, so text of only spaces passes here
                // and is then sent trimmed to empty.
                if(messageedt.getText().toString().equalsIgnoreCase("")){
                    messageedt.setFocusable(true);
                    Toast.makeText(getActivity(),"Enter Message",Toast.LENGTH_LONG).show();

                }else if(listss.size()==0){
                    Toast.makeText(getActivity(),"Select atleast one member to send message",Toast.LENGTH_LONG).show();

                }else{

                    createmethod();

                }

            }
        });
        // Loads friends each time the view is built.
        socialmethod();
        return view;
    }

    /**
     * The spinner is hidden only after an entry parses or on an error. An empty array, or entries
     * that all fail to parse leave it visible.
     */
    private void socialmethod() {

        // Clears rows from an earlier view of this fragment instance, since profilelist is a field
        // that outlives the view.
        if(profilelist.size()!=0){
            profilelist.clear();

        }
        progressBar.setVisibility(View.VISIBLE);
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        String url = "https://service.example/d/appservices/appredsix.aspx?ci=" + custid + "&mi=" + merch + "&srname=&q=friends";

        Log.d("sss", "url:" + url);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                Log.d("c", response.toString());
                // Entries missing any of the five keys throw and are skipped; the adapter is
                // notified once after the loop.
                for (int i = 0; i < response.length(); i++) {

                    try {

                        JSONObject jsonObject = response.getJSONObject(i);
                        SendModel socialmediamodel = new SendModel();
                        socialmediamodel.setImage(jsonObject.getString("ProfileImg"));
                        socialmediamodel.setName(jsonObject.getString("Name"));
                        socialmediamodel.setCid(jsonObject.getString("CustomerId"));
                        socialmediamodel.setFname(jsonObject.getString("FirstName"));
                        socialmediamodel.setLname(jsonObject.getString("LastName"));
                        profilelist.add(socialmediamodel);
                        progressBar.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                adapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Skips the toast when the fragment is no longer attached, since getActivity would
                // then return null.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(),"Unable to get Friends",Toast.LENGTH_LONG).show();
            }
        });

        // Add JsonArrayRequest to the RequestQueue
        requestQueue.add(jsonArrayRequest);
    }
    private void createmethod() {

        // Not cancelable, so it stays until hidePDialog runs from the reply or error handler.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Sending Message...");
        pDialog.setCancelable(false);
        pDialog.show();
        // ismulvalue is "0" for exactly one recipient and "1" otherwise, so three selections give
        // "1".
        int size=listss.size();
        if(size==1){
            ismulvalue="0";
        }else{
            ismulvalue="1";
        }

        // Trimmed once and final so the anonymous getParams can read it.
        final String Mss = messageedt.getText().toString().trim();
        String url = "https://service.example/d/gmiservices.asmx/AddChatMessage";
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The user may have left the screen meanwhile; then there is no activity.
                        if (!isAdded()) return;
                        Log.d("s", "response:" + response);

                        // The dialog is dismissed before parsing, so it goes away even when the
                        // reply is not a JSON array.
                        hidePDialog();
                        try {
                            JSONArray jsonArray=new JSONArray(response);
                            // getString throws if res or message is missing, which skips that
                            // entry's toast and reset.
                            for (int i=0;i<jsonArray.length();i++){
                                try {
                                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                                    String res = jsonObject.getString("res");
                                    String message = jsonObject.getString("message");
                                    Toast.makeText(getActivity(),message,Toast.LENGTH_LONG).show();
                                    // Clears the adapter's shared id list and each model's flag,
                                    // so the grid shows nothing selected and the next send starts
                                    // empty.
                                    selectedcids.clear();
                                    for (SendModel model : profilelist) model.setSelected(false);
                                    adapter.notifyDataSetChanged();
                                    mactionMode= null;

                                    messageedt.getText().clear();


                                }catch (JSONException e){
                                    e.printStackTrace();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error only the dialog closes; the text and the
                        // selections stay for another try.
                        hidePDialog();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("params", "params :" + params);
                params.put("mid", merch);
                params.put("frid", custid);
                // toids is the joined string built in the click handler, such as "12, 34".
                params.put("toids", list);
                params.put("msg", Mss);
                params.put("ismul", ismulvalue);

                return params;
            }
        };
        requestQueue.add(postRequest);


    }


    private void hidePDialog() {
        // Nulling after dismiss makes a second call do nothing.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }





}
