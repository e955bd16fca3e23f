/*
 * Holds the child views of one collaborator row: avatar, name, email, role text, role-switch
 * container and indicator. A RecyclerView adapter can then bind each row without looking its views
 * up again. The public fields are set once, in the constructor.
 */
package com.jalvovel.zenvovia.holder.collaborators;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.view.CollaboratorView;
import com.jalvovel.zenvovia.workspace.R;

public class CollaboratorViewHolder extends RecyclerView.ViewHolder {
    public CollaboratorView collaboratorsUserAvatar;
    public TextView collaboratorsUserName;
    public TextView collaboratorsEmail;
    public LinearLayout collaboratorsSwitchRole;
    public TextView collaboratorsRole;
    public ImageView collaboratorsSwitchIndicator;

    /**
     * Each id is looked up in the row view and cast to its expected widget type. An id that is
     * missing from the layout leaves its field null. An id that points to a different view class
     * throws ClassCastException at the cast.
     */
    public CollaboratorViewHolder(View view) {
        super(view);
        collaboratorsUserAvatar = (CollaboratorView) view.findViewById(R.id.collaborators_user_avatar);
        collaboratorsUserName = (TextView) view.findViewById(R.id.collaborators_user_name);
        collaboratorsEmail = (TextView) view.findViewById(R.id.collaborators_email);
        collaboratorsSwitchRole = (LinearLayout) view.findViewById(R.id.view_collaborators_switch_role);
        collaboratorsRole = (TextView) view.findViewById(R.id.tv_collaborators_role);
        collaboratorsSwitchIndicator = (ImageView) view.findViewById(R.id.view_collaborators_switch_indicator);
    }
}
