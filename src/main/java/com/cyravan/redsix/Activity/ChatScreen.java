/*
 * Shows a paged chat between the stored customer and the party named by the toid intent extra, and
 * sends new messages. Two GETs read the shared page field: menucat loads the current page, ten
 * messages at a time, into Mssglist for ChatAdapter. menucat1 asks for a 1000-message page to
 * count messages and set value, the number of pages, which decides whether the load-more and
 * load-less buttons show. The buttons move page by one and call menucat. createmethod posts the
 * trimmed text; on a success reply it resets to page 1 and runs both loads again, all through one
 * Volley queue with results arriving asynchronously.
 */
package com.cyravan.redsix.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.cyravan.redsix.Adapter.ChatAdapter;
import com.cyravan.redsix.Model.Chatmodel;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatScreen extends AppCompatActivity {
    private ChatAdapter adapter;
    /**
     * Backs ChatAdapter; each menucat response clears and refills it in place, so the adapter
     * keeps working on the same list instance.
     */
    private List<Chatmodel> Mssglist = new ArrayList<>();
    RequestQueue requestQueue;
    RecyclerView menucycle;
    EditText entermessage;
    LinearLayout sendbtn;
    /**
     * toid comes from the intent, custid and merch from the default shared preferences; all three
     * go into every query and every post.
     */
    String toid,merch,custid;
    SharedPreferences sharedPreferences;
    Button loadmore,loadless;
    TextView pagecountvalue;
    /**
     * Divisor for the page count, matching the pgsize=10 that menucat requests.
     */
    int pagecount=10;
    /**
     * 1-based page index sent as pgindex; changed by the two buttons and reset to 1 after a
     * successful send.
     */
    int page =1;
    /**
     * Number of pages computed by menucat1; it keeps its default of 0 until the first menucat1
     * response arrives.
     */
    int value;
    /**
     * Message count from the latest menucat1 response.
     */
    int totalitem;
    int itemcount;
    final int intervalTime=2000;
    LinearLayoutManager mLayoutManager;
    ProgressBar progressBar;
    private Toolbar mToolbar;
    ImageView prodileimage,backbtn;
    TextView profilename;
    private SwipeRefreshLayout swipeRefreshLayout;
    String name,image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_screen);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        progressBar=(ProgressBar)findViewById(R.id.spin_kit);
        loadmore=(Button)findViewById(R.id.loadmorebtnid);
        loadless=(Button)findViewById(R.id.loadlessbtnid);
        pagecountvalue=(TextView)findViewById(R.id.pagecountvid);
        ThreeBounce threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);
        prodileimage=(ImageView)findViewById(R.id.toolbarimageid);
        backbtn=(ImageView)findViewById(R.id.backbtnid);
        profilename=(TextView)findViewById(R.id.toolbartextviewid);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatScreen.this.onBackPressed();
                ChatScreen.this.finish();
            }
        });
        pagecountvalue.setText("Page :"+page);
        loadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // page is raised before menucat builds its URL, so the request asks for the new
                // page, and the checks below use value from the latest menucat1 response. Example:
                // with value 3, going from page 2 to page 3 hides load-more and keeps load-less
                // visible.
                page=page+1;
                menucat();
                if (page==value){
                    loadmore.setVisibility(View.GONE);
                    loadless.setVisibility(View.VISIBLE);
                }else if (page==1){
                    loadless.setVisibility(View.GONE);
                    loadmore.setVisibility(View.VISIBLE);
                }else if (page>1){
                    loadless.setVisibility(View.VISIBLE);
                }else {
                    if (page!=value){
                        loadmore.setVisibility(View.VISIBLE);
                    }
                }
                pagecountvalue.setText("Page :"+page);
            }
        });
        // Load-less starts hidden because the screen opens on page 1.
        loadless.setVisibility(View.GONE);
        loadless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // page never drops below 1; a click on page 1 simply reloads page 1.
                if (page>1){
                    page=page-1;
                }

                // Example: going from page 2 to page 1 takes the page==1 branch, which hides
                // load-less and shows load-more.
                menucat();
                if (page==value){
                    loadmore.setVisibility(View.GONE);
                    loadless.setVisibility(View.VISIBLE);
                }else if (page==1){
                    loadless.setVisibility(View.GONE);
                    loadmore.setVisibility(View.VISIBLE);
                }else if (page>1){
                    loadless.setVisibility(View.VISIBLE);
                }else if (page<value){
                    loadmore.setVisibility(View.VISIBLE);
                }else {
                    if (page!=value){
                        loadmore.setVisibility(View.VISIBLE);
                    }
                }

                pagecountvalue.setText("Page :"+page);
            }
        });
        toid=getIntent().getStringExtra("toid");
        name=getIntent().getStringExtra("name");
        image=getIntent().getStringExtra("image");
        profilename.setText(name);
        // Glide loads the image extra as a bitmap into the toolbar avatar next to the name extra.
        Glide.with(this).asBitmap().load(image).into(prodileimage);
        // One queue serves every request made from this screen.
        requestQueue = Volley.newRequestQueue(this);
        menucycle=(RecyclerView)findViewById(R.id.chatrecycleid);
        entermessage=(EditText)findViewById(R.id.entermessageedtid);
        sendbtn=(LinearLayout)findViewById(R.id.linearsendid);
        adapter=new ChatAdapter(this,Mssglist);
        // Vertical and not reversed, so messages appear top to bottom in the order the response
        // lists them.
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        // Missing preferences give empty strings, which are sent in the query and the post as they
        // are.
        custid =sharedPreferences.getString("userid","");
        merch =sharedPreferences.getString("merchantid","");
        menucycle.setLayoutManager(mLayoutManager);
        menucycle.setAdapter(adapter);
        sendbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or whitespace-only field is blocked, as the message is sent trimmed.
                if (entermessage.getText().toString().trim().equalsIgnoreCase("")) {
                    entermessage.setFocusable(true);
                    entermessage.requestFocus();
                }else {
                    createmethod();
                }
            }
        });
        // menucat and menucat1 start together and may finish in either order; menucat fills the
        // list, menucat1 sets value and the load-more state.
        menucat();
        menucat1();
    }

    @Override
    protected void onResume() {
        // Nothing is reloaded on resume; messages are fetched only at creation, on a page change
        // and after a send.
        super.onResume();
    }
    private void menucat() {
        // pgindex is read from page at call time, so each call fetches whichever page the buttons
        // last set.
        String url ="https://dealservice.example/d/chatservices.asmx/GetChatMessages?frid="+custid+"&toid="+toid+"&mid="+merch+"&pgindex="+page+"&pgsize=10";
        Log.d("sss","url:"+url);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("c",response.toString());
                Log.d("c",totalitem + ",,," + response.toString());
                // Cleared only when the response arrives, right before the adapter is notified.
                if (Mssglist.size()!=0){
                    Mssglist.clear();
                }
                // An entry missing any field is skipped whole, since the model is added only after
                // every setter succeeds. Example: ten objects where one lacks SenderName show nine
                // messages.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        Chatmodel ext = new Chatmodel();
                        ext.setMessageId(jsonObject.getString("MessageId"));
                        ext.setFromCx(jsonObject.getString("FromCx"));
                        ext.setToCx(jsonObject.getString("ToCx"));
                        ext.setViewed(jsonObject.getString("Viewed"));
                        ext.setChatMessage(jsonObject.getString("Message"));
                        ext.setMessageType(jsonObject.getString("MessageType"));
                        ext.setPostedDate(jsonObject.getString("PostedDate"));
                        ext.setSenderName(jsonObject.getString("SenderName"));
                        ext.setReceiverName(jsonObject.getString("ReceiverName"));
                        ext.setSenderProfileImage(jsonObject.getString("SenderProfileImage"));
                        ext.setReceiverProfileImage(jsonObject.getString("ReceiverProfileImage"));
                        Mssglist.add(ext);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            // Failures are ignored, so the previously shown page stays on screen.
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });
        requestQueue.add(jsonArrayRequest);
    }
    private void menucat1() {
        // Uses the current page with pgsize=1000; both callers run it while page is 1, so it
        // counts up to the first 1000 messages the server returns.
        String url ="https://dealservice.example/d/chatservices.asmx/GetChatMessages?frid="+custid+"&toid="+toid+"&mid="+merch+"&pgindex="+page+"&pgsize=1000";
        Log.d("sss","url:"+url);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("c",response.toString());
                totalitem =response.length();
                // Up to 10 messages means one page and no paging buttons. Otherwise, for
                // example, 25 messages give (25+9)/10 = 3 pages.
                if (response.length()<=10){
                    value=1;
                    loadless.setVisibility(View.GONE);
                    loadmore.setVisibility(View.GONE);
                }else {
                    // number of pages, counting a last partial page
                    value= (totalitem+pagecount-1)/pagecount;
                    // Example: with value 3 on page 1, load-more shows; load-less is left as it
                    // was.
                    loadmore.setVisibility(page<value ? View.VISIBLE : View.GONE);
                }
                Log.d("c",totalitem + ",,," + value);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(jsonArrayRequest);
    }
    private void createmethod() {
        // Read and trimmed once at click time; this final copy is what getParams posts, even if
        // the field changes before Volley builds the body.
        final String messagevalue = entermessage.getText().toString().trim();
        String URL = "https://dealservice.example/d/chatservices.asmx/AddChatMessage";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("s", "response:" + s);
                try {
                    // The reply is parsed as a JSON array; a reply that is not an array is only
                    // printed, and the typed text stays in the field.
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject secondobject = jsonArray.getJSONObject(i);
                            // Any res string containing the character 1 counts as success, for
                            // example 1 or 10; only then is the field cleared and the view reset.
                            if (secondobject.getString("res").contains("1")) {
                                // After a send, the view returns to page 1 and reloads it, and
                                // menucat1 recomputes value.
                                page=1;
                                // value here still holds the count from before the send; the
                                // menucat1 call below recomputes it and sets load-more again.
                                loadmore.setVisibility(page<value ? View.VISIBLE : View.GONE);
                                loadless.setVisibility(View.GONE);
                                entermessage.getText().clear();
                                pagecountvalue.setText("Page :"+page);
                                menucat();
                                menucat1();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                Log.d("params", "params :" + params);
                params.put("mid", merch);
                params.put("frid", custid);
                params.put("toids", toid);
                params.put("msg", messagevalue);
                params.put("ismul", "0");
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item goes back and finishes the screen; the result of
        // super.onOptionsItemSelected is still returned for every item.
        if (item.getItemId()==android.R.id.home){
            super.onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
