/*
 * Launch router. It stores the fixed group id in the default preferences, picks the first real
 * screen from whether a user id is saved, starts it and closes itself.
 */
package com.cyravan.redsix.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This default preference file is the one the other screens read; for example,
        // MobilenumbercheckActivity reads GroupID from it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // the app's merchant, sent as mi by the home, register and create pin screens
        sharedPreferences.edit().putString("GroupID", "2781").commit();
        Intent intent;
        // An empty or missing userid means no user is stored yet, so the mobile number check
        // starts; any stored id goes straight to CivilianActivity.
        if (sharedPreferences.getString("userid", "").equals("")) {
            intent = new Intent(MainActivity.this, MobilenumbercheckActivity.class);
        } else {
            intent = new Intent(MainActivity.this, CivilianActivity.class);
        }
        startActivity(intent);
        // finish() takes this routing screen off the back stack, so Back from the next screen does
        // not come back here.
        finish();
    }
}
