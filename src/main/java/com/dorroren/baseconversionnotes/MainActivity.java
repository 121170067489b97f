/*
 * Hosts the app's four pages in a ViewPager and holds the state they share in static fields, which
 * outlive any one activity instance. The adapter creates each page's fragment, and instantiateItem
 * keeps typed references to the first three so the activity can reach them later. onPause copies
 * the converter's four field texts into the static strings, and selecting page 2 asks its fragment
 * to refresh. setCurrentPage and getCurrentPage move and read the pager from outside, and
 * getClipboardHeader gives the line that copied and shared texts begin with.
 */
package com.dorroren.baseconversionnotes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The launcher activity: four pages in a ViewPager, 0 converter, 1 saved list, 2 how to convert,
 * 3 RGB/HSV colours.
 */
public class MainActivity extends FragmentActivity {
    /**
     * The order matches getItem's positions, and the length is the page count, so a new page needs
     * both a title here and a case there.
     */
    private static final int[] PAGE_TITLES = { R.string.page_converter, R.string.page_saved_list,
            R.string.page_how_to, R.string.page_rgb_hsv };

    /** Large keys on screens at least 600dp tall; read by both keyboards. */
    static boolean useLargeKeys = false;
    /** The converter's four fields, kept when the activity pauses and restored by the converter. */
    static String decValue, binValue, octValue, hexValue;
    /** The saved list (at most 20 entries), kept while the process lives. */
    static ArrayList<ConversionEntry> savedItems = new ArrayList<ConversionEntry>();

    BaseConversionFragment converterFragment;
    SavedListFragment savedListFragment;
    ConversionFragment howToFragment;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Measured before super.onCreate, which can re-create saved fragments whose keyboards read
        // this flag. For example, a screen 640dp tall gets large keys and one 599dp tall does not.
        useLargeKeys = getResources().getConfiguration().screenHeightDp >= 600;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        pager = (ViewPager) findViewById(R.id.pager);
        // All four pages stay alive, so their fragments and views exist from the start.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new BaseConversionFragment();
                    case 1:
                        return new SavedListFragment();
                    case 2:
                        return new ConversionFragment();
                    // Position 3 lands here, and getCount keeps positions within 0 to 3.
                    default:
                        return new RgbHsvFragment();
                }
            }

            // Also called for fragments the FragmentManager restored without getItem.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super returns the restored fragment when there is one, and otherwise the new one
                // from getItem. Either way the typed field is set from it, so after a re-creation
                // the fields point at the fragments the pager actually shows.
                Object fragment = super.instantiateItem(container, position);
                if (position == 0) {
                    converterFragment = (BaseConversionFragment) fragment;
                } else if (position == 1) {
                    savedListFragment = (SavedListFragment) fragment;
                } else if (position == 2) {
                    howToFragment = (ConversionFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return PAGE_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Resolved on each call, so titles follow the current resources.
                return getString(PAGE_TITLES[position]);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A restored pager selects its page before the fragments are taken again.
                if (position == 2 && howToFragment != null) {
                    howToFragment.refresh();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only decInput is checked, because it stays null until the converter's view exists; the
        // four inputs are read together once it is set.
        if (converterFragment != null && converterFragment.decInput != null) {
            decValue = converterFragment.decInput.getText().toString();
            binValue = converterFragment.binInput.getText().toString();
            octValue = converterFragment.octInput.getText().toString();
            hexValue = converterFragment.hexInput.getText().toString();
        }
    }

    /**
     * When the page changes, the page listener fires as well, so moving to 2 also refreshes the
     * how-to page.
     */
    public void setCurrentPage(int page) {
        pager.setCurrentItem(page);
    }

    public int getCurrentPage() {
        return pager.getCurrentItem();
    }

    /** The line that leads every copied or shared text. */
    public String getClipboardHeader() {
        // With app_name "Conversion Notes", every copied text starts "Conversion Notes\n", which
        // is what the tests expect.
        return getString(R.string.app_name) + "\n";
    }

    /** Opens this app's page in the store app; only rating (true) is offered. */
    public void openStore(boolean rateThisApp) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getPackageName())));
    }
}
