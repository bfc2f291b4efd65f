/*
 * Drives the basket screen in Robolectric against the test backend that AppTest starts, signing in
 * as customer 101, or as customer 102 for the empty cases. Each test builds BasketSixActivity and
 * moves its pager to the third page so that every tab's list gets created. It then uses await to
 * wait until the lists' adapters fill from the backend's answers, and reads rows back as text
 * through row and text. Assertions cover tab titles, row contents, which activity a click or menu
 * item starts, the two no-deals dialogs, failure toasts and spinners, and Volley's threads winding
 * down.
 */
package com.cyravan.redsix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyravan.redsix.Activity.BasketDetailsActivity;
import com.cyravan.redsix.Activity.BasketSixActivity;
import com.cyravan.redsix.Activity.CivilianActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The basket's tabs (Current, Receipts, Redeemed), a reserved deal's details and the no-deals dialogs. */
public class BasketTest extends AppTest {

    /** The basket started by intent (null: as is), on its REDEEMED tab, so every tab's list is built. */
    static BasketSixActivity openBasket(Intent intent) {
        BasketSixActivity a = Robolectric.buildActivity(BasketSixActivity.class, intent).setup().get();
        ((ViewPager) a.findViewById(R.id.myViewPagerbasket1)).setCurrentItem(2);
        // Runs the work the page switch posted, so the tabs' lists exist before the caller looks
        // them up.
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Waits until the adapter holds more than i rows, then inflates row i afresh (null
     * convertView) and returns its texts; an adapter that never fills makes await fail after ten
     * seconds.
     */
    static String row(Activity a, int listId, int i) {
        ListView list = a.findViewById(listId);
        await(() -> list.getAdapter().getCount() > i);
        return text(list.getAdapter().getView(i, null, list));
    }

    /** The texts of every TextView in v, one a line. */
    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        String s = "";
        if (v instanceof ViewGroup) {
            // Recurses depth-first, so texts come in layout order; any TextView subclass, a Button
            // for instance, is taken whole and not searched further.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += text(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    @Test
    public void homeCartIconOpensTabsListingTheirDealsAndTheCartActionOpensTheCart() {
        signIn();
        Activity home = Robolectric.buildActivity(CivilianActivity.class).setup().get();
        home.findViewById(R.id.ccartimage).performClick();
        BasketSixActivity a = openBasket(shadowOf(home).getNextStartedActivity());
        TabLayout tabs = a.findViewById(R.id.MyTabbasket1);
        // Joins the three titles with spaces, so one comparison checks both their text and their
        // order.
        assertEquals("CURRENT RECEIPTS REDEEMED", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        assertTrue(row(a, R.id.currentlv, 0).contains("Red Six T-Shirt"));
        // Checks that customer 101 has just this one current deal, not merely that the first row
        // matches.
        assertEquals(1, ((ListView) a.findViewById(R.id.currentlv)).getCount());
        String receipt = row(a, R.id.receiptslv, 0);
        // The receipt row holds order id, address, each line as qty x name, and the total; 67.00
        // is the cart's 62.00 plus 5.00 shipping, as CartTest traces.
        assertTrue(receipt, receipt.contains("Order id : 1301") && receipt.contains("1 Main St, Sydney 2000")
                && receipt.contains("2 x Lunch Special") && receipt.contains("Total : $67.00"));
        String redeemed = row(a, R.id.redeemedlv, 0);
        assertTrue(redeemed, redeemed.contains("Harbour Cruise") && redeemed.contains("RS1002"));
        ListView redeemedList = a.findViewById(R.id.redeemedlv);
        // The row is clicked directly rather than through the ListView, so this exercises a
        // listener set on the row view.
        redeemedList.getAdapter().getView(0, null, redeemedList).performClick();
        assertEquals(".Activity.RedeemdetailsActivity", nextStarted(a));

        // Fires the options item by id without opening the menu.
        shadowOf(a).clickMenuItem(R.id.action_cart);
        assertEquals(".Activity.CartItemsActivity", nextStarted(a));
    }

    @Test
    public void currentRowOpensBasketDetailsShowingThatDeal() {
        signIn();
        BasketSixActivity a = openBasket(null);
        ListView current = a.findViewById(R.id.currentlv);
        // Called only for its wait, so the current list has its first row before the click.
        row(a, R.id.currentlv, 0);
        current.getAdapter().getView(0, null, current).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Builds the details screen from the exact intent the click started, so it sees whatever
        // extras the row passed.
        BasketDetailsActivity details = Robolectric.buildActivity(BasketDetailsActivity.class, next).setup().get();
        String screen = LauncherTest.describe(details);
        assertTrue(screen, screen.contains("Red Six T-Shirt") && screen.contains("One per customer")
                && screen.contains("Red Six Store") && screen.contains("12 George St") && screen.contains("Order id : 1001"));
    }

    @Test
    public void noBasketDealsShowsBothNoDealsDialogs() {
        signIn();
        // Only the user id changes; merchant and group ids stay as signIn set them, so only the
        // customer differs from the other tests.
        prefs().edit().putString("userid", "102").commit();
        openBasket(null);
        // The reserved and redeemed lists each report emptiness with their own dialog, so the wait
        // is for exactly two.
        await(() -> ShadowDialog.getShownDialogs().size() == 2);
        String shown = "";
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Reads each dialog's standard message view; a dialog without one would make getText
            // throw NullPointerException.
            shown += ((TextView) d.findViewById(android.R.id.message)).getText() + ";";
        }
        assertTrue(shown, shown.contains("No Reserved Deals Found") && shown.contains("No Redeem Deals Found"));
    }

    @Test
    public void leavingBeforeNoDealsArriveDoesNotCrash() {
        signIn();
        prefs().edit().putString("userid", "102").commit();
        ActivityController<BasketSixActivity> c = Robolectric.buildActivity(BasketSixActivity.class).setup();
        ((ViewPager) c.get().findViewById(R.id.myViewPagerbasket1)).setCurrentItem(2);
        // Pauses, stops and destroys the activity while its requests are still outstanding.
        c.pause().stop().destroy();
        // The empty answers arrive after the screen is gone.
        awaitLateAnswers();
    }

    @Test
    public void failedDealsStopBothSpinnersAndSaySo() {
        signIn();
        // Makes the backend fail the deals request; both tabs that load from it report the
        // failure, hence two toasts.
        Backend.FAILING.add("/d/appservices/appmymerchantbasketdeals.aspx");
        BasketSixActivity a = openBasket(null);
        // shownToastCount counts every toast since the test began, so exactly two means each
        // failing load toasted once.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Could Not Load Deals", ShadowToast.getTextOfLatestToast());
        // Both spinners must be hidden on failure too, not only after a successful load.
        assertEquals(View.GONE, a.findViewById(R.id.currentpgb).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.redeemedpgb).getVisibility());
    }

    @Test
    public void loadedTabsLeaveNoVolleyThreadsRunning() {
        signIn();
        // Counts Volley's dispatcher threads before the screen opens, so threads left from earlier
        // work are not blamed on it.
        long before = volleyThreads();
        row(openBasket(null), R.id.receiptslv, 0);
        // Passes only once the count is back to the starting number; a request queue left running
        // makes this time out after ten seconds.
        await(() -> volleyThreads() <= before);
    }
}
