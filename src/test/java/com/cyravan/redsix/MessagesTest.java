/*
 * Drives the Messages screen's three tabs and ChatScreen under Robolectric, with each request the
 * app makes recorded in Backend.SEEN. Each test signs in, builds the activity, and uses await to
 * wait until the asynchronously loaded adapters reach an expected row count. Rows are then read by
 * binding a fresh view holder through row, and text pulls the string out of one TextView. The
 * assertions therefore see what the adapter would draw, with no layout pass. The counts used, such
 * as two friends in the grid and ten messages per chat page, are what the backend returns for the
 * signed-in user.
 */
package com.cyravan.redsix;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyravan.redsix.Activity.ChatScreen;
import com.cyravan.redsix.Activity.MessagesActivity;
import com.github.ybq.android.spinkit.style.ThreeBounce;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Messages screen's tabs (NEW, Messages, History) and ChatScreen. */
public class MessagesTest extends AppTest {

    @Test
    public void newSendsToTheFriendsTickedOnScreen() {
        // Eli (row 1) ticked, then the screen is left unsent: a new screen starts with no one.
        check(open(), 1);
        // Only Bella, row 0, is ticked on this second screen; the tick on Eli made on the
        // abandoned screen must not carry over.
        MessagesActivity a = open();
        check(a, 0);
        send(a, "Just for Bella");
        // The toast count runs for the whole test, so waiting for 1 and later for 2 tells the
        // first send's answer apart from the second's.
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Message sent successfully", ShadowToast.getTextOfLatestToast());
        // The send clears the ticks with the recipients, so the next send goes where the grid shows.
        assertFalse(checkbox(a, 0).isChecked());
        check(a, 0);
        check(a, 1);
        send(a, "Photos are up");
        await(() -> ShadowToast.shownToastCount() == 2);
        // Bella's chat (toid 102) is expected to show 10 messages and Eli's (toid 105) 4. The two
        // sent texts are Bella's last two entries, at indexes 8 and 9, and Eli's last, at index 3.
        List<String> bella = texts(chat("102", 10)), eli = texts(chat("105", 4));
        assertEquals(List.of("Just for Bella", "Photos are up"), bella.subList(8, 10));
        assertEquals("Photos are up", eli.get(3));
    }

    @Test
    public void sendWantsAMessageAndAFriend() {
        MessagesActivity a = open();
        // With nothing ticked, an empty message yields the "Enter Message" toast and a typed one
        // the recipient toast. This gives exactly two toasts, one per click.
        send(a, "");
        assertEquals("Enter Message", ShadowToast.getTextOfLatestToast());
        send(a, "Hello");
        assertEquals("Select atleast one member to send message", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void sendAnsweredAfterTheScreenIsLeftIsIgnored() {
        signIn();
        // The controller is kept so the screen can be destroyed while its send is still waiting
        // for an answer.
        ActivityController<MessagesActivity> c = Robolectric.buildActivity(MessagesActivity.class).setup();
        await(() -> c.get().findViewById(R.id.friendprofilegridview) != null
                && ((RecyclerView) c.get().findViewById(R.id.friendprofilegridview)).getAdapter().getItemCount() == 2);
        check(c.get(), 0);
        send(c.get(), "Bye for now");
        // The screen is torn down before the request is seen in Backend.SEEN. The answer can
        // therefore only reach a destroyed activity, and the test passes only if that is handled
        // without an error.
        c.pause().stop().destroy();
        await(() -> Backend.SEEN.stream().anyMatch(s -> s.contains("/addchatmessage")));
        awaitLateAnswers(); // the late answer arrives meanwhile
    }

    @Test
    public void inboxReplyOpensTheChatAndMarksTheMessageViewed() {
        MessagesActivity a = open();
        // Pager page 1 is the inbox tab; tab waits until its list holds Eli's and Bella's 2 unread
        // messages.
        RecyclerView list = tab(a, 1, R.id.messagesrecycleid, 2);
        View row = row(list, 0);
        assertEquals("Eli Fox", text(row, R.id.messagesprofilenametvid));
        assertEquals("Visiting Sydney next month", text(row, R.id.messagesmssgtvid));
        row.findViewById(R.id.ReplylinearLayout).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatScreen.class.getName(), chat.getComponent().getClassName());
        assertEquals("105", chat.getStringExtra("toid"));
        assertEquals("Eli Fox", chat.getStringExtra("name"));
        // Viewed now, so the reloaded inbox keeps only Bella's unread message.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("No worries", text(row(list, 0), R.id.messagesmssgtvid));
        // each reply's request queue stops once its request is done, so its threads don't pile up
        Backend.FAILING.add("/d/gmiservices.asmx/updatechatmessageview");
        // The thread count is sampled after the update path is made to fail. The wait then passes
        // only if the reply's request queue ends its threads even when its request fails.
        long before = volleyThreads();
        row(list, 0).findViewById(R.id.ReplylinearLayout).performClick();
        await(() -> volleyThreads() <= before);
    }

    @Test
    public void historySearchesByNameOrMobileAndOpensTheChat() {
        MessagesActivity a = open();
        RecyclerView list = tab(a, 2, R.id.historyrecycleid, 2);
        assertEquals("Eli Fox", text(row(list, 0), R.id.historyprofilenameid));
        assertEquals("Bella Chen", text(row(list, 1), R.id.historyprofilenameid));
        SearchView search = a.findViewById(R.id.historysearchview);
        // "CHEN" in capitals still finds Bella Chen, and "0005" is matched against a mobile number
        // and leaves only Eli, whose toid is 105.
        search.setQuery("CHEN", false);
        // setQuery with submit false filters at once, which is why the count is asserted here
        // without an await.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Bella Chen", text(row(list, 0), R.id.historyprofilenameid));
        search.setQuery("0005", false);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatScreen.class.getName(), chat.getComponent().getClassName());
        assertEquals("105", chat.getStringExtra("toid"));
    }

