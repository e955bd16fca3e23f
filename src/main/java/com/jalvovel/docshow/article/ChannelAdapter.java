/*
 * RecyclerView adapter that lists channel profiles by their upper-cased name and forwards a tap on
 * a row to the ChannelOption callback. The caller sets the profile list and the callback.
 * setProfiles only stores the list reference and never notifies the adapter, so the caller must
 * refresh it after changing the list.
 */
package com.jalvovel.docshow.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;
import com.jalvovel.docshow.R;

import java.util.ArrayList;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelHolder> {

    public interface ChannelOption {
        public void openChannel(EntityBelongChannelProfile profile);

    }

    /**
     * Holds only the most recently inflated row and is not read after onCreateViewHolder returns.
     */
    private View itemView;
    private final Context context;

    private ArrayList<EntityBelongChannelProfile> profiles;
    private ChannelOption option;

    public ChannelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so binding is never called before profiles are set.
        if (profiles == null) {
            return 0;
        }
        return profiles.size();
    }

    public void setOption(ChannelOption option) {
        this.option = option;
    }

    public void setProfiles(ArrayList<EntityBelongChannelProfile> profiles) {
        this.profiles = profiles;
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        EntityBelongChannelProfile profile = profiles.get(position);
        holder.moreChannelName.setText(profile.getName().toUpperCase());
        // The listener captures the profile bound at this position, and a rebind replaces it.
        holder.itemView.setOnClickListener(v -> onProfileClicked(profile,v));

    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        itemView = LayoutInflater.from(context).inflate(R.layout.channel_more_item, viewGroup, false);
        return new ChannelHolder(itemView);
    }

    private void onProfileClicked(EntityBelongChannelProfile profile, View view) {
        // Taps are ignored while no option is set.
        if (option != null) {
            option.openChannel(profile);
        }
    }
}
