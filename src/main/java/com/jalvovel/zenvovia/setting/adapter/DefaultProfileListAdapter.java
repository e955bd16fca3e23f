/*
 * Feeds a list view with content profiles, one row per map, and shows each map's "name" value in
 * the row's text view. The list starts null, and getCount reports 0 until setData supplies one.
 */
package com.jalvovel.zenvovia.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvovel.zenvovia.setting.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the default profile page: one content profile each, given as a map with "name" and
 * "id", shown by name.
 */
public class DefaultProfileListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private ArrayList<HashMap> data;

    public DefaultProfileListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the list; the caller must call notifyDataSetChanged for the view to show it.
     */
    public void setData(ArrayList<HashMap> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is also its id, so an id changes when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its name text is set again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.default_profile_item_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.default_profile_name)).setText((String) data.get(position).get("name"));
        return convertView;
    }
}
