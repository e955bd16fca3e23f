/*
 * Holds the avatar, name, email and content container of one search-result row for a RecyclerView
 * adapter; they are looked up once in the constructor and exposed as public fields.
 */
package com.jalvovel.zenvovia.holder.collaborators;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.view.CollaboratorView;
import com.jalvovel.zenvovia.workspace.R;

public class SearchCollaboratorViewHolder extends RecyclerView.ViewHolder {
    public CollaboratorView searchCollaboratorsUserAvatar;
    public TextView searchCollaboratorsUserName;
    public TextView searchCollaboratorsEmail;
    public LinearLayout searchCollaboratorsContent;

    /**
     * Each lookup searches the given row; a missing id leaves its field null, and a view of the
     * wrong type fails with ClassCastException at the cast.
     */
    public SearchCollaboratorViewHolder(View itemView) {
        super(itemView);
        searchCollaboratorsUserAvatar = (CollaboratorView) itemView.findViewById(R.id.search_collaborators_user_avatar);
        searchCollaboratorsUserName = (TextView) itemView.findViewById(R.id.search_collaborators_user_name);
        searchCollaboratorsEmail = (TextView) itemView.findViewById(R.id.search_collaborators_email);
        searchCollaboratorsContent = (LinearLayout) itemView.findViewById(R.id.search_collaborators_content);
    }
}
