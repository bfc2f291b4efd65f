/*
 * Shows the customer's events in a ListView and opens a map detail screen for the tapped event.
 * onCreateView builds the list and adapter over EventList, reads the merchant and customer ids
 * from default shared preferences, and sets the click handler, but fetches nothing. Each onResume
 * shows a blocking progress dialog and sends one Volley JSON array request. The response replaces
 * EventList's contents with newly parsed Eventmodel records and then refreshes the adapter. Both
 * callbacks close the dialog through hidePDialog, which is also called before a new dialog is
 * shown.
 */
package com.cyravan.redsix.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Activity.EventsActivity;
import com.cyravan.redsix.Activity.EventsMapsActivity;
import com.cyravan.redsix.Adapter.CustomEventAdapter;
import com.cyravan.redsix.Model.Eventmodel;
import com.cyravan.redsix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventFragment extends Fragment {
    private static final String url = "https://services.example/d/appservices/appgetugpartners.aspx?ugid=4&mi=2775&msid=1693";
    /**
     * Log lines from this fragment use EventsActivity's simple name as their tag.
     */
    private static final String TAG = EventsActivity.class.getSimpleName();
    /**
     * Set by onResume and reset to null by hidePDialog, so null means no dialog from this fragment
     * is showing.
     */
    private ProgressDialog pDialog;
    private ListView listView;
    private CustomEventAdapter adapter1;
    /**
     * The list adapter1 was built on. Click positions index into it directly, so it must hold the
     * rows in the order the ListView shows them.
     */
    private List<Eventmodel> EventList = new ArrayList<>();
    /**
     * Scratch fields that are filled from the tapped event just before they are copied into the
     * intent. Their values matter only within a single click.
     */
    private String EventTitle, EventImage, StartDate, EndDate, Description, Location, EventId, MerchantStoreId, MerchantId, CustomerId, OrganisationName,
            Latitude, Longitude, ContactPerson, ContactPhone, ContactEmail, EventTypeId, EventTypeName, Status, CreatedDate, ModifiedDate,
            Bookingneeded,ticketprice,ticketsoldout, bookingavaliable;
    /**
     * Read in onCreateView, which runs before onResume, so the request in onResume already has
     * both ids.
     */
    private String  custid, merch;
    SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_event, container, false);
        listView = view.findViewById(R.id.eventlistview);

        adapter1 = new CustomEventAdapter(getActivity(), EventList);
        listView.setAdapter(adapter1);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A key that is absent yields the default given here, and that default goes into the
        // request URL as is.
        merch = sharedPreferences.getString("merchantid", "");

        custid = sharedPreferences.getString("userid", "");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Every field comes from the same EventList element at the tapped position.
                // MerchantId, Status and the other parsed values that are not read here do not
                // reach the next screen.
                EventTitle = EventList.get(position).getEventTitle();
                EventImage = EventList.get(position).getEventImage();
                Latitude = EventList.get(position).getLatitude();
                Longitude = EventList.get(position).getLongitude();
                Location = EventList.get(position).getLocation();
                Description = EventList.get(position).getDescription();
                StartDate = EventList.get(position).getStartDate();
                EndDate = EventList.get(position).getEndDate();
                EventId = EventList.get(position).getEventId();
                Location = EventList.get(position).getLocation();
                OrganisationName = EventList.get(position).getOrganisationName();
                ContactPerson = EventList.get(position).getContactPerson();
                ContactPhone = EventList.get(position).getContactPhone();
                ContactEmail = EventList.get(position).getContactEmail();
                Bookingneeded =EventList.get(position).getIsBookingNeeded();
                ticketprice = EventList.get(position).getTicketPrice();
                ticketsoldout = EventList.get(position).getTicketsSoldOut();
                bookingavaliable = EventList.get(position).getBookingAvailable();


                Intent intent = new Intent(getActivity(), EventsMapsActivity.class);
                // These extra keys, including the lowercase ones such as Eventid, bookingneeded
                // and ticketssoldout, must match the names EventsMapsActivity reads.
                intent.putExtra("OrganisationName", OrganisationName);
                intent.putExtra("EventTitle", EventTitle);
                intent.putExtra("Description", Description);
                intent.putExtra("EventImage", EventImage);
                intent.putExtra("Location", Location);
                intent.putExtra("Latitude", Latitude);
                intent.putExtra("Longitude", Longitude);
                intent.putExtra("StartDate", StartDate);
                intent.putExtra("EndDate", EndDate);
                intent.putExtra("Eventid", EventId);
                intent.putExtra("ContactPerson", ContactPerson);
                intent.putExtra("ContactEmail", ContactEmail);
                intent.putExtra("ContactPhone", ContactPhone);
                intent.putExtra("bookingneeded", Bookingneeded);
                intent.putExtra("ticketprice", ticketprice);
                intent.putExtra("ticketssoldout", ticketsoldout);
                intent.putExtra("bookingavaliable", bookingavaliable);

                // Started from this fragment, so returning from it resumes the host and this
                // fragment's onResume fetches the events again.
                startActivity(intent);
            }

        });

        return view;
    }

    @Override
    public void onResume() {
        // The superclass call must come first for the Fragment lifecycle to proceed.
        super.onResume();
        // A new dialog is created for each resume, and hidePDialog dismisses it once a response
        // arrives. One still showing from an earlier resume is dismissed first.
        hidePDialog();
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading Events...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // A private queue per resume, stopped by the finished listener once its only request ends.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // The preference ids go into mid and cid. The msid and et values are fixed.
        String URL = "https://services.example/services/appservices.asmx/GetCustomerEvents?mid=" +merch+ "&msid=0&cid="+custid+"&et=1";
        JsonArrayRequest jsonArrayRequest1 = new JsonArrayRequest(URL,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());
                        hidePDialog();
                        // Clearing here, when the events arrive, means returning from the detail
                        // screen fetches the events again instead of appending duplicates.
                        EventList.clear();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                // getString throws when any listed key is absent, so an event
                                // lacking even one key, such as TicketsBooked, is left out while
                                // the others are kept. For example, with five events and one such
                                // gap, four rows show.
                                JSONObject jsonObject = response.getJSONObject(i);
                                Eventmodel eventmodel = new Eventmodel();
                                eventmodel.setEventTitle(jsonObject.getString("EventTitle"));
                                eventmodel.setStartDate(jsonObject.getString("StartDate"));
                                eventmodel.setEventImage(jsonObject.getString("EventImage"));
                                eventmodel.setEndDate(jsonObject.getString("EndDate"));
                                eventmodel.setMerchantId(jsonObject.getString("MerchantId"));
                                eventmodel.setMerchantStoreId(jsonObject.getString("MerchantStoreId"));
                                eventmodel.setCustomerId(jsonObject.getString("CustomerId"));
                                eventmodel.setEventId(jsonObject.getString("EventId"));
                                eventmodel.setOrganisationName(jsonObject.getString("OrganisationName"));
                                eventmodel.setEventTitle(jsonObject.getString("EventTitle"));
                                eventmodel.setDescription(jsonObject.getString("Description"));
                                eventmodel.setEventImage(jsonObject.getString("EventImage"));
                                eventmodel.setLocation(jsonObject.getString("Location"));
                                eventmodel.setLatitude(jsonObject.getString("Latitude"));
                                eventmodel.setLongitude(jsonObject.getString("Longitude"));
                                eventmodel.setStartDate(jsonObject.getString("StartDate"));
                                eventmodel.setEndDate(jsonObject.getString("EndDate"));
                                eventmodel.setContactPerson(jsonObject.getString("ContactPerson"));
                                eventmodel.setContactEmail(jsonObject.getString("ContactEmail"));
                                eventmodel.setContactPhone(jsonObject.getString("ContactPhone"));
                                eventmodel.setEventTypeId(jsonObject.getString("EventTypeId"));
                                eventmodel.setEventTypeName(jsonObject.getString("EventTypeName"));
                                eventmodel.setStatus(jsonObject.getString("Status"));
                                eventmodel.setCreatedDate(jsonObject.getString("CreatedDate"));
                                eventmodel.setModifiedDate(jsonObject.getString("ModifiedDate"));
                                eventmodel.setIsBookingNeeded(jsonObject.getString("IsBookingNeeded"));
                                eventmodel.setTicketPrice(jsonObject.getString("TicketPrice"));
                                eventmodel.setTicketsAvailable(jsonObject.getString("TicketsAvailable"));
                                eventmodel.setTicketsPerPerson(jsonObject.getString("TicketsPerPerson"));
                                eventmodel.setCustomerName(jsonObject.getString("CustomerName"));
                                eventmodel.setCustomerEmail(jsonObject.getString("CustomerEmail"));
                                eventmodel.setCustomerMobile(jsonObject.getString("CustomerMobile"));
                                eventmodel.setTicketsBooked(jsonObject.getString("TicketsBooked"));
                                eventmodel.setTicketsSoldOut(jsonObject.getString("TicketsSoldOut"));
                                eventmodel.setBookingAvailable(jsonObject.getString("BookingAvailable"));
                                // Added only after every field has parsed, so EventList never
                                // holds a partly filled model.
                                EventList.add(eventmodel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // A single refresh after the loop. If the array is empty, the list stays
                        // cleared and the ListView shows no rows.
                        adapter1.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // EventList is not cleared on failure, so rows from an earlier successful load
                // stay visible.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                hidePDialog();
            }
        });
        requestQueue.add(jsonArrayRequest1);
    }

    /**
     * The null check lets this run when no dialog exists, as on the first resume. Setting the
     * field to null afterwards makes a second call do nothing.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
