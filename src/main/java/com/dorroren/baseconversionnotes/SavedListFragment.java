/*
 * Shows the shared list of saved conversions in a single-choice ListView and acts on the checked
 * row through five buttons. These load the entry into the converter page, delete it, copy it to
 * the clipboard, share it through a chooser, or open the how-to page. Each click reads the checked
 * position at that moment and passes it through isValidPosition before acting. addEntry is called
 * from outside to append new results, capped at 20. onAttach must set context and onCreateView
 * must build the adapter before any of these are used.
 */
package com.dorroren.baseconversionnotes;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class SavedListFragment extends Fragment {
    /**
     * This is set in onCreateView, and the button handlers look up views through it.
     */
    View rootView = null;
    ListView listView = null;
    SavedListAdapter adapter;
    /**
     * This is the same list object as MainActivity.savedItems, so adding or removing here changes
     * the activity's list too.
     */
    public ArrayList<ConversionEntry> entries;
    /**
     * This is set in onAttach to the hosting activity and is used for every toast and for the
     * adapter.
     */
    private Context context = null;

    /**
     * Each button's click forwards the list's checked position to one action method. Each long
     * click shows a tip toast and returns true, which consumes the event so the click action does
     * not also run.
     */
    private void setupButtons() {
        // tab2 menu (listview edit)
        Button menuTab2Edit = (Button) rootView.findViewById(R.id.menu_tab2_mode_edit);
        menuTab2Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedItemPosition returns -1 when no row is checked, and isValidPosition
                // rejects that.
                ListView listView_ = (ListView) rootView.findViewById(R.id.id_saved_list);
                editEntry(listView_.getCheckedItemPosition());
            }
        });
        menuTab2Edit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(context, getResources().getString(R.string.toast_tip_edit), Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // tab2 menu (listview delete)
        Button menuTab2Delete = (Button) rootView.findViewById(R.id.menu_tab2_delete);
        menuTab2Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListView listView_ = (ListView) rootView.findViewById(R.id.id_saved_list);
                deleteEntry(listView_.getCheckedItemPosition());
            }
        });
        menuTab2Delete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(context, getResources().getString(R.string.toast_tip_delete), Toast.LENGTH_SHORT).show();
                return true;
            }
        });


        // tab2 menu (listview clipboard)
        Button menuTab2Clipboard = (Button) rootView.findViewById(R.id.menu_tab2_copy_clipboard);
        menuTab2Clipboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListView listView_ = (ListView) rootView.findViewById(R.id.id_saved_list);
                copyEntry(listView_.getCheckedItemPosition());
            }
        });
        menuTab2Clipboard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(context, getResources().getString(R.string.toast_tip_clip), Toast.LENGTH_SHORT).show(); 
                return true;
            }
        });

        // tab2 menu (listview share)
        Button menuTab2Share = (Button) rootView.findViewById(R.id.menu_tab2_share_one);
        menuTab2Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListView listView_ = (ListView) rootView.findViewById(R.id.id_saved_list);
                shareEntry(listView_.getCheckedItemPosition());
            }
        });
        menuTab2Share.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(context, getResources().getString(R.string.toast_tip_share), Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // tab2 menu (listview how to convert)
        Button menuTab2HowToConv = (Button) rootView.findViewById(R.id.menu_tab2_howtoconvert);
        menuTab2HowToConv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListView listView_ = (ListView) rootView.findViewById(R.id.id_saved_list);
                convertEntry(listView_.getCheckedItemPosition());
            }
        });
        menuTab2HowToConv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(context, getResources().getString(R.string.toast_tip_how_to), Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }  // end of setupButtons()

    /**
     * Casts the activity to MainActivity, so this fragment must be hosted there. The entry's four
     * strings are loaded into the converter fragment and the pager moves to page 0.
     */
    private boolean editEntry(int position) {
        if (!isValidPosition(position)) {
            return false;
        }
        ConversionEntry entry = entries.get(position);

        // update value to edit
        ((MainActivity)getActivity()).converterFragment.setValues(entry.decimal, entry.binary, entry.octal, entry.hex);
        ((MainActivity)getActivity()).setCurrentPage(0);

        return true;
    }

    private boolean deleteEntry(int position) {
        if (!isValidPosition(position)) {
            return false;
        }
        // The entry is removed first, then choices are cleared so the checked index does not land
        // on the row that shifted into its place, and then the adapter is notified so the list
        // redraws.
        entries.remove(position);
        listView.clearChoices();
        adapter.notifyDataSetChanged();
        Toast.makeText(context, getResources().getString(R.string.toast_deleted), Toast.LENGTH_SHORT).show();
        return true;
    }

    // builds the text that is copied or shared for an entry
    private String buildEntryText(int position) {
        ConversionEntry entry = entries.get(position);
        String message = ((MainActivity)getActivity()).getClipboardHeader() + "DEC: " + entry.decimal.trim() + "\n";
        message += "BIN: " + formatBinary(entry.binary.trim()) + "\n";
        message += "OCT: " + entry.octal.trim() + "\n";
        message += "HEX: " + entry.hex.trim();

        return message;
    }
    
    // copy entry to clipboard
    private boolean copyEntry(int position) {
        if (!isValidPosition(position)) {
            return false;
        }

        ConversionEntry entry = entries.get(position);
        // is there anything to copy?
        if (entry.decimal.isEmpty()) {
            Toast.makeText(context, getResources().getString(R.string.toast_no_contents), Toast.LENGTH_SHORT).show();
            return false;
        }

        String appName = getResources().getString(R.string.app_name);
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        String message = buildEntryText(position);
        // The app name is used as the clip's label.
        ClipData clip = ClipData.newPlainText(appName, message); 
        clipboard.setPrimaryClip(clip);
        
        Toast.makeText(context, getResources().getString(R.string.toast_copy_clip), Toast.LENGTH_SHORT).show();
        return true;
    }

    // share entry
    private boolean shareEntry(int position) {
        if (!isValidPosition(position)) {
            return false;
        }

        // ACTION_SEND with plain text, wrapped in createChooser, lets the user pick the target app
        // every time.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // build up an easy to read message
        String message = buildEntryText(position);
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.tab2_sharing_base_conv)));

        return true;
    }

    // How to Convert
    private boolean convertEntry(int position) {
        if (!isValidPosition(position)) {
            return false;
        }
        ConversionEntry entry = entries.get(position);
        // Returns false without a toast when any field is empty.
        if (entry.decimal.isEmpty() || entry.binary.isEmpty() || entry.octal.isEmpty() || entry.hex.isEmpty())
            return false;
        // When howToFragment is null, a fixed message is shown, yet the method still returns true.
        if (((MainActivity)getActivity()).howToFragment != null) {
            ((MainActivity)getActivity()).howToFragment.setValues(entry.decimal, entry.binary, entry.octal, entry.hex);
            ((MainActivity)getActivity()).setCurrentPage(2);
        } else
            Toast.makeText(context, "Error, restart this app please", Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Explains any rejection with a toast, and an empty list takes priority over a bad position.
     * Example: with no row checked, position is -1, so the "select item" toast is shown and false
     * is returned.
     */
    private boolean isValidPosition(int position) {
        boolean ret = false;
        if (entries.size() == 0) {
            Toast.makeText(context, getResources().getString(R.string.toast_list_empty), Toast.LENGTH_SHORT).show();
        } else if (position < 0 || position > 20) {
            Toast.makeText(context, getResources().getString(R.string.toast_select_item), Toast.LENGTH_SHORT).show();
        } else {
            ret = true;
        }

        return ret;
    }


    // insert a space every 4 numbers
    String formatBinary(String binary) {
        StringBuilder builder = new StringBuilder(binary.trim());
        int len = builder.length();
        while (len > 0) {
            builder.insert(len, " ");
            len -= 4;
        }
        return builder.toString();
    }




    // adds an entry to the saved list
    public boolean addEntry(String dec, String bin, String oct, String hex) {
        if (dec.isEmpty() || bin.isEmpty() || oct.isEmpty() || hex.isEmpty()) {
            return false;
        }

        if (20 == entries.size()) {
            Toast.makeText(context, getResources().getString(R.string.toast_out_of_size), Toast.LENGTH_SHORT).show();
        } else {
            entries.add(new ConversionEntry(dec, bin, oct, hex));
            Toast.makeText(context, getResources().getString(R.string.toast_saved_list), Toast.LENGTH_SHORT).show();
            adapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////
    // Overrides

    @Override
    public void onAttach(Context context_) {
        super.onAttach(context_);
        // The host activity is taken from getActivity, which is the same object that was attached.
        context = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log("Tab2 onCreateView");
        rootView = inflater.inflate(R.layout.tab_2, container, false);
        // The adapter is built from the shared list, and single choice mode is set so the buttons'
        // getCheckedItemPosition calls have a row to act on.
        entries = MainActivity.savedItems;
        adapter = new SavedListAdapter(context, R.layout.savedlist, entries);
        listView = (ListView) rootView.findViewById(R.id.id_saved_list);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setupButtons();
        return rootView;
    }
}
