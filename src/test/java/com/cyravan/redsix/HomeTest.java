/*
 * Robolectric tests for the signed-in home screen CivilianActivity: its icons and drawer items,
 * the web pages it opens, the banner, logout, the profile editor and the push service. Most tests
 * build home() and follow each started Intent by building the named activity with open(), then
 * read its action bar title or its WebView's last loaded URL. serverToken reads the Backend's
 * "tokens" table by reflection because no request returns it. The push test inspects each
 * notification's PendingIntent stack, both while signed in and after userid is removed from prefs.
 */
package com.cyravan.redsix;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cyravan.redsix.Activity.CivilianActivity;
import com.cyravan.redsix.Activity.CivilianprofileActivity;
import com.cyravan.redsix.Fcm.MyFirebaseMessagingService;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home (icons, drawer, banner, logout), web pages, profile and push against the stand-in. */
public class HomeTest extends AppTest {

    private static CivilianActivity home() {
        signIn();
        return Robolectric.buildActivity(CivilianActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent i) throws Exception {
        // The activity class is resolved from the intent's component name, so any started screen
        // can be built without naming its class here.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    private static String title(Activity a) {
        // String.valueOf turns a missing title into "null", so a mismatch fails the comparison
        // instead of throwing.
        return String.valueOf(((AppCompatActivity) a).getSupportActionBar().getTitle());
    }

    private static String loaded(Activity a) {
        // This expects the screen's content to be a WebView as the first child of
        // android.R.id.content.
        return shadowOf((WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
    }

    /** The device token the server holds for a customer (no request reads it back). */
    @SuppressWarnings("unchecked")
    private static String serverToken(String uid) throws Exception {
        // table is a private static method of Backend, reached by reflection. A customer with no
        // token row gives null.
        Method table = Backend.class.getDeclaredMethod("table", String.class);
        table.setAccessible(true);
        for (Map<String, String> row : (List<Map<String, String>>) table.invoke(null, "tokens")) {
            if (row.get("CustomerId").equals(uid)) return row.get("DeviceToken");
        }
        return null;
    }

    @Test
    public void homeRegistersTheTokenFirebaseGave() throws Exception {
        // The token is delivered before home opens, so home must send the stored token to the
        // server for the await to pass.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("tok-42");
        home();
        await(() -> {
            try {
                return "tok-42".equals(serverToken("101"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void iconsAndDrawerItemsOpenTheirScreens() throws Exception {
        CivilianActivity home = home();
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        int[] ids = {R.id.ccartimage, R.id.cgoodsimage, R.id.csupportersimage, R.id.cgames, R.id.csocialmedia,
                R.id.cprofile, R.id.cSurvey, R.id.cFeedback, R.id.chelp};
        String[] screens = {"BasketSixActivity", "GoodsActivity", "EmptyActivity", "GamesActivity", "Newsocial",
                "CivilianprofileActivity", "SurveyActivity", "FeedbackActivity", "Help"};
        // Only screens with a non-null title are built and checked; for the rest, the started
        // class name is enough.
        String[] titles = {null, null, "Supporters", null, null, null, null, "Feedback", "Help"};
        for (int i = 0; i < ids.length; i++) {
            // The first three ids are home icons, clicked as views; the other six are drawer menu
            // items, fired through performIdentifierAction.
            if (i < 3) home.findViewById(ids[i]).performClick(); else menu.performIdentifierAction(ids[i], 0);
            Intent next = shadowOf(home).getNextStartedActivity();
            // The short class name is relative to the app package, so ".Activity.GoodsActivity"
            // names the activity class itself.
            assertEquals(".Activity." + screens[i], next.getComponent().getShortClassName());
            if (titles[i] != null) assertEquals(titles[i], title(open(next)));
        }
    }

    @Test
    public void infoTermsAndPrivacyOpenTheirPages() throws Exception {
        CivilianActivity home = home();
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        home.findViewById(R.id.cinfoimage).performClick();
        assertEquals("https://club.example/", loaded(open(shadowOf(home).getNextStartedActivity())));
        menu.performIdentifierAction(R.id.ctermsandcond, 0);
        assertEquals("https://portal.example/appterms.aspx", loaded(open(shadowOf(home).getNextStartedActivity())));
        menu.performIdentifierAction(R.id.cprivacy, 0);
        assertEquals("https://portal.example/d/appprivacy.aspx", loaded(open(shadowOf(home).getNextStartedActivity())));
    }

    @Test
    public void logoutForgetsTheUserAndOpensLogin() {
        CivilianActivity home = home();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.clogout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> home.isFinishing());
        // After logout no userid remains, so the "" default is returned.
        assertEquals("", prefs().getString("userid", ""));
        assertEquals(".Activity.LoginActivity", nextStarted(home));
    }

    @Test
    public void bannerAdOpensTheProductPage() throws Exception {
        CivilianActivity home = home();
        WebView banner = home.findViewById(R.id.cwebviewadds);
        assertEquals("https://www.portal.example/m/products/patnerimagescroll?mi=2781&msid=0&ugid=5",
                shadowOf(banner).getLastLoadedUrl());
        // Calling the banner's WebViewClient directly acts like a tap. The clickappaction URL must
        // open productdetails with the same pid and aid.
        shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner,
                "https://www.portal.example/m/products/clickappaction?pid=503&aid=7");
        assertEquals("https://www.portal.example/m/products/productdetails?pid=503&aid=7",
                loaded(open(shadowOf(home).getNextStartedActivity())));
    }

    @Test
    public void profileSavesAndReloadShowsTheSavedValues() {
        signIn();
        CivilianprofileActivity p = Robolectric.buildActivity(CivilianprofileActivity.class).setup().get();
        EditText first = p.findViewById(R.id.ceditprofile_firstname_edt);
        EditText year = p.findViewById(R.id.ceditprofile_year_edt);
        Spinner gender = p.findViewById(R.id.ceditprofile_gender_edt);
        await(() -> first.getText().toString().equals("Alex"));
        first.setText("Alexa");
        year.setText("1991");
        // Index 1 picks the second gender entry; idling delivers the selection before saving.
        gender.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        p.findViewById(R.id.Editcivilianprofile_savebtn).performClick();
        // The fields are blanked after saving, so the await below only passes once a reload has
        // filled them from the saved values.
        first.setText("");
        year.setText("");
        gender.setSelection(0);
        await(() -> first.getText().toString().equals("Alexa"));
        assertEquals("1991", year.getText().toString());
        assertEquals(1, gender.getSelectedItemPosition());
    }

    @Test
    public void pushOpensTheLinkWhenSignedInElseTheLauncher() throws Exception {
        signIn();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        RemoteMessage message = new RemoteMessage.Builder("x").addData("title", "Sale")
                .addData("newsDesc", "Half price today").addData("link", "https://www.portal.example/m/news/7").build();
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        service.onMessageReceived(message);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Sale", n.extras.getString(Notification.EXTRA_TITLE));
        // The content intent must be immutable.
        assertTrue(shadowOf(n.contentIntent).isImmutable());
        // The saved intents form a back stack: Main2Activity at the bottom, the web page showing
        // the link on top.
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        assertEquals(".Activity.Main2Activity", stack[0].getComponent().getShortClassName());
        assertEquals("Redsix", title(open(stack[0])));
        assertEquals("https://www.portal.example/m/news/7", loaded(open(stack[stack.length - 1])));
        // A second push while the first stays in the shade: each opens its own link.
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("title", "Menu")
                .addData("link", "https://www.portal.example/m/news/menu").build());
        // Each notification's top intent must carry its own link; identity with n tells the first
        // push from the second.
        for (Notification each : shadowOf(nm).getAllNotifications()) {
            Intent[] own = shadowOf(each.contentIntent).getSavedIntents();
            String link = own[own.length - 1].getStringExtra("INTENT_WEBVIEW_LINK");
            assertEquals(each == n ? "https://www.portal.example/m/news/7" : "https://www.portal.example/m/news/menu", link);
        }
        // Two notifications mean the second push was added beside the first rather than replacing
        // it.
        assertEquals(2, shadowOf(nm).size());

        nm.cancelAll();
        // Removing userid signs the user out; commit() writes synchronously, so the next push
        // already sees no user.
        prefs().edit().remove("userid").commit();
        service.onMessageReceived(message);
        stack = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntents();
        // Without a signed-in user, the top of the stack is MainActivity instead of the link's web
        // page.
        assertEquals(".Activity.MainActivity", stack[stack.length - 1].getComponent().getShortClassName());
    }
}
