/*
 * Checks page 1's saved list, which is filled by saving numbers on page 0. A tapped row becomes
 * the checked one, and the page's buttons act on it: loading it into the converter, deleting it,
 * copying or sharing it, or showing its steps on page 2. Rows keep save order, with the oldest at
 * position 0.
 */
package com.dorroren.baseconversionnotes;

import static org.junit.Assert.*;

import android.widget.ListView;

import org.junit.Test;

/** Page 1: the saved list and its buttons, each acting on the checked row. */
public class SavedListTest extends AppScreen {

    private void save(String dec) {
        // Uses replace rather than type, so each save starts from an empty decimal field instead
        // of appending digits.
        replace(0, R.id.etForDec, dec);
        click(0, R.id.menu_tab1_save);
    }

    private ListView list() {
        return view(1, R.id.id_saved_list);
    }

    private void check(int position) {
        // The row must be laid out, since getChildAt returns only visible children, and the
        // position doubles as the row id.
        list().performItemClick(list().getChildAt(position), position, position);
        idle();
    }

    @Test
    public void aCheckedRowLooksChecked() {
        save("10");
        save("26");
        check(1);
        assertEquals(1, list().getCheckedItemPosition());
        // The checked row is drawn activated and the others are not.
        assertTrue(list().getChildAt(1).isActivated());
        assertFalse(list().getChildAt(0).isActivated());
    }

    @Test
    public void buttonsNeedACheckedRowInAListWithEntries() {
        click(1, R.id.menu_tab2_mode_edit);
        // An empty list gives its own toast before any check for a selected row.
        assertToast(R.string.toast_list_empty);
        save("10");
        click(1, R.id.menu_tab2_copy_clipboard);
        assertToast(R.string.toast_select_item);
    }

    @Test
    public void editLoadsTheRowIntoTheConverter() {
        save("10");
        save("26");
        showPage(1);
        check(0);
        click(1, R.id.menu_tab2_mode_edit);
        // Edit switches the pager to page 0 and fills all four fields and the grouped binary.
        assertEquals(0, activity.getCurrentPage());
        assertEquals("10", text(0, R.id.etForDec));
        assertEquals("1010", text(0, R.id.etForBin));
        assertEquals("12", text(0, R.id.etForOct));
        assertEquals("A", text(0, R.id.etForHex));
        assertEquals("1010 ", text(0, R.id.tvTab1Bin));
    }

    @Test
    public void deleteRemovesTheRow() {
        save("10");
        save("26");
        check(0);
        click(1, R.id.menu_tab2_delete);
        assertToast(R.string.toast_deleted);
        assertEquals(1, list().getAdapter().getCount());
        assertEquals("26", ((ConversionEntry) list().getAdapter().getItem(0)).decimal);
        // Deleting clears the check, so the next action needs a new selection.
        assertEquals(ListView.INVALID_POSITION, list().getCheckedItemPosition());
    }

    @Test
    public void copyAndShareSendTheRow() {
        save("10");
        check(0);
        // Row copies use "DEC: " with no space before the colon, unlike the converter's "DEC : ".
        String expected = "Conversion Notes\nDEC: 10\nBIN: 1010 \nOCT: 12\nHEX: A";
        click(1, R.id.menu_tab2_copy_clipboard);
        assertEquals(expected, clipboard());
        assertToast(R.string.toast_copy_clip);
        click(1, R.id.menu_tab2_share_one);
        assertEquals(expected, sharedText());
    }

    @Test
    public void howToShowsTheRowOnPageTwo() {
        // 26 is saved first, so row 0 holds it.
        save("26");
        save("10");
        showPage(1);
        check(0);
        click(1, R.id.menu_tab2_howtoconvert);
        assertEquals(2, activity.getCurrentPage());
        assertEquals("26", text(2, R.id.tvHTCDecValue));
        assertEquals("11010", text(2, R.id.tvHTCBinValue));
        assertTrue(text(2, R.id.tvConvProcess).contains("Converted HEX : 1A"));
    }
}
