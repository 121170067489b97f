/*
 * Drives the calculator popup opened by page 0's calc button. The converter's value fills the
 * upper row first, and after a lower-row tap it fills the lower row. The popup then shows both
 * operands and the selected operation's result in decimal, binary, octal and hex. Tests cover each
 * operation, the row and alignment swaps, and loading a row or the result back into the converter.
 * They also cover refusing a negative, empty or overflowing result.
 */
package com.dorroren.baseconversionnotes;

import static org.junit.Assert.*;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;

/** Page 0's calculator popup. */
public class CalculatorTest extends AppScreen {

    private PopupWindow popup() {
        // The popup most recently shown by the application, so each call made after calc finds the
        // one just opened.
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    private View popupView(int id) {
        return popup().getContentView().findViewById(id);
    }

    private String popupText(int id) {
        return ((TextView) popupView(id)).getText().toString();
    }

    private void popupClick(int id) {
        popupView(id).performClick();
        idle();
    }

    /** Opens the popup with first in the upper row and second in the lower one. */
    private void enterOperands(String first, String second) {
        type(0, first);
        click(0, R.id.menu_tab1_calc);
        // Tapping the still-empty lower row closes the popup, and the next calc puts the
        // converter's value into that row, as the first test shows with 5.
        popupClick(R.id.tvPopDnDecValue);
        type(0, second);
        click(0, R.id.menu_tab1_calc);
    }

    private void assertResult(String dec, String bin, String oct, String hex) {
        assertEquals(dec, popupText(R.id.tvCR_DEC_Value));
        assertEquals(bin, popupText(R.id.tvCR_BIN_Value));
        assertEquals(oct, popupText(R.id.tvCR_OCT_Value));
        assertEquals(hex, popupText(R.id.tvCR_HEX_Value));
    }

    @Test
    public void operationsGiveTheResultInFourBases() {
        type(0, "12");
        click(0, R.id.menu_tab1_calc);
        assertTrue(popup().isShowing());
        assertEquals("12", popupText(R.id.tvPopUpDecValue));
        assertEquals("1100", popupText(R.id.tvPopUpBinValue));
        assertEquals("14", popupText(R.id.tvPopUpOctValue));
        assertEquals("C", popupText(R.id.tvPopUpHexValue));

        popupClick(R.id.tvPopDnDecValue);
        assertFalse(popup().isShowing());
        type(0, "5");
        click(0, R.id.menu_tab1_calc);
        assertEquals("12", popupText(R.id.tvPopUpDecValue));
        assertEquals("5", popupText(R.id.tvPopDnDecValue));
        // 12 + 5 = 17, which is 10001 in binary, 21 in octal and 11 in hex. Plus is the operation
        // selected on opening.
        assertResult("17", "10001", "21", "11");
        assertTrue(popupView(R.id.btnPlus).isSelected());

        int[] buttons = { R.id.btnMinus, R.id.btnMulti, R.id.btnDivide, R.id.btnCalcAnd, R.id.btnCalcOr, R.id.btnCalcXor };
        // For 12 and 5: 12 - 5 = 7, 12 * 5 = 60, 12 / 5 = 2 by integer division, 1100 & 0101 =
        // 0100 = 4, 1100 | 0101 = 1101 = 13, and 1100 ^ 0101 = 1001 = 9.
        long[] results = { 7, 60, 2, 4, 13, 9 };
        for (int i = 0; i < buttons.length; i++) {
            popupClick(buttons[i]);
            assertTrue(popupView(buttons[i]).isSelected());
            // Selecting one operation deselects the others, plus included.
            assertFalse(popupView(R.id.btnPlus).isSelected());
            assertResult(Long.toString(results[i]), Long.toBinaryString(results[i]),
                    Long.toOctalString(results[i]), Long.toHexString(results[i]));
        }
    }

    @Test
    public void swapsTradeTheRowsAndToggleTheAlignment() {
        enterOperands("12", "5");
        popupClick(R.id.btnMinus);
        assertResult("7", "111", "7", "7");

        popupClick(R.id.btnCalcVertSwap);
        assertEquals("5", popupText(R.id.tvPopUpDecValue));
        assertEquals("12", popupText(R.id.tvPopDnDecValue));
        assertEquals("1100", popupText(R.id.tvPopDnBinValue));
        // The swap recomputes the selected operation with the rows traded, so 5 - 12 = -7.
        assertEquals("-7", popupText(R.id.tvCR_DEC_Value));

        TextView value = (TextView) popupView(R.id.tvPopUpBinValue);
        // The mask strips the vertical bits. Row values start right-aligned, each horizontal swap
        // toggles between END and START, and two swaps restore the start.
        assertEquals(Gravity.END, value.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        popupClick(R.id.btnCalcHoriSwap);
        assertEquals(Gravity.START, value.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        popupClick(R.id.btnCalcHoriSwap);
        assertEquals(Gravity.END, value.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void tappingARowValueLoadsItIntoTheConverter() {
        enterOperands("12", "5");
        popupClick(R.id.tvPopUpHexValue);
        assertFalse(popup().isShowing());
        // Tapping any cell of a row loads that row's number, here the upper 12 through its hex
        // cell, and the converter fills the other bases.
        assertEquals("12", text(0, R.id.etForDec));
        assertEquals("1100", text(0, R.id.etForBin));
        assertEquals("C", text(0, R.id.etForHex));
    }

    @Test
    public void applyPutsTheResultIntoTheConverterAndRefusesEmptyOrNegative() {
        enterOperands("12", "5");
        popupClick(R.id.btnMulti);
        popupClick(R.id.btnCalcApply);
        assertFalse(popup().isShowing());
        assertEquals("60", text(0, R.id.etForDec));
        assertEquals("111100", text(0, R.id.etForBin));
        assertEquals("74", text(0, R.id.etForOct));
        assertEquals("3C", text(0, R.id.etForHex));
        // The grouped line splits the binary in fours from the right with a trailing space, so
        // 111100 becomes 11 1100.
        assertEquals("11 1100 ", text(0, R.id.tvTab1Bin));

        click(0, R.id.menu_tab1_calc);
        // Reopening the popup takes the converter's current value into the lower row.
        assertEquals("60", popupText(R.id.tvPopDnDecValue));
        popupClick(R.id.btnMinus);
        popupClick(R.id.btnCalcApply);
        // The difference is negative here, so Apply refuses with a toast and leaves the popup
        // open.
        assertToast(R.string.calc_apply_minus);
        assertTrue(popup().isShowing());

        // Clear empties both rows and the result, after which Apply has nothing to give.
        popupClick(R.id.btnCalcClear);
        assertEquals("", popupText(R.id.tvPopUpDecValue));
        assertEquals("", popupText(R.id.tvPopDnHexValue));
        assertResult("", "", "", "");
        popupClick(R.id.btnCalcApply);
        assertToast(R.string.calc_apply_empty);
        popupClick(R.id.btnCalcClose);
        assertFalse(popup().isShowing());
        // Close dismisses the popup without touching the converter, which still holds the earlier
        // 60.
        assertEquals("60", text(0, R.id.etForDec));
    }

    private void assertOutOfRange() {
        // The toast ends with Long.MAX_VALUE in brackets, and the result cells are emptied instead
        // of showing a wrapped value.
        assertEquals(activity.getString(R.string.calc_out_range) + "(9223372036854775807)",
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertResult("", "", "", "");
    }

    @Test
    public void aSumOrProductPastTheLongRangeIsRefused() {
        // 9223372036854775807 + 3 wraps to -9223372036854775806, so the sum is caught as out of
        // range.
        enterOperands("9223372036854775807", "3");
        assertOutOfRange();
        // The product wraps round to a positive number.
        popupClick(R.id.btnMulti);
        // 3 * 9223372036854775807 wraps to 9223372036854775805, which is below the maximum yet
        // still refused, so a sign check on the result alone would not catch it.
        assertOutOfRange();
    }
}
