/*
 * Robolectric tests for the events list, one event's detail screen and TimePickerFragment. The
 * list test waits for the fragment-hosted ListView to appear and fill, and reads rows by asking
 * the adapter for views directly. It then clicks the second row and builds the started
 * EventsMapsActivity from the captured Intent. The loading test first fails the events request,
 * then clears FAILING and resumes the list fragment twice while answers are pending. The picker
 * test needs no sign-in and drives the dialog through its Robolectric shadow.
 */
package com.cyravan.redsix;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.cyravan.redsix.Activity.EventsActivity;
import com.cyravan.redsix.Activity.EventsMapsActivity;
import com.cyravan.redsix.Activity.ExampleActivity;
import com.cyravan.redsix.Fragment.TimePickerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static com.cyravan.redsix.MessagesTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The events list and an event's details; the time picker dialog. */
public class EventsTest extends AppTest {

    @Test
    public void eventsListShowsTheUsersEventsAndOpensOne() {
        signIn();
        EventsActivity a = Robolectric.buildActivity(EventsActivity.class).setup().get();
        // The list sits inside a fragment, so findViewById can return null until the fragment's
        // views exist; await polls until it does not.
        await(() -> a.findViewById(R.id.eventlistview) != null);
        ListView list = a.findViewById(R.id.eventlistview);
        // The adapter is read without a layout pass, so the count reflects the loaded data and
        // does not depend on which rows are on screen.
        await(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Anzac Day Reunion", text(row, R.id.eventtitle));
        assertEquals("2025-04-25 10:00 - 2025-04-25 16:00", text(row, R.id.eventdates));
        assertEquals("Hyde Park, Sydney", text(row, R.id.eventlocation));

        // Position 1 picks the second event, whose Eventid extra "702" is what EventsMapsActivity
        // uses to load its details.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent shown = shadowOf(a).getNextStartedActivity();
        assertEquals(EventsMapsActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("702", shown.getStringExtra("Eventid"));
        // The captured intent is passed to the new activity unchanged, so the Eventid extra
        // reaches it as the list sent it.
        View event = Robolectric.buildActivity(EventsMapsActivity.class, shown).setup().get().getWindow().getDecorView();
        assertEquals("Resume Workshop - Red Six Club", text(event, R.id.eventsmapstitle));
        assertEquals("2025-06-14 13:00 - 2025-06-14 15:00", text(event, R.id.eventsmapsdates));
        assertEquals("12 George St, Sydney (-33.8610, 151.2090)", text(event, R.id.eventsmapslocation));
        assertEquals("Kim Park, 0290000002, events@brand.example", text(event, R.id.eventsmapscontact));
    }

    @Test
    public void loadingDialogClosesOnAFailureAndOnAnEarlierResume() {
        signIn();
        Backend.FAILING.add("/services/appservices.asmx/getcustomerevents");
        Robolectric.buildActivity(EventsActivity.class).setup();
        // With the request failing, the latest dialog, which is the loading one, must still end
        // dismissed.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        // With the failing path cleared, the next activity loads both events normally.
        Backend.FAILING.clear();
        EventsActivity a = Robolectric.buildActivity(EventsActivity.class).setup().get();
        ListView list = a.findViewById(R.id.eventlistview);
        await(() -> list.getAdapter().getCount() == 2);
        // Resumed twice before an answer (called directly, so none comes between); a layout meanwhile
        // still finds the events the list was told of.
        Fragment events = a.getSupportFragmentManager().findFragmentById(R.id.eventsframe);
        events.onResume();
        events.onResume();
        // Laying the list out at 300 by 300 makes the ListView ask its adapter for views. A
        // ListView throws if its adapter's contents changed without a notification, so two
        // children shows that the events stayed consistent.
        list.layout(0, 0, 300, 300);
        assertEquals(2, list.getChildCount());
        // Each resume may show its own dialog, so every dialog ever shown is checked, not just the
        // latest one.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void timePickerOpensAtTheGivenTimeAndReportsTheChosenOne() {
        ExampleActivity host = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        TimePickerFragment picker = new TimePickerFragment();
        Bundle args = new Bundle();
        args.putInt("hour", 9);
        args.putInt("minute", 30);
        picker.setArguments(args);
        // The lambda writes into an array because it cannot assign a local variable. The array
        // stays {0, 0} if the callback never fires.
        int[] chosen = new int[2];
        picker.setCallBack((view, hour, minute) -> { chosen[0] = hour; chosen[1] = minute; });
        picker.show(host.getSupportFragmentManager(), "time");
        // show() only commits a fragment transaction; idling the looper runs it, so getDialog()
        // returns the created TimePickerDialog.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog dialog = (TimePickerDialog) picker.getDialog();
        assertEquals(9, shadowOf(dialog).getHourOfDay());
        assertEquals(30, shadowOf(dialog).getMinute());
        // The time is changed on the dialog itself; the positive button then reports 14:05 through
        // the callback set above.
        dialog.updateTime(14, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[] {14, 5}, chosen);
    }
}
