/*
 * Checks page 0's converter: a number typed on the app's keyboard into the decimal, binary, octal
 * or hex field is converted into the other three, and the binary is also shown grouped by fours.
 * Further tests cover the digits each field enables, clamping at Long.MAX_VALUE with a toast
 * naming the base, and the TAB cycle. They also cover a held backspace's repeat, label copying,
 * copy and share, and saving to the list.
 */
package com.dorroren.baseconversionnotes;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Page 0: typing on the app's keyboard, copying, sharing and saving the number. */
public class ConverterTest extends AppScreen {

    private void assertFields(String dec, String bin, String oct, String hex) {
        assertEquals(dec, text(0, R.id.etForDec));
        assertEquals(bin, text(0, R.id.etForBin));
        assertEquals(oct, text(0, R.id.etForOct));
        assertEquals(hex, text(0, R.id.etForHex));
    }

    @Test
    public void typingInOneFieldFillsTheOtherThree() {
        type(0, "10");
        assertFields("10", "1010", "12", "A");
        // Grouped in fours from the right, with a space after each group.
        assertEquals("1010 ", text(0, R.id.tvTab1Bin));

        focus(0, R.id.etForHex);
        type(0, "F");
        // The cursor sits at the end, so F appends: AF = 175 = 10101111 in binary = 257 in octal.
        assertFields("175", "10101111", "257", "AF");
        assertEquals("1010 1111 ", text(0, R.id.tvTab1Bin));

        focus(0, R.id.etForBin);
        click(0, R.id.t9_key_backspace);
        // Backspace drops the last bit: 1010111 = 87 = 127 in octal = 57 in hex.
        assertFields("87", "1010111", "127", "57");

        focus(0, R.id.etForOct);
        type(0, "7");
        // 1277 in octal is 512 + 128 + 56 + 7 = 703, which is 2BF in hex.
        assertFields("703", "1010111111", "1277", "2BF");
    }

    @Test
    public void keysFollowTheFocusedField() {
        int[] fields = { R.id.etForDec, R.id.etForBin, R.id.etForOct, R.id.etForHex };
        String[] enabled = { "0123456789", "01", "01234567", "0123456789ABCDEF" };
        for (int i = 0; i < fields.length; i++) {
            focus(0, fields[i]);
            for (char key : "0123456789ABCDEF".toCharArray()) {
                View button = view(0, activity.getResources().getIdentifier("t9_key_" + key, "id", activity.getPackageName()));
                // Each field enables exactly its base's digits, and letters only in hex.
                assertEquals("key " + key + " in field " + i, enabled[i].indexOf(key) >= 0, button.isEnabled());
            }
        }
    }

    @Test
    public void valuesPastTheLargestLongAreClamped() {
        type(0, "99999999999999999999");
        // Twenty nines exceed Long.MAX_VALUE, so every field takes the maximum.
        assertFields("9223372036854775807", "111111111111111111111111111111111111111111111111111111111111111",
                "777777777777777777777", "7FFFFFFFFFFFFFFF");
        assertEquals("Maximum DEC: 9223372036854775807", ShadowToast.getTextOfLatestToast());

        focus(0, R.id.etForHex);
        // Sixteen backspaces empty the sixteen-digit hex field.
        for (int i = 0; i < 16; i++) {
            click(0, R.id.t9_key_backspace);
        }
        type(0, "8000000000000000");
        // 8000000000000000 in hex is 2^63, one past the maximum, so it is clamped.
        assertEquals("7FFFFFFFFFFFFFFF", text(0, R.id.etForHex));
        assertEquals("9223372036854775807", text(0, R.id.etForDec));
        assertEquals("Maximum HEX: 7FFFFFFFFFFFFFFF", ShadowToast.getTextOfLatestToast());

        focus(0, R.id.etForBin);
        // A 64th bit after the 63 ones goes past the maximum.
        type(0, "1");
        assertEquals("Maximum BIN: 111111111111111111111111111111111111111111111111111111111111111",
                ShadowToast.getTextOfLatestToast());
        focus(0, R.id.etForOct);
        // A 22nd octal digit goes past 777777777777777777777, which is 2^63 - 1.
        type(0, "1");
        assertEquals("Maximum OCT: 777777777777777777777", ShadowToast.getTextOfLatestToast());
        assertEquals("777777777777777777777", text(0, R.id.etForOct));
    }

