/*
 * Tests the Newsocial screen and the screens it leads to: mood choice, friend approvals, the
 * friends and nearby grids, profile details and subscription settings. Most tests sign in, build
 * the activity and wait with grid for a RecyclerView to fill. They then read rows by profile name
 * through row or names, which create and bind one holder per position. Actions that change a
 * friendship make Newsocial restart itself. reopened catches that restart intent, checks the old
 * screen finished and builds the new one, whose grid shows the server's new state. Private fields
 * are read by reflection and the toolbar is found by type.
 */
package com.cyravan.redsix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyravan.redsix.Activity.ApprovalDetailsActivity;
import com.cyravan.redsix.Activity.NewApproval;
import com.cyravan.redsix.Activity.Newsocial;
import com.cyravan.redsix.Activity.Privacyaccount;
import com.cyravan.redsix.Activity.ProfileDeatialsActivity;
import com.cyravan.redsix.Fragment.All;
import com.cyravan.redsix.Fragment.Nearby;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The social screen (mood, approvals, friends, nearby), profiles and subscriptions. */
public class SocialTest extends AppTest {

    @Test
    public void chosenMoodIsSetAndItsIconLoadedIntoTheButton() {
        signIn();
        Newsocial a = Robolectric.buildActivity(Newsocial.class).setup().get();
        a.findViewById(R.id.socialmediagreenbtn).performClick();
        // The mood picker is a dialog, so its buttons are reached through the latest dialog rather
        // than the activity.
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.yellowmoodbtn).performClick();
        // moodinage is the icon URL the button is loaded with, from getcxmood after setmood
        await(() -> "https://images.example/mood/yellow.png".equals(ReflectionHelpers.getField(a, "moodinage")));
        // The picker must have closed once the chosen mood was applied.
        assertFalse(popup.isShowing());
    }

    @Test
    public void tickShowsWhileARequestWaitsAndOpensApprovals() {
        signIn();
        Newsocial a = Robolectric.buildActivity(Newsocial.class).setup().get();
        // The tick's visibility is judged only after the private field rescount has been filled.
        await(() -> ReflectionHelpers.getField(a, "rescount") != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tik).getVisibility());
        a.findViewById(R.id.tik).performClick();
        assertEquals(".Activity.NewApproval", nextStarted(a));
    }

    @Test
    public void iconsAndPrivacyTextOpenTheirScreens() {
        signIn();
        Newsocial a = Robolectric.buildActivity(Newsocial.class).setup().get();
        // ids and screens are parallel arrays: clicking the view at each index must start the
        // screen named at that index.
        int[] ids = {R.id.socialpagemessages, R.id.socialpagegoods, R.id.socialpageprivate, R.id.socialpageevents,
                R.id.socialpagesupporters, R.id.privacyaccounttvid};
        String[] screens = {"MessagesActivity", "GoodsActivity", "PrivateActivity", "EventsActivity", "EmptyActivity",
                "Privacyaccount"};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            // nextStarted hands back each start in turn, so one click's intent is never checked
            // against the next one's screen.
            assertEquals(".Activity." + screens[i], nextStarted(a));
        }
    }

    @Test
    public void unfriendShowsInTheReloadedFriendsTab() {
        signIn();
        Newsocial a = Robolectric.buildActivity(Newsocial.class).setup().get();
        // Bella starts as a friend, with her unfriend block visible.
        View bella = row(grid(a, R.id.gridViewsocial), "Bella Chen");
        assertEquals(View.VISIBLE, bella.findViewById(R.id.layout_unid).getVisibility());
        bella.findViewById(R.id.unfriend).performClick();
        // Unfriending restarts Newsocial, and the rebuilt grid shows Bella with add visible and
        // unfriend gone.
        Newsocial again = reopened(a);
        bella = row(grid(again, R.id.gridViewsocial), "Bella Chen");
        assertEquals(View.VISIBLE, bella.findViewById(R.id.layout_addid).getVisibility());
        assertEquals(View.GONE, bella.findViewById(R.id.layout_unid).getVisibility());
    }

    @Test
    public void removeDropsAWaitingRequestAndAddSendsOne() {
        signIn();
        Newsocial a = Robolectric.buildActivity(Newsocial.class).setup().get();
        row(grid(a, R.id.gridViewsocial), "Chris Diaz").findViewById(R.id.remove).performClick();
        Newsocial again = reopened(a);
        // With Chris's waiting request removed, the reopened screen hides the tick.
        await(() -> again.findViewById(R.id.tik).getVisibility() == View.GONE);

        row(grid(again, R.id.gridViewsocial), "Dana Evans").findViewById(R.id.addfriend).performClick();
        reopened(again);
        // userid is switched to 104 so NewApproval lists the requests sent to that user; Alex
        // Morgan's request from the add must be the only one.
        prefs().edit().putString("userid", "104").commit();
        NewApproval dana = Robolectric.buildActivity(NewApproval.class).setup().get();
        assertEquals(List.of("Alex Morgan"), names(grid(dana, R.id.approvalrecyclerid)));
    }

    @Test
    public void toolbarSearchFiltersTheGrid() {
        signIn();
        Newsocial a = Robolectric.buildActivity(Newsocial.class).setup().get();
        RecyclerView grid = grid(a, R.id.gridViewsocial);
        // Four profiles are shown before the search, and "bel" must leave Bella alone.
        assertEquals(4, grid.getAdapter().getItemCount());
        // The toolbar is found by type in the decor view, and the query goes into its search
        // action's view.
        Toolbar bar = find(a.getWindow().getDecorView(), Toolbar.class);
        ((SearchView) bar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("bel", false);
        await(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Bella Chen"), names(grid));
    }

    @Test
    public void nearbyListsTheProfilesNearTheDeviceLocation() {
        signIn();
        Newsocial nowhere = Robolectric.buildActivity(Newsocial.class).setup().get();
        TextView status = nowhere.findViewById(R.id.nearbytvid);
        // With no location known, the nearby tab shows this message instead of a grid.
        await(() -> status.getText().toString().equals("You Don't have NearBy Friends.."));

        // A GPS fix is set on the shadow LocationManager and fine location is granted before a
        // second screen is built, so that screen's nearby tab loads with them.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-33.8690);
        here.setLongitude(151.2095);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Newsocial a = Robolectric.buildActivity(Newsocial.class).setup().get();
        RecyclerView near = grid(a, R.id.gridViewsocialnear);
        assertEquals(List.of("Bella Chen", "Chris Diaz", "Dana Evans"), names(near));
        // The latitude is stored as a string: -33.8690 becomes "-33.869", the double's shortest
        // form.
        assertEquals("-33.869", prefs().getString("LAT", ""));
        // a reload leaves the rows shown until its answer comes
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof Nearby) ((Nearby) f).onclick();
        // The count is read right after onclick with no wait, proving the three old rows stay
        // while the reload is pending.
        assertEquals(3, near.getAdapter().getItemCount());
        // the NearBy tab reloads itself after an unfriend, and its search filters the reloaded grid
        row(near, "Bella Chen").findViewById(R.id.unfriend).performClick();
        // Three rows with Bella's add block visible again means the tab reloaded from the server
        // rather than editing the row in place.
        await(() -> near.getAdapter().getItemCount() == 3
                && row(near, "Bella Chen").findViewById(R.id.layout_addid).getVisibility() == View.VISIBLE);
        ((ViewPager) a.findViewById(R.id.myViewPagerbasket1)).setCurrentItem(1, false);
        // Idling the main looper lets the page change settle before the toolbar search is used.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar bar = find(a.getWindow().getDecorView(), Toolbar.class);
        ((SearchView) bar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("bel", false);
        await(() -> near.getAdapter().getItemCount() == 1);
    }

    @Test
    public void friendsAnsweringNoneAfterTheScreenIsLeftIsIgnored() {
        signIn();
        prefs().edit().putString("merchantid", "1").commit(); // nobody else in this merchant
        ActivityController<Newsocial> c = Robolectric.buildActivity(Newsocial.class).setup();
        // The closed loading dialog marks the end of the initial load.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // loadMoreItems asks the All fragment for another page, and destroying the screen next
        // leaves that answer to arrive late.
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) if (f instanceof All) ((All) f).loadMoreItems();
        c.pause().stop().destroy();
        // Two socialfilterpaging requests show that both the initial load and the extra page went
        // out.
        await(() -> Backend.SEEN.stream().filter(s -> s.contains("q=socialfilterpaging")).count() == 2);
        awaitLateAnswers(); // the late answer arrives meanwhile
    }

    @Test
    public void photoOpensTheProfileUnlessItIsPrivate() {
        signIn();
        Newsocial a = Robolectric.buildActivity(Newsocial.class).setup().get();
        RecyclerView grid = grid(a, R.id.gridViewsocial);
        row(grid, "Chris Diaz").findViewById(R.id.imageview).performClick();
        // Chris's profile is private, so the click shows a toast and starts no screen.
        assertEquals("This Profile is private ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        row(grid, "Bella Chen").findViewById(R.id.imageview).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The profile screen is built from the photo click's intent, so it gets the extras Bella's
        // row supplied.
        Activity profile = Robolectric.buildActivity(ProfileDeatialsActivity.class, next).setup().get();
        // texts gathers every TextView, visible or not, so the details are checked whatever their
        // visibility.
        String shown = texts(profile.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Bella Chen") && shown.contains("bella@mail.example")
                && shown.contains("Served : Navy") && shown.contains("Group : Sydney Group"));
    }

    @Test
    public void approvingMakesFriendsAndOnReturnTheTickIsGone() {
        signIn();
        // The controller is kept so this screen can later go through stop and restart, as on a
        // return from approvals.
        ActivityController<Newsocial> back = Robolectric.buildActivity(Newsocial.class).setup();
        Newsocial social = back.get();
        // Four rows are shown before approving, and the same four after, so approval changes
        // Chris's row without adding a second one.
        assertEquals(4, grid(social, R.id.gridViewsocial).getAdapter().getItemCount());
        NewApproval a = Robolectric.buildActivity(NewApproval.class).setup().get();
        RecyclerView list = grid(a, R.id.approvalrecyclerid);
        View chris = row(list, "Chris Diaz");
        chris.findViewById(R.id.imageview).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The details screen is built from the photo click's intent and must show Chris's name and
        // service.
        Activity details = Robolectric.buildActivity(ApprovalDetailsActivity.class, next).setup().get();
        String shown = texts(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Chris Diaz") && shown.contains("Served : Air Force"));

        chris.findViewById(R.id.Approvalivid).performClick();
        // Approving removes Chris, the only request, so the list empties.
        await(() -> list.getAdapter().getItemCount() == 0);
        back.pause().stop().restart().start().resume(); // back to the social screen
        await(() -> social.findViewById(R.id.tik).getVisibility() == View.GONE);
        // the Friends tab reloads on return: Chris is a friend now, and nobody is listed twice
        RecyclerView friends = grid(social, R.id.gridViewsocial);
        await(() -> row(friends, "Chris Diaz").findViewById(R.id.layout_unid).getVisibility() == View.VISIBLE);
        assertEquals(4, friends.getAdapter().getItemCount());
    }

    @Test
    public void privacyAccountShowsTheProfileAndACheckBoxFlipsASubscription() {
        signIn();
        Privacyaccount a = Robolectric.buildActivity(Privacyaccount.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.privacytabid);
        assertEquals("MY PROFILE", tabs.getTabAt(0).getText().toString());
        assertEquals("SUBSCRIPTIONS", tabs.getTabAt(1).getText().toString());
        TextView name = a.findViewById(R.id.myprofilenametvid);
        await(() -> name.getText().toString().equals("Alex Morgan"));

        ListView subs = a.findViewById(R.id.subscribelistid);
        await(() -> subs.getAdapter().getCount() == 2);
        // getView with no convertView inflates a new row each time, so each read reflects the
        // adapter's current data.
        View store = subs.getAdapter().getView(0, null, subs);
        assertFalse(((CheckBox) store.findViewById(R.id.pushCheckBox)).isChecked());
        store.findViewById(R.id.pushCheckBox).performClick();
        // The push change is saved and the list reloaded; the awaited row 0 then has push checked,
        // and email and SMS are checked too.
        await(() -> subs.getAdapter().getCount() == 2
                && ((CheckBox) subs.getAdapter().getView(0, null, subs).findViewById(R.id.pushCheckBox)).isChecked());
        View reloaded = subs.getAdapter().getView(0, null, subs);
        assertTrue(((CheckBox) reloaded.findViewById(R.id.emailCheckBox)).isChecked());
        assertTrue(((CheckBox) reloaded.findViewById(R.id.smsCheckBox)).isChecked());
        // a failed update is told and the box on screen shows the unchanged setting again
        Backend.FAILING.add("/d/appservices/appprofile.aspx");
        // The failing click uses the list's attached child rows, so the test waits for the list to
        // lay out its 2 children.
        await(() -> subs.getChildCount() == 2);
        CheckBox sms = subs.getChildAt(0).findViewById(R.id.smsCheckBox);
        sms.performClick();
        // The box flips off as soon as it is clicked, before any answer arrives.
        assertFalse(sms.isChecked());
        await(() -> "Subscription not updated, please try again".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, the reloaded row's SMS box shows the saved setting, checked,
        // again.
        await(() -> ((CheckBox) subs.getChildAt(0).findViewById(R.id.smsCheckBox)).isChecked());
    }

    /** The RecyclerView with that id, once the server's rows are in it. */
    private static RecyclerView grid(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // The wait holds until an adapter is set and has at least one row, so a grid the server
        // leaves empty never passes it.
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /** The bound row view of the RecyclerView row showing that name. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(RecyclerView rv, String name) {
        RecyclerView.Adapter ad = rv.getAdapter();
        for (int i = 0; i < ad.getItemCount(); i++) {
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            // The name must match the profilename text exactly, case included, and the first
            // matching row wins.
            if (name.equals(((TextView) h.itemView.findViewById(R.id.profilename)).getText().toString())) {
                return h.itemView;
            }
        }
        // Reaching here means no bound row carried that name.
        throw new AssertionError("no row " + name);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> names(RecyclerView rv) {
        // Every row's profilename is collected in adapter order, for comparing with expected
        // lists.
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter ad = rv.getAdapter();
        for (int i = 0; i < ad.getItemCount(); i++) {
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            out.add(((TextView) h.itemView.findViewById(R.id.profilename)).getText().toString());
        }
        return out;
    }

    /** The Newsocial that a restarted after the server's answer (All.onclick), built as started. */
    private static Newsocial reopened(Activity a) {
        // A one-element array lets the lambda keep the intent it pops, since captured locals must
        // be effectively final.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Newsocial.class.getName(), next[0].getComponent().getClassName());
        // The old screen must have finished, so only the rebuilt Newsocial remains.
        assertTrue(a.isFinishing());
        // Building from the captured intent passes on any extras the restart carried.
        return Robolectric.buildActivity(Newsocial.class, next[0]).setup().get();
    }

    private static <T> T find(View v, Class<T> type) {
        // The view itself is tested first, then its children depth first, and null comes back if
        // no view has the type.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        // For a view that is not a ViewGroup the condition fails at once, so the loop does not
        // run.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String texts(View v) {
        if (v instanceof TextView) {
            // A TextView or subclass such as a Button adds its text and a newline; unlike
            // LauncherTest's walk, hidden views and empty texts are kept.
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder b = new StringBuilder();
        // Other groups add their children's texts in child order, depth first.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}
