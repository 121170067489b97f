/*
 * Feeds a ListView with rows built from a list of ConversionEntry objects that it shares with its
 * caller. getView reuses a recycled row when one is given, otherwise it inflates the given layout,
 * and then fills four TextViews with the entry's four bases.
 */
package com.dorroren.baseconversionnotes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class SavedListAdapter extends BaseAdapter {
    private int layoutId;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is the caller's own object, so changes made to it appear here after
     * notifyDataSetChanged.
     */
    private ArrayList<ConversionEntry> entries;

    public SavedListAdapter(Context context_, int layoutId_, ArrayList<ConversionEntry> entries_) {
        try {
            context = context_;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            entries = entries_;
            layoutId = layoutId_;
        } catch (Exception e) {
        }
    }

    public ConversionEntry getEntry(int position) {
        return entries.get(position);
    }

    public int getCount() {
        return entries.size();
    }

    public Object getItem(int position) {
        return getEntry(position);
    }

    /**
     * The id is just the index, so an entry's id shifts when an earlier entry is removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so a new one is inflated without
        // attaching it to parent.
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
        }

        // Every row layout must contain these four TextView ids.
        TextView tvDec = (TextView) convertView.findViewById(R.id.tvSLDecValue);
        tvDec.setText(entries.get(position).decimal);
        TextView tvBin = (TextView) convertView.findViewById(R.id.tvSLBinValue);
        tvBin.setText(entries.get(position).binary);
        TextView tvOct = (TextView) convertView.findViewById(R.id.tvSLOctValue);
        tvOct.setText(entries.get(position).octal);
        TextView tvHex = (TextView) convertView.findViewById(R.id.tvSLHexValue);
        tvHex.setText(entries.get(position).hex);
        return convertView;
    }
}
