/*
 * Robolectric tests that open the two deal screens from ACTION_VIEW links and then check the rows
 * the Backend recorded. Each test signs in and waits for the deal name to load. It then checks the
 * row logged for the opening, runs the main button's confirmed action and waits for its success
 * dialog. Finally it repeats the action with that action's path in Backend.FAILING.
 * failureClosesTheProgress runs last in each test because it adds the path to FAILING and never
 * removes it, so no later step could succeed at that path.
 */
package com.cyravan.redsix;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;

import com.cyravan.redsix.Activity.CommunicationGoodsDetailActivity;
import com.cyravan.redsix.Activity.QRScanGoodsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static com.cyravan.redsix.GoodsTest.click;
import static com.cyravan.redsix.GoodsTest.dialogMessage;
import static com.cyravan.redsix.GoodsTest.items;
import static com.cyravan.redsix.GoodsTest.stored;
import static com.cyravan.redsix.GoodsTest.text;
import static com.cyravan.redsix.GoodsTest.yes;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The deal screens opened from a QR code and from a communication link. */
public class DealLinksTest extends AppTest {

    @Test
    public void qrLinkReportsTheScanAndReservesThePickedSize() {
        signIn();
        Activity qr = open(QRScanGoodsDetailActivity.class, "https://deals.example/m/qrscan?id=501");
        await(() -> text(qr, R.id.textDealname).equals("Red Six T-Shirt"));
        // The link's id value 501 shows up as the DealId of the logged scan row.
        assertEquals(1, stored("qrscans", "DealId", "501", "CustomerId", "101", "ProductTypeId", "1").size());
        Spinner sizes = qr.findViewById(R.id.spinnersize);
        // Position 0 holds the "Size" prompt, so index 3 is L, which the reservation below stores
        // as AttributeValues "Size-L".
        assertEquals("Size, S, M, L", items(sizes));
        sizes.setSelection(3, false);
        // Idling the main looper delivers the selection to the spinner's listener before the
        // button is clicked.
        shadowOf(qr.getMainLooper()).idle();
        click(qr, R.id.btngetitnow);
        yes();
        await(() -> "Deal Reserved Successfully.".equals(dialogMessage()));
        assertEquals(1, stored("basket", "DealId", "501", "CustomerId", "101", "Status", "Reserved", "AttributeValues", "Size-L").size());
        failureClosesTheProgress(qr, "/d/appservices/appdealservice.aspx");
    }

    @Test
    public void communicationLinkReportsTheOpeningAndEnquiresAboutTheDeal() {
        signIn();
        // The c value holds parts joined by underscores; the row checked below shows 503 stored as
        // DealId, 101 as CustomerId and S77 as SessionId.
        Activity comm = open(CommunicationGoodsDetailActivity.class, "https://deals.example/m/communication?c=503_101_S77_1");
        await(() -> text(comm, R.id.textDealname).equals("Coffee for Two"));
        assertEquals(1, stored("communications", "SessionId", "S77", "DealId", "503", "CustomerId", "101").size());
        assertEquals("Enquire", text(comm, R.id.btngetitnow));
        click(comm, R.id.btngetitnow);
        yes();
        await(() -> " Thank You!\n For submitting Enquire.".equals(dialogMessage()));
        assertEquals(1, stored("enquiries", "DealId", "503", "CustomerId", "101").size());
        failureClosesTheProgress(comm, "/d/appservices/appdealenquiry.aspx");
    }

    /** With the action's path failing, a confirmed action's progress dialog still closes. */
    private static void failureClosesTheProgress(Activity deal, String path) {
        Backend.FAILING.add(path);
        click(deal, R.id.btngetitnow);
        yes();
        // The wait ends only when the latest dialog is a ProgressDialog that is no longer showing.
        // If any other dialog was shown after it, the wait keeps polling.
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof ProgressDialog && !d.isShowing();
        });
    }

    private static Activity open(Class<? extends Activity> screen, String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Passing the intent makes the link the activity's intent data; setup() runs the lifecycle
        // up to resumed and visible before the activity is returned.
        return Robolectric.buildActivity(screen, view).setup().get();
    }
}
