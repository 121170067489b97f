/*
 * Base for the app's Robolectric tests. Each test launches MainActivity through setup and then
 * drives the pages by view id, tapping keys of the app's own keyboard rather than setting text
 * directly. Every action runs the main looper forward by a fixed time, so posted work such as
 * toasts, text updates and key repeats is done before an assertion. Helpers read back the
 * clipboard, the latest toast and the last started chooser, and the copy and share checks compare
 * these with one expected text.
 */
package com.dorroren.baseconversionnotes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts MainActivity as the launcher does and works its pages as a user does. The app keeps
 * its values in static fields, which outlive one test, so each test starts from a fresh process
 * state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreen {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startApp() {
        // Reset before the activity is built, since the converter restores its fields from these
        // strings.
        MainActivity.decValue = MainActivity.binValue = MainActivity.octValue = MainActivity.hexValue = null;
        MainActivity.savedItems.clear();
        BaseConversionFragment.swapped = false;
        // Users tap, so the window is in touch mode, where a cleared focus moves to no field.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup runs the activity through create, start, resume and visible, so all four pages
        // already have views when a test begins.
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
    }

    /** The page's view, 0 to 3 in pager order. */
    <T extends View> T view(int page, int id) {
        // Relies on the FragmentManager listing fragments in the order the pager added them, which
        // is 0 to 3 because all four are created during setup.
        return activity.getSupportFragmentManager().getFragments().get(page).getView().findViewById(id);
    }

    String text(int page, int id) {
        return ((TextView) view(page, id)).getText().toString();
    }

    void click(int page, int id) {
        view(page, id).performClick();
        idle();
    }

    /** Focuses a field with the cursor at the end of its text, as a tap there does. */
    void focus(int page, int id) {
        android.widget.EditText field = view(page, id);
        field.requestFocus();
        // Keys typed next insert at the cursor, so they append; for example, F after A gives AF.
        field.setSelection(field.length());
        idle();
    }

    /** Types on the page's keyboard, one key a character. */
    void type(int page, String keys) {
        for (char key : keys.toCharArray()) {
            // Each character names a key id, so 'A' finds t9_key_A, and only characters with such
            // a key can be typed. The key writes into whichever field has focus.
            click(page, activity.getResources().getIdentifier("t9_key_" + key, "id", activity.getPackageName()));
        }
    }

    /** Deletes the field's text with the backspace key, then types value. */
    void replace(int page, int field, String value) {
        focus(page, field);
        // Each backspace click removes one character and the text is read again each time, so the
        // loop ends on an empty field.
        while (text(page, field).length() > 0) {
            click(page, R.id.t9_key_backspace);
        }
        type(page, value);
    }

    void showPage(int page) {
        activity.setCurrentPage(page);
        idle();
    }

    static void idle() {
        idle(100);
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock and runs every task posted or due within that
        // span, such as a held key's repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Assumes something was copied, since getPrimaryClip returns null on an empty clipboard.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    void assertToast(int stringId) {
        // Checks only the latest toast, so earlier ones pass unseen.
        assertEquals(activity.getString(stringId), ShadowToast.getTextOfLatestToast());
    }

    /** Each button, clicked with nothing to send, shows the "no contents" toast. */
    void assertNoContents(int page, int... buttons) {
        for (int button : buttons) {
            click(page, button);
            assertToast(R.string.toast_no_contents);
        }
    }

    /** Copy puts expected on the clipboard and share sends it through the chooser. */
    void assertCopyAndShare(int page, int copy, int share, String expected) {
        click(page, copy);
        assertEquals(expected, clipboard());
        click(page, share);
        assertEquals(expected, sharedText());
    }

    /** The text sent through the share chooser that the app started last. */
    String sharedText() {
        // getNextStartedActivity removes the intent it returns, so consecutive calls see
        // successive starts.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
