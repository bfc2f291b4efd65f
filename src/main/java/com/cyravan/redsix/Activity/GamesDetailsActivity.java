/*
 * Shows one game's image, description and conditions, all passed in as intent extras by the
 * launching screen. The play button opens the game in MyWebViewActivity. The play link is built
 * from the stored userid and the gameid extra.
 */
package com.cyravan.redsix.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyravan.redsix.R;
import com.squareup.picasso.Picasso;

public class GamesDetailsActivity extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    String custid,gameid,merch,gameimages,desc,cond;
    ImageView gameimageview;
    TextView desctv,condtv;
    Button playbtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Games");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.logocolor)));
        Intent intent=getIntent();
        // getStringExtra returns null when the key was not put, and string concatenation then
        // writes the text null into the play URL's bid parameter.
        gameid=intent.getStringExtra("gameid");
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(GamesDetailsActivity.this);
        custid=sharedPreferences.getString("userid","");
        gameimages=intent.getStringExtra("gameimage");
        desc=intent.getStringExtra("gamedesc");
        cond=intent.getStringExtra("gamecond");
        gameimageview=(ImageView)findViewById(R.id.gameimage);
        desctv=(TextView)findViewById(R.id.gamedisc);
        condtv=(TextView)findViewById(R.id.gamecond);
        playbtn=(Button)findViewById(R.id.btnplay);
       // Picasso loads the image from the gameimage extra into the view in the background.
       Picasso.with(getApplicationContext()).load(gameimages).into(gameimageview);
       desctv.setText(desc);
       condtv.setText(cond);
       playbtn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Example: custid 42 and gameid 7 give a query of cid=42&bid=7&app=1; with no
               // stored userid, cid is left empty.
               String urls="https://backend.example/m/qr/brandgamebyapp?cid="+custid+"&bid="+gameid+"&app=1";
               navigateToPage(urls, 4);
           }
       });
    }

    /**
     * Passes the link and the selection type to MyWebViewActivity as the extras
     * INTENT_WEBVIEW_LINK and INTENT_SELECTION_TYPE; the play button always sends type 4.
     */
    private void navigateToPage(String name, int typeselect) {
        Intent in = new Intent(GamesDetailsActivity.this, MyWebViewActivity.class);
        in.putExtra("INTENT_WEBVIEW_LINK", name);
        in.putExtra("INTENT_SELECTION_TYPE", typeselect);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Up navigation acts as a back press followed by finish.
                super.onBackPressed();
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
