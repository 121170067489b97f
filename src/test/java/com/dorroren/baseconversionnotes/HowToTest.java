/*
 * Checks page 2, which shows a number in four bases and the written steps for converting it
 * between a pair of bases chosen with two spinners. The converter's how-to button opens the page
 * with the current number. Every ordered pair of different bases must begin with the source value
 * and end with the target value, and an equal pair is refused only while page 2 is showing. The
 * steps can also be copied or shared.
 */
package com.dorroren.baseconversionnotes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Page 2: the steps from one base to another. */
public class HowToTest extends AppScreen {
    private static final String[] BASES = { "DEC", "BIN", "OCT", "HEX" };
    /**
     * 26 written in each base, in BASES order, which is also the spinners' order.
     */
    private static final String[] VALUES_OF_26 = { "26", "11010", "32", "1A" };

    private void showHowTo(String dec) {
        type(0, dec);
        click(0, R.id.menu_tab1_howtoconvert);
    }

    private void choose(int from, int to) {
        ((Spinner) view(2, R.id.tab3_fromspin)).setSelection(from);
        idle();
        ((Spinner) view(2, R.id.tab3_tospin)).setSelection(to);
        idle();
    }

    @Test
    public void howToFromTheConverterShowsTheStepsFromDecToHex() {
        showHowTo("26");
        assertEquals(2, activity.getCurrentPage());
        for (int i = 0; i < 4; i++) {
            assertEquals(VALUES_OF_26[i], text(2, new int[] { R.id.tvHTCDecValue, R.id.tvHTCBinValue,
                    R.id.tvHTCOctValue, R.id.tvHTCHexValue }[i]));
        }
        // Repeated division by 16: 26 = 1*16 + 10 and 1 = 0*16 + 1. The remainders are read from
        // the last, so 1 then 10 as A gives 1A.
        assertEquals("Conversion from 26(DEC) to 1A(HEX) \n\n"
                + "26 / 16 => Q(1), R(10) \n"
                + "1 / 16 => Q(0), R(1) \n"
                + "Converted HEX : 1A\n", text(2, R.id.tvConvProcess));
    }

    @Test
    public void everyPairOfBasesRunsItsConversion() {
        showHowTo("26");
        for (int from = 0; from < 4; from++) {
            for (int to = 0; to < 4; to++) {
                if (from == to) {
                    continue;
                }
                choose(from, to);
                String steps = text(2, R.id.tvConvProcess);
                assertTrue(BASES[from] + " to " + BASES[to] + ":\n" + steps,
                        steps.startsWith("Conversion from " + VALUES_OF_26[from] + "(" + BASES[from] + ")"));
                assertTrue(BASES[from] + " to " + BASES[to] + ":\n" + steps,
                        steps.trim().endsWith("Converted " + BASES[to] + " : " + VALUES_OF_26[to]));
            }
        }
        choose(3, 0);
        // 1A is summed by place from the lowest digit: 10*1 + 1*16 = 10 + 16 = 26.
        assertTrue(text(2, R.id.tvConvProcess).contains("Summation : 10+16\n"));
        choose(2, 1);
        // Octal 32 is converted digit by digit from the lowest: 2 => 010, and the top digit 3 =>
        // 11 without its leading zero, giving 11010.
        assertTrue(text(2, R.id.tvConvProcess).contains("2 => 010 \n3 => 11 \n"));
    }

    @Test
    public void theSameBaseOnBothSidesIsRefusedOnPageTwoOnly() {
        showHowTo("26");
        // Reset so the check sees only the toast from this choice.
        ShadowToast.reset();
        choose(3, 3);
        assertToast(R.string.toast_select_diff_options);

        showPage(0);
        ShadowToast.reset();
        choose(0, 0);
        // With page 0 current, the same equal choice shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void copyAndShareSendTheSteps() {
        assertNoContents(2, R.id.menu_tab3_copy_clipboard, R.id.menu_tab3_share);

        showHowTo("26");
        // The expected text is the header plus the steps, trimmed of their trailing newline.
        String expected = "Conversion Notes\n" + text(2, R.id.tvConvProcess).trim();
        assertCopyAndShare(2, R.id.menu_tab3_copy_clipboard, R.id.menu_tab3_share, expected);
    }

    @Test
    public void rateOpensThisAppsStorePageFromPagesTwoAndThree() {
        for (int[] button : new int[][] { { 2, R.id.menu_tab3_rating }, { 3, R.id.menu_tab4_rating } }) {
            click(button[0], button[1]);
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // Both pages open the store page for this package.
            assertEquals("market://details?id=com.dorroren.baseconversionnotes", store.getDataString());
        }
    }
}
