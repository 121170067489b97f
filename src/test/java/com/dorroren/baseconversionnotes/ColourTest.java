/*
 * Works page 3's colour fields through the page's own keyboard. Editing red, green, blue, hex,
 * hue, saturation or value rewrites the other fields, with numbers clamped to their ranges and a
 * short hex padded. Also checks which keys the focused field enables, the TAB cycle, the colour
 * presets, and the copy and share texts.
 */
package com.dorroren.baseconversionnotes;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;

/** Page 3: RGB, hex and HSV, the presets, copying and sharing. */
public class ColourTest extends AppScreen {
    /**
     * Listed in TAB order from red, and both assertColour and the TAB test index this array.
     */
    private static final int[] FIELDS = { R.id.etRGBRed, R.id.etRGBGreen, R.id.etRGBBlue, R.id.etRGBHex,
            R.id.etHSV_H, R.id.etHSV_S, R.id.etHSV_V };

    private void assertColour(String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals("field " + i, values[i], text(3, FIELDS[i]));
        }
    }

    /** Types each value into the field at that position of the TAB order, from red on. */
    private void typeFields(String... values) {
        focus(3, R.id.etRGBRed);
        for (String value : values) {
            type(3, value);
            // TAB moves focus to the next field, so each value goes into the next entry of FIELDS.
            click(3, R.id.t9_key_tab);
        }
    }

    private void setHex(String hex) {
        replace(3, R.id.etRGBHex, hex);
    }

    @Test
    public void rgbHexAndHsvFollowEachOther() {
        showPage(3);
        // Red takes focus when the page shows, so typing starts there.
        assertTrue(view(3, R.id.etRGBRed).isFocused());
        typeFields("255", "0", "0");
        // Pure red has hue 0, with saturation and value both at 100 percent.
        assertColour("255", "0", "0", "FF0000", "0", "100", "100");

        setHex("00FF00");
        assertColour("0", "255", "0", "00FF00", "120", "100", "100");

        replace(3, R.id.etHSV_H, "240");
        // Hue 240 at full saturation and value gives pure blue, 0000FF.
        assertColour("0", "0", "255", "0000FF", "240", "100", "100");
    }

    @Test
    public void valuesAreClampedAndHexIsPaddedOnTheRight() {
        replace(3, R.id.etRGBRed, "300");
        // 300 is clamped to 255. Green and blue stay empty, yet hex and HSV treat them as 0.
        assertColour("255", "", "", "FF0000", "0", "100", "100");
        replace(3, R.id.etHSV_H, "400");
        replace(3, R.id.etHSV_S, "150");
        replace(3, R.id.etHSV_V, "101");
        // Hue caps at 360 and saturation and value at 100. Hue 360 is red again, so RGB becomes
        // 255 0 0 and the empty fields get 0.
        assertColour("255", "0", "0", "FF0000", "360", "100", "100");

        setHex("3F");
        // A short hex is padded on the right, so 3F becomes 3F0000, giving red 0x3F = 63 and blue
        // 0.
        assertEquals("63", text(3, R.id.etRGBRed));
        assertEquals("0", text(3, R.id.etRGBBlue));
        click(3, R.id.tvRGBHex);
        assertEquals("3F0000", clipboard());
        // Only the copied value is padded, and the field keeps what was typed.
        assertEquals("3F", text(3, R.id.etRGBHex));
    }

    @Test
    public void letterKeysOnlyInTheHexField() {
        for (int field : FIELDS) {
            focus(3, field);
            // Letter keys are enabled only in the hex field, while digits stay enabled in every
            // field.
            assertEquals(field == R.id.etRGBHex, view(3, R.id.t9_key_A).isEnabled());
            assertEquals(field == R.id.etRGBHex, view(3, R.id.t9_key_F).isEnabled());
            assertTrue(view(3, R.id.t9_key_9).isEnabled());
        }
    }

    @Test
    public void tabMovesFocusRoundTheFields() {
        focus(3, R.id.etRGBRed);
        for (int i = 1; i <= FIELDS.length; i++) {
            click(3, R.id.t9_key_tab);
            // The index i % 7 wraps from the value field back to red.
            assertTrue(view(3, FIELDS[i % FIELDS.length]).isFocused());
        }
    }

    @Test
    public void presetsKeepAndLoadAColour() {
        setHex("FF0000");
        click(3, R.id.btnCS2S);
        // Saving slot 2 paints its swatch with the kept colour, FF0000 as Color.RED.
        assertEquals(Color.RED, ((ColorDrawable) view(3, R.id.tvCS2).getBackground()).getColor());

        setHex("00FF00");
        click(3, R.id.btnCS2L);
        assertColour("255", "0", "0", "FF0000", "0", "100", "100");

        // With the hue field focused, as after tapping the HSV label.
        setHex("008000");
        click(3, R.id.tvHSV);
        // Loading still sets all seven fields, even though the hue field holds focus.
        click(3, R.id.btnCS2L);
        assertColour("255", "0", "0", "FF0000", "0", "100", "100");
    }

    @Test
    public void labelsCopyOneValueAndCopyAllAndShareSendAll() {
        assertNoContents(3, R.id.tvRGBDec, R.id.menu_tab4_copy_clipboard, R.id.menu_tab4_share);

        setHex("FF0000");
        click(3, R.id.tvRGBDec);
        // Each label copies its values separated by spaces, without the header. The full copy adds
        // the header and one labelled line per form.
        assertEquals("255 0 0", clipboard());
        click(3, R.id.tvRGBHex);
        assertEquals("FF0000", clipboard());
        click(3, R.id.tvHSV);
        assertEquals("0 100 100", clipboard());

        String expected = "Conversion Notes\nRGB(Dec) : 255 0 0\nRGB(Hex) : FF0000\nHSV : 0 100 100";
        assertCopyAndShare(3, R.id.menu_tab4_copy_clipboard, R.id.menu_tab4_share, expected);
    }
}