    @Test
    public void chatPagesByTenAndSendsOnPageOne() {
        ChatScreen c = chat("102", 10);
        assertTrue(((ProgressBar) c.findViewById(R.id.spin_kit)).getIndeterminateDrawable() instanceof ThreeBounce);
        // The private field value is read by reflection, and the first page is read only once it
        // reaches 2.
        await(() -> (int) ReflectionHelpers.getField(c, "value") == 2);
        List<String> page1 = texts(c);
        assertEquals("Good thanks. Coffee this week?", page1.get(0));
        assertEquals("No worries", page1.get(9));
        RecyclerView list = c.findViewById(R.id.chatrecycleid);
        Button more = c.findViewById(R.id.loadmorebtnid), less = c.findViewById(R.id.loadlessbtnid);
        more.performClick();
        // Right after Load more, the old 10 rows remain until the second page's answer replaces
        // them with its 2. The count is therefore checked as unchanged first and only then
        // awaited.
        assertEquals(10, list.getAdapter().getItemCount());
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Hi Bella", "Hi Alex, how are you?"), texts(c));
        assertEquals("Page :2", text(c.getWindow().getDecorView(), R.id.pagecountvid));
        // On page 2, which holds only 2 rows, load more is hidden and load less is shown.
        assertEquals(View.GONE, more.getVisibility());
        assertEquals(View.VISIBLE, less.getVisibility());
        less.performClick();
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(page1, texts(c));
        EditText input = c.findViewById(R.id.entermessageedtid);
        input.setText("On my way");
        // Sending returns the chat to page 1. The new message becomes row 9, the first row shifts
        // from "Good thanks. Coffee this week?" to "Sure, Thursday?", and the input is cleared.
        c.findViewById(R.id.linearsendid).performClick();
        await(() -> list.getAdapter().getItemCount() == 10 && texts(c).get(9).equals("On my way"));
        assertEquals("Sure, Thursday?", texts(c).get(0));
        assertEquals("", input.getText().toString());
        assertEquals("Page :1", text(c.getWindow().getDecorView(), R.id.pagecountvid));
    }

    /**
     * Both the grid view and its 2 friend rows appear after setup, so the method waits for each in
     * turn before returning.
     */
    private static MessagesActivity open() {
        signIn();
        MessagesActivity a = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        await(() -> a.findViewById(R.id.friendprofilegridview) != null);
        RecyclerView grid = a.findViewById(R.id.friendprofilegridview);
        await(() -> grid.getAdapter().getItemCount() == 2);
        return a;
    }

    private static RecyclerView tab(MessagesActivity a, int page, int listId, int rows) {
        ((ViewPager) a.findViewById(R.id.messagesviewpager)).setCurrentItem(page, false);
        await(() -> a.findViewById(listId) != null);
        RecyclerView list = a.findViewById(listId);
        await(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static void check(MessagesActivity a, int i) {
        checkbox(a, i).performClick();
    }

    /**
     * The checkbox comes from a freshly bound holder, so isChecked reports the tick the adapter
     * keeps for that row.
     */
    private static CheckBox checkbox(MessagesActivity a, int i) {
        return row(a.findViewById(R.id.friendprofilegridview), i).findViewById(R.id.checkboxid);
    }

    private static void send(MessagesActivity a, String message) {
        ((EditText) a.findViewById(R.id.entermssgetid)).setText(message);
        a.findViewById(R.id.sendmessagebtnid).performClick();
    }

    /** ChatScreen with the given person, once its first page (of the given size) is shown. */
    private static ChatScreen chat(String toid, int rows) {
        signIn();
        // ChatScreen reads toid, name and image from its intent; the chat shown depends only on
        // toid, and the image is left empty.
        Intent i = new Intent().putExtra("toid", toid).putExtra("name", "Friend").putExtra("image", "");
        ChatScreen c = Robolectric.buildActivity(ChatScreen.class, i).setup().get();
        RecyclerView list = c.findViewById(R.id.chatrecycleid);
        await(() -> list.getAdapter().getItemCount() == rows);
        return c;
    }

    /** The messages ChatScreen shows, sent or received, top to bottom. */
    private static List<String> texts(ChatScreen c) {
        RecyclerView list = c.findViewById(R.id.chatrecycleid);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = row(list, i);
            // A row counts as sent when its sender block is visible; otherwise the message is read
            // from the receiver's text view.
            boolean sent = r.findViewById(R.id.senderlinearid).getVisibility() == View.VISIBLE;
            out.add(text(r, sent ? R.id.sendertvid : R.id.recievrtvid));
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(RecyclerView list, int i) {
        // The holder is created and bound detached from the list, so any position can be read
        // whatever is on screen; the raw types let one helper serve every adapter.
        RecyclerView.Adapter ad = list.getAdapter();
        RecyclerView.ViewHolder h = ad.onCreateViewHolder(list, ad.getItemViewType(i));
        ad.onBindViewHolder(h, i);
        return h.itemView;
    }

    static String text(View v, int id) {
        // A missing id gives a NullPointerException and a non-text view a ClassCastException, so a
        // layout change fails here loudly.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
