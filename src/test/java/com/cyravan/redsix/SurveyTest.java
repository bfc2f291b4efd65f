package com.cyravan.redsix;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyravan.redsix.Activity.MyWebViewActivity;
import com.cyravan.redsix.Activity.SurveyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.cyravan.redsix.MessagesTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The surveys list and a survey's page. */
public class SurveyTest extends AppTest {

    @Test
    public void surveysListOpensASurveysPage() {
        signIn();
        SurveyActivity a = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        ListView list = a.findViewById(R.id.surveylistview);
        await(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("S-002", text(row, R.id.surveynumber));
        row.findViewById(R.id.surveybtn).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://portal.example/m/home/SurveyFromNativeApp?cid=101&mid=2781&sid=2", page.getStringExtra("INTENT_WEBVIEW_LINK"));
        assertEquals(6, page.getIntExtra("INTENT_SELECTION_TYPE", 0));
    }
}