    @Test
    public void textThatDoesNotParseClearsTheOthers() {
        type(0, "10");
        click(0, R.id.t9_key_backspace);
        click(0, R.id.t9_key_backspace);
        // Once the decimal field is empty, the other three and the grouped binary line are emptied
        // too.
        assertFields("", "", "", "");
        assertEquals("", text(0, R.id.tvTab1Bin));
    }

    @Test
    public void tabMovesFocusRoundTheFields() {
        int[] order = { R.id.etForBin, R.id.etForOct, R.id.etForHex, R.id.etForDec };
        // Decimal holds focus at start, and TAB moves through bin, oct and hex, then back to dec.
        assertTrue(view(0, R.id.etForDec).isFocused());
        for (int field : order) {
            click(0, R.id.t9_key_tab);
            assertTrue(view(0, field).isFocused());
        }
    }

    private void touch(View key, int action, float x, float y) {
        // Delivers the event straight to the key view, with x and y in the key's own coordinates.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void heldBackspaceRepeatsUntilReleaseDragOrEmpty() {
        type(0, "1234567890123456789");
        View backspace = view(0, R.id.t9_key_backspace);

        touch(backspace, MotionEvent.ACTION_DOWN, 10, 10);
        idle(1000);
        int afterHold = text(0, R.id.etForDec).length();
        // 19 digits were typed, so fewer than 18 after a one-second hold means the key repeated
        // after its first delete.
        assertTrue(afterHold < 18);
        touch(backspace, MotionEvent.ACTION_UP, 10, 10);
        idle(1000);
        // Release stops the repeat, so nothing more is deleted in the next second.
        assertEquals(afterHold, text(0, R.id.etForDec).length());

        touch(backspace, MotionEvent.ACTION_DOWN, 10, 10);
        idle(700);
        // At least one delete happens within 700ms, and the move to x 50 then stops the repeat as
        // a release does.
        touch(backspace, MotionEvent.ACTION_MOVE, 50, 12);
        int afterDrag = text(0, R.id.etForDec).length();
        assertTrue(afterDrag < afterHold);
        idle(1000);
        assertEquals(afterDrag, text(0, R.id.etForDec).length());

        touch(backspace, MotionEvent.ACTION_DOWN, 10, 10);
        idle(5000);
        // Five seconds of holding empties the field, and all four fields clear with it.
        assertFields("", "", "", "");
    }

    @Test
    public void tappingALabelCopiesItsValue() {
        // With no value, the label refuses with the no-contents toast.
        assertNoContents(0, R.id.tvForDec);

        type(0, "26");
        click(0, R.id.tvForDec);
        assertEquals("26", clipboard());
        assertToast(R.string.toast_copy_clip);
        click(0, R.id.tvForBin);
        // The binary label copies the grouped form: 26 is 11010, shown as 1 1010 with its trailing
        // space.
        assertEquals("1 1010 ", clipboard());
        click(0, R.id.tvForOct);
        assertEquals("32", clipboard());
        click(0, R.id.tvForHex);
        assertEquals("1A", clipboard());
    }

    @Test
    public void copyAndShareSendTheNumberInFourBases() {
        assertNoContents(0, R.id.menu_tab1_copy_clipboard, R.id.menu_tab1_share);

        type(0, "10");
        // A header line, then one line per base, with BIN carrying the grouped text.
        String expected = "Conversion Notes\nDEC : 10\nBIN : 1010 \nOCT : 12\nHEX : A";
        assertCopyAndShare(0, R.id.menu_tab1_copy_clipboard, R.id.menu_tab1_share, expected);
    }

    @Test
    public void saveAddsTheNumberToTheListUpToTwenty() {
        type(0, "0");
        click(0, R.id.menu_tab1_save);
        // A value of zero is not saved.
        assertEquals(0, MainActivity.savedItems.size());

        click(0, R.id.t9_key_backspace);
        type(0, "10");
        click(0, R.id.menu_tab1_save);
        assertToast(R.string.toast_saved_list);
        android.widget.ListView list = view(1, R.id.id_saved_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("10", MainActivity.savedItems.get(0).decimal);
        assertEquals("A", MainActivity.savedItems.get(0).hex);

        for (int i = 1; i < 21; i++) {
            click(0, R.id.menu_tab1_save);
        }
        assertEquals(20, list.getAdapter().getCount());
        assertToast(R.string.toast_out_of_size);
    }
}
