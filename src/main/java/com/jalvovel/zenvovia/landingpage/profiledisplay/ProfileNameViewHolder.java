/*
 * Holds the name text and its clickable container for one ProfileNameAdapter row, looking both up
 * once when the holder is created.
 */
package com.jalvovel.zenvovia.landingpage.profiledisplay;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.R;

public class ProfileNameViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout nameContent;
    public TextView nameText;

    public ProfileNameViewHolder(View view) {
        super(view);
        nameText = (TextView) view.findViewById(R.id.name_text);
        nameContent = (RelativeLayout) view.findViewById(R.id.name_content);
    }

}
