package com.dorroren.baseconversionnotes;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsWithFourPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.converterFragment.getView());
        assertNotNull(activity.savedListFragment.getView());
        assertNotNull(activity.howToFragment.getView());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(3) instanceof RgbHsvFragment);
        assertNotNull(activity.getSupportFragmentManager().getFragments().get(3).getView());
        assertEquals(0, activity.getCurrentPage());
    }
}
