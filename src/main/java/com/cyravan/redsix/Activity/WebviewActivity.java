/*
 * Opens the product details page for an ad in a full-screen WebView, building the URL from the pid
 * and aid saved in the default preferences.
 */
package com.cyravan.redsix.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class WebviewActivity extends AppCompatActivity {
    WebView webView;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        // A missing pid or aid becomes an empty parameter in the URL.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // the ad clicked on the home banner (CivilianActivity stores its pid and aid)
        String url = "https://www.portal.example/m/products/productdetails?pid=" + sharedPreferences.getString("Pidvalue", "")
                + "&aid=" + sharedPreferences.getString("aidvalue", "");
        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // a browser, and JavaScript is enabled for the page.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }
}
