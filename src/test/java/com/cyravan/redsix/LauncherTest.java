/*
 * Starts the launcher under Robolectric, follows the intent it fires to the mobile-number screen,
 * and builds that screen from the same intent. It then prints the screen's visible text. describe
 * writes the header lines and texts walks the view tree depth first, so the printed order follows
 * the layout's child order.
 */
package com.cyravan.redsix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyravan.redsix.Activity.MainActivity;
import com.cyravan.redsix.Activity.MobilenumbercheckActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher as a user starts it; prints the screen it shows (the README's start command). */
public class LauncherTest extends AppTest {

    @Test
    public void launcherOpensTheMobileNumberScreen() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity pops the intent the launcher queued during setup. It is null if
        // MainActivity started nothing, and the next line would then throw a NullPointerException.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MobilenumbercheckActivity.class.getName(), next.getComponent().getClassName());
        // Passing the captured intent gives the second screen the same extras the launcher sent.
        Activity shown = Robolectric.buildActivity(MobilenumbercheckActivity.class, next).setup().get();
        String screen = describe(shown);
        System.out.println(screen);
        // The printed screen is also the assertion message, so a failure shows what was rendered.
        assertTrue(screen, screen.contains("Mobile Number") && screen.contains("Next"));
    }

    static String describe(Activity a) {
        StringBuilder b = new StringBuilder("Screen: " + a.getClass().getSimpleName() + "\nTitle: " + a.getTitle() + "\n");
        texts(a.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void texts(View v, StringBuilder b) {
        // isShown is false for a view under a hidden parent, so this return skips whole hidden
        // subtrees.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty TextView falls back to its hint, so a blank input box is still listed by
            // its prompt.
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) {
                b.append("  [").append(v.getClass().getSimpleName()).append("] ").append(text).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }
}
