/*
 * Hosts the social screen: a tab strip bound to a view pager, a row of icons that open other
 * screens, and a mood button whose icon comes from the server. Tapping the mood button opens a
 * full-screen picker dialog. Each choice stores a code under "moodvalue" in the default shared
 * preferences, and Setmoodethod reads that code back and sends it to the server. On a positive
 * reply the dialog is closed, the first tab is selected and moodicon reloads the icon. onResume
 * rebuilds the pager pages and asks for a pending count that shows or hides the tik indicator.
 */
package com.cyravan.redsix.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Adapter.Socialpageadpater;
import com.cyravan.redsix.Interface.SocialMediaInterface;
import com.cyravan.redsix.R;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Newsocial extends AppCompatActivity implements SocialMediaInterface {

    private ImageView goodsiv,messagesiv,privateiv, eventsiv, supportesiv;
    private ImageView infoiv,tik;
    private ImageView likebutton;
    /**
     * Holds whichever picker, disclaimer or yes/no dialog was built last. Each builder overwrites
     * it, and Setmoodethod dismisses whatever it points at after a positive reply.
     */
    Dialog dialog;
    SocialMediaInterface mediaInterface;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Spinner created by Setmoodethod. hidePDialog dismisses it and sets it to null, so a second
     * hide call does nothing.
     */
    ProgressDialog pDialog;
    /**
     * custid and merch are read once in onCreate and go into every request URL. moodinage keeps
     * the last icon URL that moodicon received.
     */
    String merch,moodvalue,custid,moodinage;
    SharedPreferences sharedPreferences;
    ProgressBar progressbar;
    /**
     * Last "res" text from a set-mood reply. Being a field, it keeps an earlier reply's value when
     * a later reply array is empty.
     */
    String res;
    /**
     * Reverse geocoding runs only when both values are non-zero, so a point exactly on the equator
     * or prime meridian counts as unknown.
     */
    double latitude, longitude;
    Geocoder geocoder;
    List<Address> addresss;
    /**
     * Joined in the order line, admin area, locality, country, postal code. Java string
     * concatenation turns any missing part into the text "null".
     */
    String totaladdress;
    TextView privacy;
    /**
     * Null until a reply carrying "res" arrives. Kept across Count calls.
     */
    String rescount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsocial);
        setActionBarTitle();

        tabLayout = findViewById(R.id.MyTabbasket1);
        viewPager = findViewById(R.id.myViewPagerbasket1);

        // Tabs are bound before any adapter exists. The adapter set in onResume supplies the pages
        // the tabs follow.
        tabLayout.setupWithViewPager(viewPager);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Newsocial.this);
        // Both ids default to an empty string, and the requests are then sent with an empty ci or
        // mi parameter.
        custid = sharedPreferences.getString("userid", "");
        merch = sharedPreferences.getString("merchantid", "");

        likebutton = (ImageView) findViewById(R.id.socialmediagreenbtn);
        tik = (ImageView) findViewById(R.id.tik);

        privacy = (TextView) findViewById(R.id.privacyaccounttvid);

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Privacyaccount.class));
            }
        });

        progressbar = (ProgressBar) findViewById(R.id.progressbar);

        infoiv = (ImageView) findViewById(R.id.socialpageinfo);
        goodsiv = (ImageView) findViewById(R.id.socialpagegoods);
        messagesiv = (ImageView) findViewById(R.id.socialpagemessages);
        privateiv = (ImageView) findViewById(R.id.socialpageprivate);
        supportesiv = (ImageView) findViewById(R.id.socialpagesupporters);
        eventsiv = (ImageView) findViewById(R.id.socialpageevents);


        infoiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 5 is passed on unchanged as INTENT_SELECTION_TYPE for MyWebViewActivity to
                // read.
                navigateToPage("https://www.brand.example/", 5);
            }
        });


        messagesiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Newsocial.this, MessagesActivity.class));
            }
        });

        goodsiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Newsocial.this, GoodsActivity.class));
            }
        });

        privateiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Newsocial.this, PrivateActivity.class));
            }
        });

        eventsiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                startActivity(new Intent(Newsocial.this, EventsActivity.class));
            }
        });

        supportesiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Newsocial.this, EmptyActivity.class));
            }
        });

        tik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Newsocial.this, NewApproval.class));
            }
        });

        // Each tap builds a fresh picker and stores it in dialog, replacing any earlier reference.
        likebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get The Instance of LayoutInflater
                View viewpopup = getLayoutInflater().inflate(R.layout.activity_social, null);
                dialog = new Dialog(Newsocial.this, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
                dialog.setContentView(viewpopup);
                ImageView cross = (ImageView) dialog.findViewById(R.id.crossmoodbtn);
                ImageView blackthum = (ImageView) dialog.findViewById(R.id.blackmoodbtn);
                ImageView greenthum = (ImageView) dialog.findViewById(R.id.greenmoodbtn);
                ImageView redthum = (ImageView) dialog.findViewById(R.id.redmoodbtn);
                ImageView yellowthum = (ImageView) dialog.findViewById(R.id.yellowmoodbtn);
                TextView disclamier=(TextView)dialog.findViewById(R.id.disclamiertvid);

                // The picker is dismissed first because disclamier() overwrites the dialog field,
                // and the picker could not be reached afterwards.
                disclamier.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        disclamier();
                    }
                });


                // Green stores code "1". commit writes before returning, and Setmoodethod then
                // reads the code back from the same preferences.
                greenthum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences.Editor editorfprefs = sharedPreferences.edit();
                        editorfprefs.putString("moodvalue", "1");
                        editorfprefs.commit();
                        Setmoodethod();
                    }
                });

                // Red stores code "3" and tries to resolve an address before sending.
                redthum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences.Editor editorfprefs = sharedPreferences.edit();
                        editorfprefs.putString("moodvalue", "3");
                        editorfprefs.commit();

                        //Here Getting Address
                        geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                        // With both coordinates at 0.0 only a toast is shown, and totaladdress
                        // keeps whatever it held before.
                        if (latitude != 0.0 && longitude != 0.0) {
                            try {
                                // Asks for at most one match, and only the first entry is read.
                                addresss = geocoder.getFromLocation(latitude, longitude, 1);
                                String add = addresss.get(0).getAddressLine(0);
                                String state = addresss.get(0).getAdminArea();
                                String city = addresss.get(0).getLocality();
                                String country = addresss.get(0).getCountryName();
                                String zipcode = addresss.get(0).getPostalCode();
                                // For example, a result without a locality yields
                                // "line,state,null,country,zip".
                                totaladdress = add + "," + state + "," + city + "," + country + "," + zipcode;

                            } catch (IOException e) {
                                // A geocoder I/O failure is only logged, and the mood is still
                                // sent below.
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Enable to get Address", Toast.LENGTH_LONG).show();
                        }
                        // Runs whether or not an address was found. totaladdress is not part of
                        // the request.
                        Setmoodethod();
                    }
                });

                // Yellow stores code "2".
                yellowthum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences.Editor editorfprefs = sharedPreferences.edit();
                        editorfprefs.putString("moodvalue", "2");
                        editorfprefs.commit();
                        Setmoodethod();
                    }
                });

                // Closes without storing or sending anything.
                cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // Black sends nothing directly. It swaps the picker for the yes/no confirmation.
                blackthum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        yesrno();
                    }
                });

                dialog.show();
            }
        });

        // The icon is loaded once here. After that it is reloaded only after a positive set-mood
        // reply.
        moodicon();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter on every resume rebuilds the pages, and the pending count is fetched again,
        // so changes made in screens opened from here show on return.
        Socialpageadpater socialpageadpater = new Socialpageadpater(getSupportFragmentManager());
        viewPager.setAdapter(socialpageadpater);
        Count();
    }

    private void setActionBarTitle() {
        // The up arrow's press reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Social");
    }

    /**
     * Opens the in-app web view with the link and a type code as extras.
     */
    private void navigateToPage(String link, int type) {
        Intent intent = new Intent(this, MyWebViewActivity.class);
        intent.putExtra("INTENT_WEBVIEW_LINK", link);
        intent.putExtra("INTENT_SELECTION_TYPE", type);
        startActivity(intent);
    }

    /**
     * Shows the disclaimer full-screen. Its close button rebuilds the same mood picker as the like
     * button, with the same handlers and codes, so a change in one copy must be repeated in the
     * other.
     */
    private void disclamier() {
        View viewpopup11 = getLayoutInflater().inflate(R.layout.disclamierscreen, null);
        dialog = new Dialog(Newsocial.this, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        dialog.setContentView(viewpopup11);
        Button close = (Button) dialog.findViewById(R.id.closebtnid);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The disclaimer is dismissed before the dialog field is pointed at the new
                // picker.
                dialog.dismiss();
                View viewpopup = getLayoutInflater().inflate(R.layout.activity_social, null);
                dialog = new Dialog(Newsocial.this, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
                dialog.setContentView(viewpopup);
                ImageView cross = (ImageView) dialog.findViewById(R.id.crossmoodbtn);
                ImageView blackthum = (ImageView) dialog.findViewById(R.id.blackmoodbtn);
                ImageView greenthum = (ImageView) dialog.findViewById(R.id.greenmoodbtn);
                ImageView redthum = (ImageView) dialog.findViewById(R.id.redmoodbtn);
                ImageView yellowthum = (ImageView) dialog.findViewById(R.id.yellowmoodbtn);
                TextView disclamier=(TextView)dialog.findViewById(R.id.disclamiertvid);

                // Tapping the disclaimer link again closes this picker and re-enters disclamier(),
                // so the two dialogs can alternate any number of times.
                disclamier.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        disclamier();
                    }
                });


                greenthum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences.Editor editorfprefs = sharedPreferences.edit();
                        editorfprefs.putString("moodvalue", "1");
                        editorfprefs.commit();
                        Setmoodethod();
                    }
                });

                redthum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences.Editor editorfprefs = sharedPreferences.edit();
                        editorfprefs.putString("moodvalue", "3");
                        editorfprefs.commit();

                        //Here Getting Address
                        geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                        if (latitude != 0.0 && longitude != 0.0) {
                            try {
                                addresss = geocoder.getFromLocation(latitude, longitude, 1);
                                String add = addresss.get(0).getAddressLine(0);
                                String state = addresss.get(0).getAdminArea();
                                String city = addresss.get(0).getLocality();
                                String country = addresss.get(0).getCountryName();
                                String zipcode = addresss.get(0).getPostalCode();
                                totaladdress = add + "," + state + "," + city + "," + country + "," + zipcode;

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Enable to get Address", Toast.LENGTH_LONG).show();
                        }
                        Setmoodethod();
                    }
                });

                yellowthum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences.Editor editorfprefs = sharedPreferences.edit();
                        editorfprefs.putString("moodvalue", "2");
                        editorfprefs.commit();
                        Setmoodethod();
                    }
                });

                cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                blackthum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        yesrno();
                    }
                });

                dialog.show();

            }
        });
        // Only the disclaimer is shown here. The picker appears only after close is tapped.
        dialog.show();

    }

    /**
     * Confirmation after the black thumb. "yes" opens the dialler and records code "4", and "no"
     * records code "3", the same as red. Both then try the address lookup and send the code
     * through Setmoodethod.
     */
    private void yesrno() {
        View viewpopup = getLayoutInflater().inflate(R.layout.activity_black_thumb, null);
        dialog = new Dialog(Newsocial.this, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        dialog.setContentView(viewpopup);
        Button yes = (Button) dialog.findViewById(R.id.yesbtn);
        Button no = (Button) dialog.findViewById(R.id.nobtn);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills the dialler with the number in the tel: URI. The user
                // still places the call, so no call permission is needed.
                Uri number = Uri.parse("tel:1800000000");
                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                startActivity(callIntent);

                // startActivity returns at once, so the code is stored and sent even though the
                // dialler is now in front.
                SharedPreferences.Editor editorfprefs = sharedPreferences.edit();
                editorfprefs.putString("moodvalue", "4");
                editorfprefs.commit();

                //Here Getting Address
                geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                if (latitude != 0.0 && longitude != 0.0) {
                    try {
                        addresss = geocoder.getFromLocation(latitude, longitude, 1);
                        String add = addresss.get(0).getAddressLine(0);
                        String state = addresss.get(0).getAdminArea();
                        String city = addresss.get(0).getLocality();
                        String country = addresss.get(0).getCountryName();
                        String zipcode = addresss.get(0).getPostalCode();
                        totaladdress = add + "," + state + "," + city + "," + country + "," + zipcode;

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Enable to get Address", Toast.LENGTH_LONG).show();
                }
                Setmoodethod();
            }
        });

        // "no" is recorded the same way as the red choice.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editorfprefs = sharedPreferences.edit();
                editorfprefs.putString("moodvalue", "3");
                editorfprefs.commit();

                //Here Getting Address
                geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                if (latitude != 0.0 && longitude != 0.0) {
                    try {
                        addresss = geocoder.getFromLocation(latitude, longitude, 1);
                        String add = addresss.get(0).getAddressLine(0);
                        String state = addresss.get(0).getAdminArea();
                        String city = addresss.get(0).getLocality();
                        String country = addresss.get(0).getCountryName();
                        String zipcode = addresss.get(0).getPostalCode();
                        totaladdress = add + "," + state + "," + city + "," + country + "," + zipcode;

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Enable to get Address", Toast.LENGTH_LONG).show();
                }
                Setmoodethod();
            }
        });
        // While this dialog is open, the dialog field points at it, so a positive reply in
        // Setmoodethod dismisses this confirmation.
        dialog.show();
    }


    @Override
    public void onclick() {

    }

    /**
     * Fetches the current mood icon URL and loads it into likebutton with Picasso, showing anim2
     * until the image arrives. If the array has several entries, each one loads into the same view
     * in turn, and the last one ends up on screen.
     */
    public void moodicon() {

        // Each call builds its own request queue, stopped once its request is done.
        RequestQueue requestQueue = Volley.newRequestQueue(Newsocial.this);
        // Stopping the queue when its request finishes keeps one-off queues from lingering between
        // calls.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        String url = "https://api.example/d/appservices/app.aspx?ci=" + custid + "&mi=" + merch + "&q=getcxmood";
        Log.d("sss", "url:" + url);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("c", response.toString());
                // After a set-mood reply the spinner is already gone and pDialog is null, so this
                // call does nothing.
                hidePDialog();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);

                        moodinage = jsonObject.getString("MoodIcon");

                        Picasso.with(getApplicationContext()).load(moodinage).placeholder(R.drawable.anim2).into(likebutton);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
        }, new Response.ErrorListener() {
            // On failure the button keeps whatever image it already shows.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Asks for the pending count and shows tik only when the count is not "0".
     */
    private void Count() {
        RequestQueue requestQueue = Volley.newRequestQueue(Newsocial.this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        String url = "https://api.example/d/appservices/app.aspx?ci=" + custid + "&mi=" + merch + "&q=pendingcxcount";
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("c", response.toString());
                // When several entries arrive, the last "res" wins.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        rescount = jsonObject.getString("res");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // No count received yet: leave the indicator as it is
                if (rescount == null) {
                    return;
                }

                // Only the exact text "0" hides tik. Any other value, such as "3", shows it.
                if (rescount.equals("0")) {
                    // The visibility checks only skip calls that would change nothing.
                    if (tik.getVisibility() == View.VISIBLE) {
                        tik.setVisibility(View.GONE);
                    }
                } else {
                    if (tik.getVisibility() == View.GONE) {
                        tik.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(jsonArrayRequest);

    }

    /**
     * Sends the stored mood code and, on a positive reply, closes the current dialog and refreshes
     * the icon.
     */
    private void Setmoodethod() {
        pDialog = new ProgressDialog(Newsocial.this);
        pDialog.setMessage("Setting Your Mood...");
        // Not cancelable, so no other mood can be tapped until the reply or error hides the
        // spinner.
        pDialog.setCancelable(false);
        pDialog.show();
        // An empty string when no code has been stored yet.
        String moodid = sharedPreferences.getString("moodvalue", "");
        RequestQueue requestQueue = Volley.newRequestQueue(Newsocial.this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // For example, after yellow the URL carries moodid=2.
        String url = "https://api.example/d/appservices/app.aspx?ci=" + custid + "&moodid=" + moodid + "&mi=" + merch + "&q=setmood";
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("c", response.toString());
                hidePDialog();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);

                        res = jsonObject.getString("res");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // contains("1") accepts any reply that has a 1 anywhere, such as "1" or "10".
                // Because res is a field, an empty reply array leaves the earlier result in place.
                // On any other value the dialog stays open.
                if (res != null && res.contains("1")) {
                    // Dismisses the picker for green, yellow and red, or the confirmation for the
                    // black-thumb choices.
                    dialog.dismiss();
                    // Moves back to the first page so the change is visible there.
                    tabLayout.getTabAt(0).select();
                    moodicon();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the spinner is removed, and the dialog stays open so another choice can be
                // tapped.
                hidePDialog();
            }
        });

        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Safe to call repeatedly: the null check and reset make every call after the first do
     * nothing.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back and then also finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
