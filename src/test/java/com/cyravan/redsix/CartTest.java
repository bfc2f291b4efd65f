/*
 * Drives the cart screen, its checkout and the resulting receipt in Robolectric against the test
 * backend. Each click on +, − or delete goes to the server and back, after which the screen
 * installs a new adapter. cart waits for an adapter other than the one seen before the click, then
 * measures and lays out the RecyclerView so its rows exist as children. item, total and click act
 * only on the first cart's row, so these tests expect a single merchant cart for customer 101.
 */
package com.cyravan.redsix;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyravan.redsix.Activity.BasketSixActivity;
import com.cyravan.redsix.Activity.CartItemsActivity;
import com.cyravan.redsix.Adapter.AddAddressToCheckOutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart (+, −, delete, each reloaded from the server), the checkout and its receipt. */
public class CartTest extends AppTest {

    /** The cart screen once its carts arrived, laid out so its rows exist. */
    static RecyclerView cart(CartItemsActivity a, Object before) {
        RecyclerView rv = a.findViewById(R.id.rvItems);
        // Comparing against the earlier adapter tells the reloaded cart apart from the old one;
        // passing null just waits for the first adapter.
        await(() -> rv.getAdapter() != before && rv.getAdapter() != null);
        // The 4000-pixel height leaves room for every row of a small cart; rows below it would not
        // be created as children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    /** Row i of the first cart's items. */
    static View item(RecyclerView rv, int i) {
        // Reaches the nested items list inside the first cart's row; getChildAt returns null past
        // the last row, which the delete checks rely on.
        return ((RecyclerView) rv.getChildAt(0).findViewById(R.id.rvMerchantItems)).getChildAt(i);
    }

    static String total(RecyclerView rv) {
        // Reads the first cart's total as the screen formats it, for example $62.00.
        return ((TextView) rv.getChildAt(0).findViewById(R.id.tvTotalPriceValue)).getText().toString();
    }

    /** Clicks view id in item row i and returns the cart as reloaded after the server's answer. */
    static RecyclerView click(CartItemsActivity a, RecyclerView rv, int i, int id) {
        // Captures the adapter before clicking, so cart can tell the reload apart from the screen
        // as it was.
        Object before = rv.getAdapter();
        item(rv, i).findViewById(id).performClick();
        return cart(a, before);
    }

    static String emptyCartMessage() {
        // Waits for a dialog built from the app's result layout, since getLatestDialog can be null
        // or a different dialog until then.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.resultalerttvid) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.resultalerttvid)).getText().toString();
    }

    @Test
    public void plusMinusAndDeleteReloadTheRecomputedTotal() {
        signIn();
        CartItemsActivity a = Robolectric.buildActivity(CartItemsActivity.class).setup().get();
        RecyclerView rv = cart(a, null);
        assertEquals("$62.00", total(rv)); // hoodie 1 x 35.00, lunch 2 x 13.50
        // Adding one hoodie gives 2 x 35.00 + 2 x 13.50 = 97.00.
        rv = click(a, rv, 0, R.id.ivAdd);
        assertEquals("2", ((TextView) item(rv, 0).findViewById(R.id.tvCartItemCount)).getText().toString());
        assertEquals("$97.00", total(rv));
        // Removing one lunch gives 2 x 35.00 + 1 x 13.50 = 83.50.
        rv = click(a, rv, 1, R.id.ivMinus);
        assertEquals("$83.50", total(rv));
        // Deleting the hoodie leaves 1 x 13.50, so the lunch moves up to row 0 and row 1 is gone.
        rv = click(a, rv, 0, R.id.tvDeleteItem);
        assertEquals("$13.50", total(rv));
        assertEquals("Lunch Special", ((TextView) item(rv, 0).findViewById(R.id.tvName)).getText().toString());
        assertNull(item(rv, 1));
    }

    @Test
    public void deletingEveryItemEmptiesTheCartAndOkLeaves() {
        signIn();
        CartItemsActivity a = Robolectric.buildActivity(CartItemsActivity.class).setup().get();
        // Deletes the lunch and waits for the reload, so only the hoodie remains, at row 0.
        RecyclerView rv = click(a, cart(a, null), 1, R.id.tvDeleteItem);
        // The last delete reloads no rows; the screen shows its empty-cart dialog instead, so this
        // click is not followed by cart().
        item(rv, 0).findViewById(R.id.tvDeleteItem).performClick();
        assertEquals("Your Cart is Currently Empty.", emptyCartMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.okbtnid).performClick();
        // OK on that dialog finishes the cart screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void checkoutTurnsTheCartIntoAReceipt() {
        signIn();
        CartItemsActivity a = Robolectric.buildActivity(CartItemsActivity.class).setup().get();
        // btnBuyNow sits in the first cart's row, and 1101 is that cart's id in the backend's
        // data.
        cart(a, null).getChildAt(0).findViewById(R.id.btnBuyNow).performClick();
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(1101, buy.getIntExtra("cartid", 0));
        AddAddressToCheckOutActivity checkout = Robolectric.buildActivity(AddAddressToCheckOutActivity.class, buy).setup().get();
        ((EditText) checkout.findViewById(R.id.checkoutaddressedt)).setText("7 Bay Rd, Perth");
        ((EditText) checkout.findViewById(R.id.checkoutpostalcodeedt)).setText("6000");
        checkout.findViewById(R.id.btnplaceorder).performClick();
        // Placing the order is asynchronous, so the test waits for the checkout screen to finish
        // before checking the toast.
        await(checkout::isFinishing);
        assertEquals("Order Placed Successfully", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(checkout).getNextStartedActivity();
        assertEquals(BasketSixActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes the basket clear the screens above an existing basket
        // instance rather than stack a new one on them.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        BasketSixActivity basket = Robolectric.buildActivity(BasketSixActivity.class, next).setup().get();
        // Row 1 is the new receipt, after the one customer 101 already had (order 1301).
        String receipt = BasketTest.row(basket, R.id.receiptslv, 1);
        // Amounts: 35.00 + 2 x 13.50 = 62.00, plus 5.00 shipping = 67.00; address and postal code
        // are joined with a space.
        assertTrue(receipt, receipt.contains("Order id : 1302") && receipt.contains("7 Bay Rd, Perth 6000")
                && receipt.contains("1 x Red Six Hoodie  $35.00") && receipt.contains("2 x Lunch Special  $13.50")
                && receipt.contains("Amount : $62.00\nShipping : $5.00\nTotal : $67.00"));
        // Opening the cart again after the order must show the empty-cart dialog, so checkout has
        // to have emptied the cart on the server.
        Robolectric.buildActivity(CartItemsActivity.class).setup();
        assertEquals("Your Cart is Currently Empty.", emptyCartMessage());
    }

    @Test
    public void emptyAddressShowsAToastAndPlacesNothing() {
        signIn();
        AddAddressToCheckOutActivity checkout = Robolectric.buildActivity(AddAddressToCheckOutActivity.class,
                new Intent().putExtra("cartid", 1101)).setup().get();
        ((EditText) checkout.findViewById(R.id.checkoutpostalcodeedt)).setText("6000");
        // The address is left empty while the postal code is filled, so only the address check can
        // reject the order.
        checkout.findViewById(R.id.btnplaceorder).performClick();
        assertEquals("Please Enter Address", ShadowToast.getTextOfLatestToast());
        // No dialog of any kind appears, and the screen stays open for the address to be entered.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(checkout.isFinishing());
    }
}
