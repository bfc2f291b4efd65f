/*
 * Shows one row per survey, with its number, its image and a button. The button opens the in-app
 * web view at a survey address built from the user id and merchant id in default preferences plus
 * the survey's id, and passes selection type 6.
 */
package com.cyravan.redsix.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyravan.redsix.Activity.MyWebViewActivity;
import com.cyravan.redsix.Model.Surveymodel;
import com.cyravan.redsix.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SurveyAdapter extends BaseAdapter {
    Context mContext;
    private Activity activity;
    private LayoutInflater inflater;
    private List<Surveymodel> Surveyitems;
    SharedPreferences sharedPreferences;
    /**
     * Read again on each bind. The click handler reads these fields when the button is clicked, so
     * it uses the ids from the latest bind of any row.
     */
    String custid,merch;

    public SurveyAdapter(Activity activity, List<Surveymodel> eventitems) {
        this.activity = activity;
        this.Surveyitems = eventitems;

    }

    @Override
    public int getCount() {
        return Surveyitems.size();
    }

    @Override
    public Object getItem(int position) {
        return Surveyitems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated only when there is no recycled view, and every widget below is
        // set again for the new position.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.surveycustomlayout, null);

        ImageView surveyimage =convertView.findViewById(R.id.surveyimage);
        TextView surveynumber =convertView.findViewById(R.id.surveynumber);
        Button surveybtn = convertView.findViewById(R.id.surveybtn);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        custid = sharedPreferences.getString("userid","");
        merch = sharedPreferences.getString("merchantid","");

        // Declared final so the button's listener opens the survey of this row.
        final Surveymodel m =Surveyitems.get(position);
        surveynumber.setText(m.getSurveynumber());
        Picasso.with(activity).load(m.getSurveyimage()).into(surveyimage);

        surveybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Query parameters are cid for the user, mid for the merchant and sid for the
                // survey. The values are joined without encoding.
                navigateToPage("https://portal.example/m/home/SurveyFromNativeApp?cid="+custid+"&mid="+merch+"&sid="+m.getSurveyid(),6);
            }
        });


        return convertView;
    }

    /**
     * Puts the address and type into the extras INTENT_WEBVIEW_LINK and INTENT_SELECTION_TYPE and
     * starts MyWebViewActivity from the adapter's activity. The "" + turns a null address into the
     * text "null".
     */
    private void navigateToPage(String surveyurl, int type) {
        Intent intent = new Intent(activity, MyWebViewActivity.class);
        intent.putExtra("INTENT_WEBVIEW_LINK", "" + surveyurl);
        intent.putExtra("INTENT_SELECTION_TYPE", type);
        activity.startActivity(intent);
    }

}
