/*
 * Robolectric tests for GoodsActivity's category grid and GoodsdetaialsActivity. Each test first
 * opens the goods screen on its first category through goods() and, where it needs one, opens a
 * deal through details(). The main button's action depends on the deal: reserve, buy through a web
 * cart, or enquire. Reviews are posted and listed on the details screen. The static helpers at the
 * end are also imported by the other test classes. They bind RecyclerView rows by hand through the
 * adapter, so off-screen rows are read too, and they read Backend tables that no app request
 * returns by calling its package-private where method via reflection.
 */
package com.cyravan.redsix;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyravan.redsix.Activity.GoodsActivity;
import com.cyravan.redsix.Activity.GoodsdetaialsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods grid by category, deal details (action by dealType, size spinner) and reviews. */
public class GoodsTest extends AppTest {

    @Test
    public void gridShowsTheChosenCategorysDealsOnly() {
        GoodsActivity goods = goods();
        Spinner categories = goods.findViewById(R.id.categid);
        assertEquals("Clothing, Food & Drink, Experiences", items(categories));
        categories.setSelection(1, false);
        // Index 1 is "Food & Drink"; the grid must be reloaded with only that category's two
        // deals.
        await(() -> rows(goods.findViewById(R.id.goodsrecycleview), R.id.goodnametvid).equals("Coffee for Two, Lunch Special"));

        // A failed load keeps the grid as it is and says so.
        Backend.FAILING.add("/d/appservices/apphotbuyznew.aspx");
        // Index 2 is "Experiences", whose request now fails; the toast below shows the failure was
        // reported and the grid kept its previous rows.
        categories.setSelection(2, false);
        await(() -> "Could not load goods. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Coffee for Two, Lunch Special", rows(goods.findViewById(R.id.goodsrecycleview), R.id.goodnametvid));
    }

    @Test
    public void detailsActByDealType() throws Exception {
        GoodsActivity goods = goods();
        GoodsdetaialsActivity tee = details(goods, "Red Six T-Shirt");
        assertEquals("Get it now", text(tee, R.id.btngetitnow));
        click(tee, R.id.btngetitnow);
        yes();
        await(() -> "Deal Reserved Successfully.".equals(dialogMessage()));
        // This reads the basket straight from the backend over HTTP, so the reservation is checked
        // as the server holds it, not as the app shows it.
        String current = get("https://services.example/d/appservices/appmymerchantbasketdeals.aspx?ci=101&mi=2781");
        assertTrue(current, current.contains("\"DealOrderId\":\"1003\",\"DealId\":\"501\",\"Status\":\"Reserved\""));

        GoodsdetaialsActivity hoodie = details(goods, "Red Six Hoodie");
        Spinner sizes = hoodie.findViewById(R.id.spinnersize);
        // The hoodie's spinner has no prompt and mixes sizes with colours, so index 3 is Grey and
        // the cart link carries av=Colour-Grey.
        assertEquals("M, L, Black, Grey", items(sizes));
        sizes.setSelection(3, false);
        shadowOf(hoodie.getMainLooper()).idle();
        assertEquals("Buy now", text(hoodie, R.id.btngetitnow));
        click(hoodie, R.id.btngetitnow);
        // This deal type starts a web screen instead of showing a confirmation dialog; type 15
        // tells that screen what it is showing.
        Intent web = shadowOf(hoodie).getNextStartedActivity();
        assertEquals("https://deals.example/m/account/LoginAppCart?CId=101&DealId=502&av=Colour-Grey", web.getStringExtra("INTENT_WEBVIEW_LINK"));
        assertEquals(15, web.getIntExtra("INTENT_SELECTION_TYPE", 0));

        ((Spinner) goods.findViewById(R.id.categid)).setSelection(1, false);
        // startsWith is enough here: the wait only needs the Food & Drink deals to have replaced
        // the clothing rows.
        await(() -> rows(goods.findViewById(R.id.goodsrecycleview), R.id.goodnametvid).startsWith("Coffee"));
        GoodsdetaialsActivity coffee = details(goods, "Coffee for Two");
        assertEquals("Enquire", text(coffee, R.id.btngetitnow));
        click(coffee, R.id.btngetitnow);
        yes();
        await(() -> " Thank You!\n For submitting Enquire.".equals(dialogMessage()));
        // MerchantId 2781 is the same merchant as mi=2781 in the basket URL above.
        assertEquals(1, stored("enquiries", "DealId", "503", "CustomerId", "101", "MerchantId", "2781").size());
    }

