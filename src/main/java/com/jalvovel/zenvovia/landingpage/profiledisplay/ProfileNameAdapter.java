/*
 * Lists profile names for selection, with an optional search keyword. setProfiles replaces both
 * the list and the keyword and redraws every row. Each bind colours the name by comparing its
 * position with the current profile position held in the user context. If the name contains the
 * keyword, that part is shown in bold. Taps on a row's container go to the OnItemClickListener, if
 * one is set.
 */
package com.jalvovel.zenvovia.landingpage.profiledisplay;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityProfile;
import com.jalvovel.docshow.manager.UIManager;

import java.util.List;

public class ProfileNameAdapter extends RecyclerView.Adapter<ProfileNameViewHolder> {
    private List<EntityProfile> profiles;
    private String key;
    private Context context;
    private UserContext userContext;
    private OnItemClickListener itemClickListener;

    public ProfileNameAdapter(Context context, UserContext userContext) {
        this.context = context;
        this.userContext = userContext;
    }

    private void onProfileItemClick(EntityProfile entityProfile, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(entityProfile);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setProfiles is
        // called.
        return profiles == null ? 0 : profiles.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(EntityProfile entityProfile);
    }

    /**
     * A null or empty key turns keyword bolding off for every row.
     */
    public void setProfiles(List<EntityProfile> profiles, String key) {
        this.profiles = profiles;
        this.key = key;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ProfileNameViewHolder holder, int position) {
        // The selection comes from the shared ZenvoVia position, not from this adapter's own
        // state. After the selection changes, the adapter must be notified so the colours are
        // redrawn.
        if (userContext.getZenvoVia().getCurrentProfilePosition() == position) {
            holder.nameText.setTextColor(SMTheme.sharedInstance().getCustomColor());
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.profile_text_color));
        }
        // Any list passed to setProfiles must not contain null entries.
        EntityProfile entityProfile = profiles.get(position);
        String content = entityProfile.getProfileName();
        // Both strings are lowercased only for the containment check, which makes the match
        // case-insensitive. boldKeyWords still receives the original text and key.
        if (!TextUtils.isEmpty(key) && UIManager.checkContentKeyword(content.toLowerCase(), key.toLowerCase())) {
            holder.nameText.setText(UIManager.boldKeyWords(content, key));
        } else {
            holder.nameText.setText(content);
        }
        // The listener is replaced on every bind so that it carries this position's profile.
        holder.nameContent.setOnClickListener(view -> onProfileItemClick(entityProfile, view));
    }

    @Override
    public ProfileNameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.profile_name_item, null, false);
        return new ProfileNameViewHolder(view);
    }
}
