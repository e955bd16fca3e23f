/*
 * Binds a list of channels to horizontal items that show each channel name in upper case and
 * report taps to a ChannelOption. setProfiles holds the list by reference, and the caller must
 * call notifyDataSetChanged afterwards, as ChannelsView does.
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

public class HorizontalChannelAdapter extends RecyclerView.Adapter<HorizontalChannelHolder> {
    public interface ChannelOption {
        void openChannel(EntityBelongChannelProfile channel);
    }

    private final Context context;
    private ArrayList<EntityBelongChannelProfile> profiles;

    private ChannelOption option;

    public HorizontalChannelAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public HorizontalChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root gets no layout params from the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.channel_horizontal_item,null, false);
        return new HorizontalChannelHolder(view);
    }

    @Override
    public void onBindViewHolder(HorizontalChannelHolder holder, int position) {
        EntityBelongChannelProfile channel = profiles.get(position);
        holder.channelName.setText(channel.getName().toUpperCase());

        // The listener is set again on every bind, so a recycled holder opens the channel now
        // shown at its position.
        holder.channelContainer.setOnClickListener((view) -> onChannelClicked(channel, view));
    }

    private void onChannelClicked(EntityBelongChannelProfile channel, View view)
    {
        if (option != null) {
            option.openChannel(channel);
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setProfiles is first called.
        return profiles == null ? 0 : profiles.size();
    }

    public void setOption(ChannelOption option) {
        this.option = option;
    }

    public void setProfiles(ArrayList<EntityBelongChannelProfile> profiles) {
        this.profiles = profiles;
    }
}