    @Test
    public void reviewIsPostedAndListed() {
        GoodsdetaialsActivity tee = details(goods(), "Red Six T-Shirt");
        RecyclerView reviews = tee.findViewById(R.id.rvReviewsRatings);
        await(() -> rows(reviews, R.id.tvReview).equals("Great fit, soft fabric., Shrank a little after washing."));
        ((EditText) tee.findViewById(R.id.etReview)).setText("Fits well & feels 100% cotton");
        ((RatingBar) tee.findViewById(R.id.rating)).setRating(4);
        click(tee, R.id.btnProductReview);
        // The posted review ends the list after the two existing ones, with its author's name last
        // in the names below.
        await(() -> rows(reviews, R.id.tvReview).endsWith(", Fits well & feels 100% cotton"));
        assertEquals("Bella Chen, Eli Fox, Alex Morgan", rows(reviews, R.id.tvCustomerName));
        // After a successful post the review field is cleared.
        assertEquals("", text(tee, R.id.etReview));
    }

    @Test
    public void emptyReviewShowsAToast() {
        GoodsdetaialsActivity tee = details(goods(), "Red Six T-Shirt");
        ((EditText) tee.findViewById(R.id.etReview)).setText("   ");
        click(tee, R.id.btnProductReview);
        assertEquals("Please write your review", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stored("reviews", "DealId", "501").size());
    }

    /** The goods screen of the signed-in customer, once it shows its first category (Clothing). */
    private static GoodsActivity goods() {
        signIn();
        GoodsActivity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        await(() -> rows(goods.findViewById(R.id.goodsrecycleview), R.id.goodnametvid).equals("Red Six T-Shirt, Red Six Hoodie"));
        return goods;
    }

    /** Taps the grid card of the named deal and starts the details screen it opens. */
    private static GoodsdetaialsActivity details(GoodsActivity goods, String name) {
        RecyclerView grid = goods.findViewById(R.id.goodsrecycleview);
        // Every card whose name matches is clicked; the intent opened is then taken from the
        // activity's started intents.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = row(grid, i);
            if (((TextView) h.itemView.findViewById(R.id.goodnametvid)).getText().toString().equals(name)) {
                h.itemView.findViewById(R.id.cardviewid).performClick();
            }
        }
        Intent open = shadowOf(goods).getNextStartedActivity();
        return Robolectric.buildActivity(GoodsdetaialsActivity.class, open).setup().get();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int i) {
        // A fresh holder of view type 0 is created and bound to item i without any layout, so any
        // position can be read. This relies on the adapter accepting view type 0 for every row.
        RecyclerView.ViewHolder h = list.getAdapter().onCreateViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(h, i);
        return h;
    }

    /** The text of view id in every row of the list, joined by ", ". */
    static String rows(RecyclerView list, int id) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // An empty adapter gives ""; rows are read in adapter order.
            b.append(i > 0 ? ", " : "").append(((TextView) row(list, i).itemView.findViewById(id)).getText());
        }
        return b.toString();
    }

    static String items(Spinner spinner) {
        StringBuilder b = new StringBuilder();
        // Each item is appended through its toString(), which for string adapters is the shown
        // label.
        for (int i = 0; i < spinner.getCount(); i++) b.append(i > 0 ? ", " : "").append(spinner.getItemAtPosition(i));
        return b.toString();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the looper runs work the click posted, such as showing a dialog, before the
        // caller looks for it.
        shadowOf(a.getMainLooper()).idle();
    }

    /** Answers YES in the confirmation dialog now showing. */
    static void yes() {
        // The latest dialog must be an androidx AlertDialog, or the cast throws and the test
        // fails.
        Button yes = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        yes.performClick();
    }

    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // It returns null when no dialog exists or the dialog has no message view, so predicates
        // written as "text".equals(dialogMessage()) stay false instead of throwing.
        TextView message = d == null ? null : d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** An HTTP-level GET to the stand-in, as the app sends it. */
    static String get(String url) throws Exception {
        // The body is read whole and decoded as UTF-8; try-with-resources closes the stream even
        // if reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The stand-in's rows of a table that no app request reads back (its tables are package-private). */
    @SuppressWarnings("unchecked")
    static List<Map<String, String>> stored(String table, String... colVal) {
        try {
            // where is a static method taking a table name and alternating column and value
            // strings. Any reflection failure becomes an AssertionError so the test fails clearly.
            Method where = Class.forName("backend.Backend").getDeclaredMethod("where", String.class, String[].class);
            where.setAccessible(true);
            return (List<Map<String, String>>) where.invoke(null, table, colVal);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
