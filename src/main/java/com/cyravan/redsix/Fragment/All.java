/*
 * Shows social profiles from a web service in a two-column grid, with a search box in the options
 * menu that filters the grid through the adapter. onCreateView reads the customer and merchant ids
 * from default shared preferences, attaches the RecyclerView to an adapter over EventList, and
 * calls loadMoreItems at once. loadMoreItems shows a blocking progress dialog and sends one Volley
 * JSON array request. The response callback, on the main thread, parses each element into a
 * Socialmediamodel and then swaps the results into EventList. The adapter calls back through
 * onclick, which opens Newsocial and finishes the current activity.
 */
package com.cyravan.redsix.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Activity.Newsocial;
import com.cyravan.redsix.Adapter.RecyclerAdapter;
import com.cyravan.redsix.Interface.SocialMediaInterface;
import com.cyravan.redsix.Model.Socialmediamodel;
import com.cyravan.redsix.Others.GridSpacingItemDecoration;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SocialMediaInterface so that it can pass itself to RecyclerAdapter, which reaches
 * this fragment through onclick.
 */
public class All extends Fragment implements SocialMediaInterface {
    RecyclerView simpleGrid;
    GridLayoutManager gridLayoutManager;
    int firstVisibleItem, visibleItemsCount, totalItemCount,
            previousTotal;
    private RecyclerAdapter adapter;
    ProgressBar progressBar;
    /**
     * This list is handed to the adapter and is refilled in place, never reassigned, so the
     * adapter keeps the same list object across requests.
     */
    private List<Socialmediamodel> EventList = new ArrayList<>();
    private boolean load = true;
    int count = 1000;
    private SearchView searchView;


    ProgressDialog pDialog;
    LinearLayout errorLayout;
    Button btnRetry;
    TextView txtError;
    ProgressDialog progressDialog;

    SharedPreferences sharedPreferences;
    /**
     * Read once per view creation from default shared preferences and sent in each request query
     * as ci and mi.
     */
    String custid, merch;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all, container, false);
        simpleGrid = view.findViewById(R.id.gridViewsocial);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A key that is absent yields the default given here, and that default goes into the query
        // unchanged.
        custid = sharedPreferences.getString("userid", "");
        merch = sharedPreferences.getString("merchantid", "");
        setHasOptionsMenu(true);
        // Two spans per row. The spacing decoration below takes its size from the columnspace
        // dimension resource.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        simpleGrid.setLayoutManager(gridLayoutManager); // set LayoutManager to RecyclerView
        RecyclerView.ItemDecoration itemDecoration = new GridSpacingItemDecoration(getActivity(), R.dimen.columnspace);
        simpleGrid.addItemDecoration(itemDecoration);
        // Declares that the RecyclerView's own size does not depend on how many items the adapter
        // holds.
        simpleGrid.setHasFixedSize(true);
        // With nested scrolling off, this grid does not pass scroll deltas to a nested-scrolling
        // parent.
        simpleGrid.setNestedScrollingEnabled(false);
        adapter = new RecyclerAdapter(getActivity(), EventList, this);
        simpleGrid.setAdapter(adapter);
        // The adapter must already be attached here, because the response callback notifies it
        // directly.
        loadMoreItems();

        return view;
    }

    @Override

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onPrepareOptionsMenu(menu);

        inflater.inflate(R.menu.main2, menu);
        // The cast assumes the action_search item in main2 declares the AppCompat SearchView as
        // its action view.
        final MenuItem item = menu.findItem(R.id.action_search);
        searchView = (SearchView) item.getActionView();

        // Removes the default width cap so that the expanded search box can span the whole
        // toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's current list is handed to setTempParkingList before the redraw.
                final List<Socialmediamodel> list = adapter.getList();
                adapter.setTempParkingList(list);
                adapter.notifyDataSetChanged();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves a submit to the SearchView's default handling, since
                // filtering already runs on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change in the text, including deletions, sends the whole current query to
                // the adapter's filter.
                adapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    /**
     * Requests one page of ten profiles (ps=10) with filter "all". Every call creates its own
     * RequestQueue, stopped once its one request is done.
     */
    public void loadMoreItems() {
        // A fetch still running from an earlier view gives up its dialog to this one.
        if (pDialog != null) pDialog.dismiss();
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading ...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // Stopping the queue when its one request finishes shuts down that queue's dispatcher
        // threads.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // Only ci and mi vary between calls. The q, ps and ft parameters are fixed.
        String url = "https://services.example/d/appservices/appredsix.aspx?ci="+custid+"&mi="+merch+"&q=socialfilterpaging&ps=10&ft=all";
        Log.e("loadMoreItems ", "url:" + url);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The user may have left the screen meanwhile; then there is no activity.
                        if (!isAdded()) return;
                        Log.e("onResponse ", response.toString());
                        // Dismisses whichever dialog the pDialog field refers to when the response
                        // arrives.
                        pDialog.dismiss();
                        // Records are collected in a separate list first, and EventList changes
                        // only in the swap after the loop.
                        List<Socialmediamodel> EventList1 = new ArrayList<>();
                        EventList1.clear();
                        if (response.length() > 0) {
                        } else {
                            // An empty array shows this toast, and the swap below then empties
                            // EventList, so the grid shows no rows.
                            Toast.makeText(requireActivity(), "No Friends Found", Toast.LENGTH_SHORT).show();
                        }
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                // getString throws JSONException when a key is absent, which drops
                                // only that element. For example, with ten elements and one
                                // lacking Email, nine rows are shown.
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
                                EventList1.add(socialmediamodel);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        // Results replace what is listed (the fragment keeps EventList when
                        // Newsocial's resume rebuilds its view), in the list the adapter holds.
                        EventList.clear();
                        EventList.addAll(EventList1);
                        // Calls for a full refresh, because the swap may change any row.
                        adapter.notifyDataSetChanged();
                        Log.e("scroll ", "size: " + EventList.size());


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                // On failure EventList keeps its earlier contents. Only the dialog is closed and a
                // toast is shown.
                pDialog.dismiss();
                Toast.makeText(requireActivity(), "Unable to get Friends", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonArrayRequest);

    }

    /**
     * Starts Newsocial and finishes the host activity, so pressing Back from Newsocial does not
     * return to this screen.
     */
    @Override
    public void onclick() {
        Intent intent = new Intent(getActivity(), Newsocial.class);
        getActivity().startActivity(intent);
        getActivity().finish();

    }

}
