/*
 * Exercises sign-in: the mobile check, login, registration, PIN creation and the launcher's
 * redirect for a user already signed in. start builds an activity with an empty intent and type
 * fills a field. click presses a button, waits for either a started screen or a toast, and returns
 * the started name or null. login stores GroupID before LoginActivity opens, so the merchantid
 * saved on success can be checked. pinOnlyPosted scans Backend.SEEN to prove each path was POSTed
 * and that no recorded request holds the PIN.
 */
package com.cyravan.redsix;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyravan.redsix.Activity.CivilianActivity;
import com.cyravan.redsix.Activity.CiviliancreatepinActivity;
import com.cyravan.redsix.Activity.CivilianregisterActivity;
import com.cyravan.redsix.Activity.LoginActivity;
import com.cyravan.redsix.Activity.MainActivity;
import com.cyravan.redsix.Activity.MobilenumbercheckActivity;
import com.cyravan.redsix.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launcher, mobile check, login, register and create pin against the stand-in. */
public class SignInTest extends AppTest {

    private static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c, new Intent()).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the button and waits until the screen opened another or showed a toast. */
    private static String click(Activity a, int button) {
        // Old toasts are cleared and queued intents drained first, so the wait below reacts only
        // to this click.
        ShadowToast.reset();
        // The body is empty because nextStarted is called until it returns null, leaving no
        // earlier start to be mistaken for this click's.
        while (nextStarted(a) != null) { }
        a.findViewById(button).performClick();
        // peek leaves the intent queued, so nextStarted can still return it below; after a toast
        // only, it returns null.
        await(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return nextStarted(a);
    }

    private static String login(String mobile, String pin) {
        // A successful login saves this GroupID as merchantid, which is why
        // loginStoresTheIdsAndOpensHome expects "2781".
        prefs().edit().putString("GroupID", "2781").commit();
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.loginmobileedtid, mobile);
        type(a, R.id.loginpinedtid, pin);
        return click(a, R.id.loginbtn);
    }

    /** Each path was posted and no request's URL holds the pin. */
    private static void pinOnlyPosted(String pin, String... paths) {
        // Each path must appear as "POST <path>?", so a GET, another host or a missing query fails
        // it.
        for (String p : paths) assertTrue(p, Backend.SEEN.stream().anyMatch(s -> s.startsWith("POST " + p + "?")));
        // Every recorded line is checked for the PIN digits anywhere, query string included.
        for (String s : Backend.SEEN) assertFalse(s, s.contains(pin));
    }

    @Test
    public void mobileCheckOpensLoginCreatePinOrRegister() {
        // Each pair is a mobile number and the screen the check must open for it: login, create
        // PIN or register.
        String[][] cases = {{"9000000001", ".Activity.LoginActivity"}, {"9000000004", ".Activity.CiviliancreatepinActivity"},
                {"9000000099", ".Activity.CivilianregisterActivity"}};
        for (String[] c : cases) {
            MobilenumbercheckActivity a = start(MobilenumbercheckActivity.class);
            type(a, R.id.mobilecheckedtid, c[0]);
            // The number is the assertion message, so a failing case names itself.
            assertEquals(c[0], c[1], click(a, R.id.mobilecheckbtn));
        }
    }

    @Test
    public void emptyFieldsShowAToast() {
        MobilenumbercheckActivity check = start(MobilenumbercheckActivity.class);
        check.findViewById(R.id.mobilecheckbtn).performClick();
        assertEquals("Please Enter Mobile number", ShadowToast.getTextOfLatestToast());
        LoginActivity a = start(LoginActivity.class);
        a.findViewById(R.id.loginbtn).performClick();
        assertEquals("Please Enter Mobile number", ShadowToast.getTextOfLatestToast());
        type(a, R.id.loginmobileedtid, "9000000001");
        a.findViewById(R.id.loginbtn).performClick();
        assertEquals("Please Enter Pin", ShadowToast.getTextOfLatestToast());
        // None of the empty-field clicks started a screen, on either activity.
        assertNull(nextStarted(check));
        assertNull(nextStarted(a));
    }

    @Test
    public void loginStoresTheIdsAndOpensHome() {
        assertEquals(".Activity.CivilianActivity", login("9000000001", "1234"));
        assertEquals("101", prefs().getString("userid", ""));
        assertEquals("2781", prefs().getString("merchantid", ""));
    }

    @Test
    public void wrongPinShowsTheServersMessage() {
        // A wrong PIN starts nothing, the toast carries the server's text, and no userid is
        // stored.
        assertNull(login("9000000001", "9999"));
        assertEquals("Invalid mobile number or pin.", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getString("userid", ""));
    }

    @Test
    public void newCustomerRegistersThenSignsIn() {
        start(MainActivity.class);
        CivilianregisterActivity r = start(CivilianregisterActivity.class);
        type(r, R.id.civilianfirstnameedtid, "Gus");
        type(r, R.id.civilianlastnameedtid, "Hale");
        type(r, R.id.civilianmobileedtid, "9000000077");
        type(r, R.id.civilianemailedtid, "gus@mail.example");
        type(r, R.id.civilianpinedtid, "4321");
        type(r, R.id.civilianconfirmpinedtid, "4321");
        type(r, R.id.civilianpincodeedtid, "2000");
        assertEquals(".Activity.LoginActivity", click(r, R.id.button));
        assertEquals(".Activity.CivilianActivity", login("9000000077", "4321"));
        // Register and login reach different hosts, and both must be POSTs with the PIN kept out
        // of every recorded request.
        pinOnlyPosted("4321", "www.appservice.example/d/appservices/appregister.aspx", "www.portal.example/d/appservices/applogin.aspx");

        CivilianregisterActivity again = start(CivilianregisterActivity.class);
        type(again, R.id.civilianfirstnameedtid, "Alex");
        type(again, R.id.civilianmobileedtid, "9000000001");
        type(again, R.id.civilianpinedtid, "1111");
        type(again, R.id.civilianconfirmpinedtid, "1111");
        // 9000000001 already belongs to the account the login tests use, so registering it again
        // starts nothing and shows the server's duplicate message.
        assertNull(click(again, R.id.button));
        assertEquals("This mobile number is already registered.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createPinLetsAKnownNumberSignIn() {
        start(MainActivity.class);
        CiviliancreatepinActivity p = start(CiviliancreatepinActivity.class);
        type(p, R.id.civiliancmobileedtid, "9000000004");
        type(p, R.id.civiliancpinedtid, "4444");
        type(p, R.id.civiliancconfirmpinedtid, "4444");
        assertEquals(".Activity.LoginActivity", click(p, R.id.civilianccreateaccountbutton));
        assertEquals(".Activity.CivilianActivity", login("9000000004", "4444"));
        // Logging in with the new PIN for 9000000004 stores userid 104.
        assertEquals("104", prefs().getString("userid", ""));
        pinOnlyPosted("4444", "www.portal.example/d/appservices/appcheckmobile.aspx", "www.portal.example/d/appservices/applogin.aspx");
    }

    @Test
    public void launcherSendsASignedInUserHome() {
        // With a stored session, the launcher starts CivilianActivity instead of the mobile check.
        signIn();
        assertEquals(CivilianActivity.class.getName(),
                shadowOf(start(MainActivity.class)).getNextStartedActivity().getComponent().getClassName());
    }
}
