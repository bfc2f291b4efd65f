/*
 * Robolectric tests for the games list, a game's details and the play link it builds, plus the
 * loading dialog on early exit. Each test signs in first. The list test clicks a row's own enter
 * button rather than the row itself, builds GamesDetailsActivity from the captured intent, and
 * checks the web link and selection type that play sends.
 */
package com.cyravan.redsix;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyravan.redsix.Activity.GamesActivity;
import com.cyravan.redsix.Activity.GamesDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The merchant's games, a game's details and its play page. */
public class GamesTest extends AppTest {

    @Test
    public void gamesListOpensDetailsWhosePlayOpensTheGamePage() {
        signIn();
        GamesActivity games = Robolectric.buildActivity(GamesActivity.class).setup().get();
        ListView list = games.findViewById(R.id.gameslistview);
        await(() -> list.getAdapter().getCount() == 2);
        View trivia = list.getAdapter().getView(1, null, list);
        assertEquals("Trivia Night", ((TextView) trivia.findViewById(R.id.textname)).getText().toString());
        // The button inside the row view starts the details screen; the row comes from the
        // adapter, so no layout is needed.
        trivia.findViewById(R.id.enterbtn).performClick();

        Intent open = shadowOf(games).getNextStartedActivity();
        GamesDetailsActivity details = Robolectric.buildActivity(GamesDetailsActivity.class, open).setup().get();
        assertEquals("Answer five questions", ((TextView) details.findViewById(R.id.gamedisc)).getText().toString());
        details.findViewById(R.id.btnplay).performClick();
        Intent play = shadowOf(details).getNextStartedActivity();
        // The play link carries cid=101, bid=602 and app=1 as query values.
        assertEquals("https://backend.example/m/qr/brandgamebyapp?cid=101&bid=602&app=1", play.getStringExtra("INTENT_WEBVIEW_LINK"));
        assertEquals(4, play.getIntExtra("INTENT_SELECTION_TYPE", 0));
    }

    @Test
    public void leavingBeforeTheGamesArriveClosesTheLoadingDialog() {
        signIn();
        // Destroying right after create, before any answer can arrive, checks that destroy
        // dismisses the dialog that create showed.
        Robolectric.buildActivity(GamesActivity.class).create().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
