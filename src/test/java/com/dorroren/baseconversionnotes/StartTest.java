/*
 * Checks MainActivity through AppScreen's page-indexed view, text, type and click helpers: which
 * fragment sits on each of the four pages and its title, page changes by swipe and by tapping the
 * tab strip, key heights that follow screen height, a tip on every menu button's long press, and
 * the number, list and page that survive recreation and a fresh launch.
 */
package com.dorroren.baseconversionnotes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The activity itself: its pages, its keyboards, the menu tips and the state it keeps. */
public class StartTest extends AppScreen {

    /**
     * Fakes a horizontal swipe: a down at fromX, ten moves at equal steps 10 ms apart, and an up
     * at 110 ms, then idles so the pager can finish settling.
     */
    private void drag(View view, float fromX, float toX, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 10; step++) {
            // For fromX 900 and toX 100 the moves land at 820, 740, and so on down to 100; with
            // equal ends every move stays put and the gesture is a tap.
            float x = fromX + (toX - fromX) * step / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, toX, y, 0));
        idle(1000);
    }

    @Test
    public void opensOnTheConverterWithFourNamedPagesThatTabsAndSwipesChange() {
        ViewPager pager = activity.findViewById(R.id.pager);
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertEquals(0, activity.getCurrentPage());
        assertSame(activity.converterFragment, pages.get(0));
        assertSame(activity.savedListFragment, pages.get(1));
        assertSame(activity.howToFragment, pages.get(2));
        assertTrue(pages.get(3) instanceof RgbHsvFragment);
        // Every page must already have a view, not only the one on screen.
        for (Fragment page : pages) {
            assertNotNull(page.getView());
        }
        String[] titles = { "Converter", "Saved list", "How to convert", "RGB / HSV" };
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i).toString());
        }

        // Dragging from 90% to 10% of the width pulls the content left, so the pager advances from
        // page 0 to page 1.
        drag(pager, pager.getWidth() * 0.9f, pager.getWidth() * 0.1f, pager.getHeight() / 2f);
        assertEquals(1, activity.getCurrentPage());
        PagerTabStrip strip = (PagerTabStrip) pager.getChildAt(0);
        // A tap just inside the strip's right edge falls past the current title, which
        // PagerTabStrip treats as a request for the next page, so page 1 becomes 2.
        drag(strip, strip.getWidth() - 2, strip.getWidth() - 2, strip.getHeight() / 2f);
        assertEquals(2, activity.getCurrentPage());
    }

    private void assertKeyHeightOnBothKeyboards(int dp) {
        // Layout heights are whole pixels: at density 2.0, 40 dp gives 80 px and 56 dp gives 112
        // px.
        int pixels = Math.round(dp * activity.getResources().getDisplayMetrics().density);
        assertEquals(pixels, view(0, R.id.t9_key_0).getLayoutParams().height);
        assertEquals(pixels, view(3, R.id.t9_key_0).getLayoutParams().height);
    }

    @Test
    public void smallKeysOnAShortScreen() {
        // The default test screen is not tall enough for large keys; the next test sets a 640 dp
        // height to turn them on.
        assertFalse(MainActivity.useLargeKeys);
        assertKeyHeightOnBothKeyboards(40);
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void largeKeysOnATallScreen() {
        assertTrue(MainActivity.useLargeKeys);
        assertKeyHeightOnBothKeyboards(56);
    }

    @Test
    public void aLongPressOnAMenuButtonShowsItsTipAndDoesNothingElse() {
        // Gives every page something to act on: a saved item, a checked row for the list buttons,
        // and the number cut to "1" so later checks can show nothing changed.
        type(0, "10");
        click(0, R.id.menu_tab1_save);
        ((ListView) view(1, R.id.id_saved_list)).setItemChecked(0, true);
        click(0, R.id.t9_key_backspace);
        // Clears the toasts from this setup so the count below covers only the tips.
        ShadowToast.reset();

        // Each row holds the page index, the button id and the tip string it must show.
        int[][] buttons = {
                { 0, R.id.menu_tab1_calc, R.string.toast_tip_calc },
                { 0, R.id.menu_tab1_save, R.string.toast_tip_save_to_list },
                { 0, R.id.menu_tab1_copy_clipboard, R.string.toast_tip_clip },
                { 0, R.id.menu_tab1_share, R.string.toast_tip_share },
                { 0, R.id.menu_tab1_howtoconvert, R.string.toast_tip_how_to },
                { 1, R.id.menu_tab2_mode_edit, R.string.toast_tip_edit },
                { 1, R.id.menu_tab2_delete, R.string.toast_tip_delete },
                { 1, R.id.menu_tab2_copy_clipboard, R.string.toast_tip_clip },
                { 1, R.id.menu_tab2_share_one, R.string.toast_tip_share },
                { 1, R.id.menu_tab2_howtoconvert, R.string.toast_tip_how_to },
                { 2, R.id.menu_tab3_copy_clipboard, R.string.toast_tip_clip },
                { 2, R.id.menu_tab3_share, R.string.toast_tip_share },
                { 2, R.id.menu_tab3_rating, R.string.toast_tip_rate_this_app },
                { 3, R.id.menu_tab4_copy_clipboard, R.string.toast_tip_clip },
                { 3, R.id.menu_tab4_share, R.string.toast_tip_share },
                { 3, R.id.menu_tab4_rating, R.string.toast_tip_rate_this_app },
        };
        for (int[] button : buttons) {
            // Returns true only when a long-click listener handled the press.
            assertTrue(view(button[0], button[1]).performLongClick());
            idle();
            assertToast(button[2]);
        }
        // One toast per press, so none shows twice.
        assertEquals(buttons.length, ShadowToast.shownToastCount());
        // None of the buttons' normal actions may have run: no page change, no edit, no save, no
        // popup, no started activity, no clipboard.
        assertEquals(0, activity.getCurrentPage());
        assertEquals("1", text(0, R.id.etForDec));
        assertEquals(1, MainActivity.savedItems.size());
        assertNull(shadowOf(activity.getApplication()).getLatestPopupWindow());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }

    @Test
    public void aRecreatedActivityKeepsTheNumberTheListAndPageTwo() {
        type(0, "26");
        click(0, R.id.menu_tab1_save);
        click(0, R.id.menu_tab1_howtoconvert);
        // Kept to compare the conversion steps after the rebuild.
        String steps = text(2, R.id.tvConvProcess);

        // Recreation makes a new activity instance from saved state, so the field must be
        // refreshed before use.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals("26", text(0, R.id.etForDec));
        assertEquals("11010", text(0, R.id.etForBin));
        assertEquals("32", text(0, R.id.etForOct));
        assertEquals("1A", text(0, R.id.etForHex));
        assertEquals(1, ((ListView) view(1, R.id.id_saved_list)).getAdapter().getCount());
        assertEquals(2, activity.getCurrentPage());
        assertEquals("26", text(2, R.id.tvHTCDecValue));
        assertEquals("1A", text(2, R.id.tvHTCHexValue));
        assertEquals(steps, text(2, R.id.tvConvProcess));
        assertSame(activity.howToFragment, activity.getSupportFragmentManager().getFragments().get(2));
        // Binary 11010 is split into groups of four from the right, each followed by a space: "1
        // 1010 ".
        assertEquals("1 1010 ", text(0, R.id.tvTab1Bin));

        // Left without saved state, then started again from the launcher in the same process.
        controller.pause().stop().destroy();
        // A fresh build with the launch intent and no saved bundle; the number still shows, so it
        // must be kept outside the instance state.
        controller = Robolectric.buildActivity(MainActivity.class, activity.getIntent()).setup();
        activity = controller.get();
        idle();
        assertEquals("26", text(0, R.id.etForDec));
        assertEquals("1A", text(0, R.id.etForHex));
        assertEquals("1 1010 ", text(0, R.id.tvTab1Bin));
    }
}
