/*
 * Robolectric tests for PrivateActivity, which holds an own-images grid and a received-images grid
 * in two tabs. The first test waits for both tab grids to fill. It then follows a click in each
 * grid to ImagedetailsActivity and checks the create button, building each started screen from the
 * captured Intent. The second test pauses and resumes the gallery twice, so reloads overlap, and
 * holds the Backend's answers until all requests are out. Both grids must then hold their two
 * images once each, with no dialog left showing.
 */
package com.cyravan.redsix;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.cyravan.redsix.Activity.ExampleActivity;
import com.cyravan.redsix.Activity.ImagedetailsActivity;
import com.cyravan.redsix.Activity.PrivateActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static com.cyravan.redsix.MessagesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The private gallery's two tabs, an image's details and the create button. */
public class GalleryTest extends AppTest {

    @Test
    public void galleryTabsShowOwnAndReceivedImagesWhichOpenTheirDetails() {
        signIn();
        PrivateActivity a = Robolectric.buildActivity(PrivateActivity.class).setup().get();
        // The grids belong to the tab fragments, so both must be attached before either can be
        // looked up.
        await(() -> a.findViewById(R.id.galleryreceivedgridview) != null && a.findViewById(R.id.gallerygridview) != null);
        TabLayout tabs = a.findViewById(R.id.privatetabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Gallery", tabs.getTabAt(0).getText().toString());
        GridView own = a.findViewById(R.id.gallerygridview), received = a.findViewById(R.id.galleryreceivedgridview);
        await(() -> own.getAdapter().getCount() == 2 && received.getAdapter().getCount() == 2);

        // A received image is opened by id: position 1 sends privateid "804", which the details
        // screen uses to load its description and date.
        received.performItemClick(received.getAdapter().getView(1, null, received), 1, 1);
        Intent shown = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagedetailsActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("804", shown.getStringExtra("privateid"));
        ImagedetailsActivity d = Robolectric.buildActivity(ImagedetailsActivity.class, shown).setup().get();
        assertEquals("Perth sunset", text(d.getWindow().getDecorView(), R.id.imagedetailsdesc));
        assertEquals("2025-03-02", text(d.getWindow().getDecorView(), R.id.imagedetailsdate));

        // An own image's click passes its description directly in the "desc" extra and finishes
        // the gallery screen.
        own.performItemClick(own.getAdapter().getView(0, null, own), 0, 0);
        shown = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagedetailsActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("Beach day", shown.getStringExtra("desc"));
        assertTrue(a.isFinishing());

        a.findViewById(R.id.creatimagebtn).performClick();
        shown = shadowOf(a).getNextStartedActivity();
        assertEquals(ExampleActivity.class.getName(), shown.getComponent().getClassName());
        // Building the started ExampleActivity checks that the create button opens a working
        // screen, not just that it starts one.
        assertEquals("Example", Robolectric.buildActivity(ExampleActivity.class, shown).setup().get().getSupportActionBar().getTitle());
    }

    @Test
    public void resumingTwiceWhileLoadingLeavesNoSpinnerUpAndNoImageTwice() {
        signIn();
        ActivityController<PrivateActivity> c = Robolectric.buildActivity(PrivateActivity.class).setup();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The second pause and resume starts another load before the first one's answers arrive,
        // so the two loads overlap.
        c.pause().resume().pause().resume(); // the second return comes before the first one's answers
        // Waiting for six requests to paths containing "/getredsixprivate" ensures every load's
        // requests are out before the late answers are released.
        await(() -> Backend.SEEN.stream().filter(s -> s.contains("/getredsixprivate")).count() == 6);
        awaitLateAnswers(); // the answers arrive meanwhile
        // Two images per grid, not four, means overlapping answers replace a grid's contents
        // instead of appending to it.
        assertEquals(2, ((GridView) c.get().findViewById(R.id.gallerygridview)).getAdapter().getCount());
        assertEquals(2, ((GridView) c.get().findViewById(R.id.galleryreceivedgridview)).getAdapter().getCount());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }
}
