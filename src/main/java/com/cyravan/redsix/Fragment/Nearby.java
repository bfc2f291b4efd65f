/*
 * Shows, in a two-column grid, the people the server reports near the device's last known
 * position, with a status line for loading, no results and errors. onCreateView stores the
 * GPSTracker coordinates in the default preferences, reads them back as strings and starts the
 * first load through socialmethod1, which fills EventList in place behind the first adapter.
 * onclick, the SocialMediaInterface callback handed to each RecyclerAdapter, runs the same query
 * again but binds the results through setAdapter, replacing the adapter. The search box in the
 * options menu filters whichever adapter the field holds at the time.
 */
package com.cyravan.redsix.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Adapter.RecyclerAdapter;
import com.cyravan.redsix.Interface.SocialMediaInterface;
import com.cyravan.redsix.Model.Socialmediamodel;
import com.cyravan.redsix.Others.GPSTracker;
import com.cyravan.redsix.Others.GridSpacingItemDecoration;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to each RecyclerAdapter it builds, so grid items can call back into onclick.
 */
public class Nearby extends Fragment implements SocialMediaInterface
{
    RecyclerView simpleGrid;
    /**
     * stringLatitude and stringLongitude hold String.valueOf of the GPSTracker doubles, for
     * example "51.5", and are sent unchanged in the query string.
     */
    String custid,merch,url,stringLatitude,stringLongitude;
    SharedPreferences sharedPreferences;
    /**
     * Backing list of the adapter built in onCreateView; socialmethod1 clears and refills this
     * same object, so a notifyDataSetChanged on that adapter is enough to show the new rows.
     */
    private List<Socialmediamodel> EventList = new ArrayList<>();
    TextView nearby;
    private RecyclerAdapter adapter;
    String urls;
    private SearchView searchView;
    GPSTracker gpsTracker;
    ProgressDialog pDialog;
    ProgressBar progressbar;
    double lat;
    double lng;
    LocationManager locationManager;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_nearby,container,false);
        simpleGrid = (RecyclerView) view.findViewById(R.id.gridViewsocialnear);
        nearby=(TextView)view.findViewById(R.id.nearbytvid);
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getActivity());
        custid = sharedPreferences.getString("userid", "");
        merch= sharedPreferences.getString("merchantid","");
        gpsTracker = new GPSTracker(getActivity());
        // commit writes synchronously, so the getString calls just below already see the new
        // values; the two strings also stay in the default preferences after this fragment is
        // gone.
        sharedPreferences.edit().putString("LAT", String.valueOf(gpsTracker.getLatitude())).putString("LNG", String.valueOf(gpsTracker.getLongitude())).commit();
        stringLatitude=sharedPreferences.getString("LAT","");
        stringLongitude=sharedPreferences.getString("LNG","");
        // this is passed as the SocialMediaInterface, so the adapter can call onclick.
        adapter = new RecyclerAdapter(getActivity(), EventList,this);
        // Two columns per row; the decoration added next is given the columnspace dimension
        // resource.
        simpleGrid.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(getActivity(),R.dimen.columnspace);
        simpleGrid.addItemDecoration(gridSpacingItemDecoration);
        simpleGrid.setAdapter(adapter);
        // Without this the fragment's onCreateOptionsMenu is never called and the search box does
        // not appear.
        setHasOptionsMenu(true);
        // Runs only after the adapter is attached, because the response handler notifies that
        // adapter.
        socialmethod1();
        return view;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onPrepareOptionsMenu(menu);
        inflater.inflate(R.menu.main2, menu);
        // action_search must exist in main2 and carry an androidx SearchView as its action view;
        // otherwise searchItem is null or the cast fails.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        // Integer.MAX_VALUE lifts the SearchView's default width cap so the expanded box can use
        // the whole toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives the adapter's current list to setTempParkingList and redraws; both methods
                // belong to RecyclerAdapter.
                List<Socialmediamodel> parkingList = adapter.getList();
                adapter.setTempParkingList(parkingList);
                adapter.notifyDataSetChanged();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {


                // Returning false leaves submit handling to the SearchView; filtering already
                // happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke through the adapter the field holds now, which after
                // onclick is the one setAdapter created.
                adapter.getFilter().filter(newText);
                return false;

            }
        });

    }


    /**
     * The new adapter replaces the field, so the search filters the list the grid shows.
     */
    private void setAdapter(List<Socialmediamodel> res) {

        adapter = new RecyclerAdapter(getActivity(), res, this) ;
        simpleGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void socialmethod1() {

        // Cleared before the request so a reload does not append rows to the old ones; the grid is
        // only notified once the answer arrives.
        EventList.clear();
        nearby.setText("Geeting Your NearBy Friends..");
        // A new queue is created on every call, and stopped once its one request is done.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // Latitude and longitude go in as the strings stored under "LAT" and "LNG", which
        // onCreateView writes from GPSTracker.
        urls = "https://service.example/d/appservices/appredsix.aspx?ci=" + custid + "&mi=" + merch + "&q=socialfilter&ft=nearbylatlong&lat="+stringLatitude+"&lng="+stringLongitude;

        Log.d("sss", "url:" + urls);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(urls, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                Log.d("c", response.toString());

                // An empty array keeps the status line visible with the no-friends text, and the
                // grid's visibility is left as it was.
                if(response.length() == 0){

                    nearby.setText("You Don't have NearBy Friends..");

                }else {

                    nearby.setVisibility(View.GONE);
                    simpleGrid.setVisibility(View.VISIBLE);
                    // Each entry must carry all fifteen keys read below; getString throws on a
                    // missing key and the catch skips that entry, since add comes last. With three
                    // entries where the second lacks Email, two rows are added.
                    for (int i = 0; i < response.length(); i++) {

                        try {

                            JSONObject jsonObject = response.getJSONObject(i);
                            Socialmediamodel socialmediamodel = new Socialmediamodel();
                            socialmediamodel.setNames(jsonObject.getString("Name"));
                            socialmediamodel.setImage(jsonObject.getString("ProfileImg"));
                            socialmediamodel.setLastname(jsonObject.getString("LastName"));
                            socialmediamodel.setFriendvalue(jsonObject.getString("IsFriend"));
                            socialmediamodel.setCustomerid(jsonObject.getString("CustomerId"));
                            socialmediamodel.setStatusmoodimag(jsonObject.getString("MoodIcon"));
                            socialmediamodel.setEmail(jsonObject.getString("Email"));
                            socialmediamodel.setCategory(jsonObject.getString("Category"));
                            socialmediamodel.setGroupname(jsonObject.getString("GroupName"));

                            socialmediamodel.setServed(jsonObject.getString("Served"));
                            socialmediamodel.setOverseas(jsonObject.getString("Overseas"));
                            socialmediamodel.setMobile(jsonObject.getString("Mobile"));
                            socialmediamodel.setInfo(jsonObject.getString("Info"));
                            socialmediamodel.setThumbimage(jsonObject.getString("ThumbHide"));
                            socialmediamodel.setProfileHide(jsonObject.getString("ProfileHide"));
                            EventList.add(socialmediamodel);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // One notify after the loop redraws the whole grid from EventList.
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the text changes; EventList stays empty from the clear at the
                // start.
                nearby.setText("Unable to get Your NearBy Friends..");
            }
        });

        requestQueue.add(jsonArrayRequest);
    }
    private void hidePDialog() {
        // Nulling the field after dismiss makes a second call do nothing.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
    /**
     * Same request as socialmethod1, but the results go into a fresh list bound through
     * setAdapter. EventList is cleared when the answer comes and stays empty.
     */
    @Override
    public void onclick() {
        nearby.setText("Geeting Your NearBy Friends..");
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        urls = "https://service.example/d/appservices/appredsix.aspx?ci=" + custid + "&mi=" + merch + "&q=socialfilter&ft=nearbylatlong&lat="+stringLatitude+"&lng="+stringLongitude;

        Log.d("sss", "url:" + urls);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(urls, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                Log.d("c", response.toString());
                List<Socialmediamodel> list = new ArrayList<>();
                EventList.clear();
                if(response.length() == 0){

                    nearby.setText("You Don't have NearBy Friends..");
                    nearby.setVisibility(View.VISIBLE);
                    // Binding an empty list clears rows left from an earlier load, and the status
                    // line is made visible again in case an earlier load hid it.
                    setAdapter(list);

                }else {

                    nearby.setVisibility(View.GONE);
                    // The status line is hidden and the grid shown before parsing; entries missing
                    // any of the keys are skipped as in socialmethod1.
                    simpleGrid.setVisibility(View.VISIBLE);
                    for (int i = 0; i < response.length(); i++) {

                        try {

                            JSONObject jsonObject = response.getJSONObject(i);
                            Socialmediamodel socialmediamodel = new Socialmediamodel();
                            socialmediamodel.setNames(jsonObject.getString("Name"));
                            socialmediamodel.setImage(jsonObject.getString("ProfileImg"));
                            socialmediamodel.setLastname(jsonObject.getString("LastName"));
                            socialmediamodel.setFriendvalue(jsonObject.getString("IsFriend"));
                            socialmediamodel.setCustomerid(jsonObject.getString("CustomerId"));
                            socialmediamodel.setStatusmoodimag(jsonObject.getString("MoodIcon"));
                            socialmediamodel.setEmail(jsonObject.getString("Email"));
                            socialmediamodel.setCategory(jsonObject.getString("Category"));
                            socialmediamodel.setGroupname(jsonObject.getString("GroupName"));

                            socialmediamodel.setServed(jsonObject.getString("Served"));
                            socialmediamodel.setOverseas(jsonObject.getString("Overseas"));
                            socialmediamodel.setMobile(jsonObject.getString("Mobile"));
                            socialmediamodel.setInfo(jsonObject.getString("Info"));
                            socialmediamodel.setThumbimage(jsonObject.getString("ThumbHide"));
                            socialmediamodel.setProfileHide(jsonObject.getString("ProfileHide"));
                            list.add(socialmediamodel);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Swaps in a new adapter over the parsed list; entries that failed to parse
                    // are simply absent from it.
                    setAdapter(list);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                nearby.setText("Unable to get Your NearBy Friends..");
                // The error leaves the grid bound as before, so rows from an earlier load can
                // still show alongside the message.
                nearby.setVisibility(View.VISIBLE);
            }
        });

        requestQueue.add(jsonArrayRequest);
    }
}
