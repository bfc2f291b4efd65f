/*
 * Shows the civilian home screen: a toolbar with a navigation drawer, image shortcuts that open
 * other screens or web pages, and a WebView banner of partner ads. onCreate reads the user id,
 * group id and device token from default shared preferences into fields that sendtoken, Webload
 * and the drawer actions reuse, so those reads must come before sendtoken runs. The banner is
 * reloaded each time the activity starts or resumes. A tap on an ad link is intercepted, its ids
 * are saved to preferences and the product page opens. Drawer items open further activities or web
 * pages, and logout clears the stored user id.
 */
package com.cyravan.redsix.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cyravan.redsix.Others.GPSTracker;
import com.cyravan.redsix.R;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

import org.json.JSONArray;

public class CivilianActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    ImageView cart, info, suppoerters, goods, social, imageView, messages, events, privateevents;
    SharedPreferences sharedPreferences;
    private WebView webView;
    Dialog dialog;
    TextView profilename, mobile;
    double latitude, longitude;
    ProgressDialog pDialog;
    Geocoder geocoder;
    List<Address> addresss;
    boolean doubleBackToExitPressedOnce = false;
    LocationManager locationManager;
    GPSTracker gps;
    String fname, lname, res, imagestring;
    String addressLocation = "";
    /**
     * Read once in onCreate; merch holds the stored GroupID and is sent as mi in both the token
     * registration and the banner URL, so a missing GroupID yields an empty mi value.
     */
    String custid, moodvalue,merch,tokenid;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_civilian);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Home");
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this
        );
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));
        // Missing keys fall back to empty strings, so a user with nothing stored still reaches
        // sendtoken, which then sends empty uid or did values.
        custid = sharedPreferences.getString("userid", "");
        merch = sharedPreferences.getString("GroupID","");
        tokenid = sharedPreferences.getString("TOKENID", "");
        cart = findViewById(R.id.ccartimage);
        // Runs after custid, merch and tokenid are read above; calling it earlier would build the
        // URL from unset fields.
        sendtoken();
        // Asks for fine location with request code 1; the screen goes on setting up without
        // waiting for the user's answer.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        info = findViewById(R.id.cinfoimage);
        goods = findViewById(R.id.cgoodsimage);
        suppoerters = findViewById(R.id.csupportersimage);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number travels to MyWebViewActivity as the selection type extra beside the
                // link.
                navigateToPage("https://club.example/", 5);
            }
        });
        suppoerters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CivilianActivity.this, EmptyActivity.class);
                startActivity(i);


            }

        });
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(CivilianActivity.this, BasketSixActivity.class);
                startActivity(i);
            }
        });
        goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CivilianActivity.this, GoodsActivity.class);
                startActivity(i);
            }
        });



        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState aligns the toolbar's drawer icon with the drawer's current open or closed
        // state; without it the icon can show the wrong state after creation.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the activity when the drawer is already
        // closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Webload();

    }

    @Override
    public void onStart() {
        super.onStart();

        // Webload runs from both onStart and onResume, so a fresh launch or a return from another
        // screen reloads the banner page, and each call re-applies the WebView settings.
        Webload();

    }
    /**
     * Registers this device's token for the user and group with a GET request, with type fixed at
     * 1; both the reply and any error are ignored, so a failed registration shows nothing and is
     * only sent again when onCreate runs again.
     */
    public void sendtoken(){
        // The device token is a credential, so only the ids are logged
        Log.d("s","tokenreponse :"+custid+","+merch);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = "https://www.portal.example/d/appservices/appregister.aspx?did=" + tokenid+"&uid="+custid+"&type=1&mi="+merch;
        JsonArrayRequest stringRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(stringRequest);
    }

    public void Webload() {
        // The WebView is looked up on every call, and this field is what startWebView then
        // configures.
        webView = (WebView) findViewById(R.id.cwebviewadds);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);

        webSettings.setDatabaseEnabled(true);
        webSettings.setEnableSmoothTransition(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // The banner URL depends only on merch, so every user in the same group gets the same ad
        // page.
        String url = "https://www.portal.example/m/products/patnerimagescroll?mi="+merch+"&msid=0&ugid=5";
        startWebView(url);
    }

    /**
     * The client is set before JavaScript is enabled and before loadUrl, so the first load and
     * every later link tap already go through the interception below.
     */
    private void startWebView(String url) {

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Ad clicks carry pid and aid, which the product page reads from preferences
                if (url.contains("clickappaction")) {
                    // For a link like .../clickappaction?pid=12&aid=7, splitting on pid= gives the
                    // tail 12&aid=7, splitting that on & gives 12 and aid=7, so pidval is 12 and
                    // aidval is 7; aid therefore has to be the parameter right after pid.
                    String cc[] = url.split("pid=");
                    Log.d("array", "pidval:" + cc);
                    String s[] = cc[1].split("&");
                    String pidval = s[0];
                    String aidval = s[1].split("=")[1];
                    Log.d("array", "pid:" + s);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("Pidvalue", pidval);
                    editor.putString("aidvalue", aidval);
                    // commit writes synchronously, so both values are stored before
                    // WebviewActivity starts and reads them.
                    editor.commit();
                    Intent intent = new Intent(CivilianActivity.this, WebviewActivity.class);
                    startActivity(intent);
                }
                // Returning true for every URL keeps the WebView on the banner page; links that
                // are not ad clicks do nothing.
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    /**
     * Opens an in-app web page; activityId goes as the INTENT_SELECTION_TYPE extra beside the
     * link, with 5 used for the info page and 16 for the terms and privacy pages.
     */
    private void navigateToPage(String url, int activityId) {
        Intent intent = new Intent(this, MyWebViewActivity.class);
        intent.putExtra("INTENT_WEBVIEW_LINK", url);
        intent.putExtra("INTENT_SELECTION_TYPE", activityId);
        startActivity(intent);

    }


    /**
     * Asks for confirmation in a dialog that can't be cancelled with Back; only Yes signs the user
     * out.
     */
    private void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to Logout?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Only userid is removed, so GroupID and TOKENID stay in preferences for
                        // the next login; finish then keeps Back from returning to this home
                        // screen.
                        sharedPreferences.edit().remove("userid").apply();
                        Intent intent = new Intent(CivilianActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every branch, including Home, which does nothing because this is already the home
        // screen, falls through to closing the drawer.
        switch (item.getItemId()) {
            case R.id.chome:

                break;
            case R.id.cgames:
                Intent intentcames = new Intent(CivilianActivity.this, GamesActivity.class);
                startActivity(intentcames);
                break;
            case R.id.csocialmedia:
                Intent intentsmedia = new Intent(CivilianActivity.this, Newsocial.class);
                startActivity(intentsmedia);
                break;
            case R.id.cprofile:

                Intent intentprofile = new Intent(CivilianActivity.this, CivilianprofileActivity.class);
                startActivity(intentprofile);
                break;
            case R.id.cSurvey:
                Intent intentsurvey = new Intent(CivilianActivity.this, SurveyActivity.class);
                startActivity(intentsurvey);
                break;
            case R.id.cFeedback:
                Intent intentfeedback = new Intent(CivilianActivity.this, FeedbackActivity.class);
                startActivity(intentfeedback);
                break;
            case R.id.chelp:
                Intent intenthelp = new Intent(CivilianActivity.this, Help.class);
                startActivity(intenthelp);

                break;
            case R.id.ctermsandcond:
                navigateToPage("https://portal.example/appterms.aspx",16);
                break;
            case R.id.cprivacy:
                navigateToPage("https://portal.example/d/appprivacy.aspx",16);
                break;
            case R.id.clogout:
                logout();
                break;

            default:
                break;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }
}
