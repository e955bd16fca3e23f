/*
 * Shows collaborators in rows built from doc_collaborator_item, with the name, email, avatar and a
 * localized role label. For each row it also decides whether the role-switch arrow is shown and
 * whether tapping it reports that row. Callers supply state through setData, setPermissions,
 * setContentFromCrm and setCollaboratorOptions. Only setData and setPermissions refresh the list,
 * so the CRM flag should be set before data arrives. A tap on an eligible row goes to
 * CollaboratorOption.choiceRole, which dereferences options with !!, so options must be set before
 * such rows can be tapped.
 */
package com.jalvovel.workspaceV2.subfolder.fragment.collaborator

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenvovia.common.utility.NameUtils
import com.jalvovel.zenvovia.holder.collaborators.CollaboratorViewHolder
import com.jalvovel.zenvovia.repository.workspace.entity.collaborator.DocCollaboratorRole
import com.jalvovel.zenvovia.workspace.R
import com.jalvovel.workspaceV2.ActionPermission

class CollaboratorAdapterV2 : RecyclerView.Adapter<CollaboratorViewHolder>() {
    private var fromCRM: Boolean = false
    private var viewArrow: Boolean = false
    private var options: CollaboratorOption? = null
    private var collaborators: ArrayList<EntityUICollaborator>? = null
    private var permissions: ArrayList<ActionPermission> = kotlin.collections.ArrayList()

    /**
     * No rows exist until setData runs, which is what lets onBindViewHolder assume collaborators
     * is non-null.
     */
    override fun getItemCount(): Int = collaborators?.size ?: 0

    fun setCollaboratorOptions(options: CollaboratorOption) {
        this.options = options
    }

    fun setContentFromCrm(fromCRM:Boolean) {
        this.fromCRM = fromCRM
    }

    fun setData(collaborators: kotlin.collections.ArrayList<EntityUICollaborator>) {
        this.collaborators = collaborators
        if (collaborators.size > 0){
            viewArrow = collaborators[0].isViewUI
        }
        notifyDataSetChanged()
    }

    fun setPermissions(permissions: kotlin.collections.ArrayList<ActionPermission>) {
        this.permissions = permissions
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CollaboratorViewHolder, position: Int) {
        val collaborator = collaborators!![position]
        holder.collaboratorsUserName.text =
            NameUtils.getCollaboratorName(collaborator.fullName, collaborator.name)
        holder.collaboratorsEmail.text = collaborator.email
        holder.collaboratorsUserAvatar.setUserInfo(
            collaborator.nameInitials,
            collaborator.photoUrl,
            collaborator.id
        )
        // Recycled holders keep the listener from their previous row. Only Manager or Viewer rows
        // with a permission get a new listener, so without this reset a recycled Owner row could
        // still report a different collaborator.
        holder.collaboratorsSwitchRole.setOnClickListener(null)

        // With CRM content, inherited collaborators skip the inherited check and go straight to
        // the permission check. Otherwise inherited rows always hide the arrow.
        if (fromCRM){
            judgementCurrentUserHasPermissionToOperationCollaborators(collaborator, holder, position)
        }else if (collaborator.isInherited){
            holder.collaboratorsSwitchIndicator.visibility = View.GONE
        }else {
            judgementCurrentUserHasPermissionToOperationCollaborators(collaborator, holder, position)
        }

        // Roles missing from roleMap, such as Unknown, get no label. Clearing the text first keeps
        // a recycled row from showing the previous row's role.
        holder.collaboratorsRole.text = ""
        roleMap[collaborator.role]?.let {
            holder.collaboratorsRole.setText(it)
        }
    }

    /**
     * judgment current user has no permission to invite, delete collaborators
     * would have two case.
     * 1. user can't change anyone role ,hide gray arrow.
     * 2. user can only change viewer and manager ,Do not show gray arrow for owner.
     */
    private fun judgementCurrentUserHasPermissionToOperationCollaborators(
        collaborator: EntityUICollaborator,
        holder: CollaboratorViewHolder,
        position: Int
    ) {
        //if user can't change anyone role, don't display the arrow
        if (!permissions.contains(ActionPermission.InviteViewer) && !permissions.contains(
                ActionPermission.InviteManager
            ) &&
            !permissions.contains(ActionPermission.DeleteViewer) && !permissions.contains(
                ActionPermission.DeleteManager
            ) &&
            !permissions.contains(ActionPermission.UpdateUserRole)
        ) {
            // This branch runs when none of the five role-related permissions is held. The click
            // listener stays null because it was cleared during binding.
            holder.collaboratorsSwitchIndicator.visibility = View.GONE
        } else {
            //user can only presence viewer and manager role. Neither show owner role.
            if (collaborator.role == DocCollaboratorRole.Manager || collaborator.role == DocCollaboratorRole.Viewer) {
                holder.collaboratorsSwitchIndicator.visibility = View.VISIBLE
                // Position is captured when the row is bound. A row bound at index 3 reports 3
                // until it is bound again.
                holder.collaboratorsSwitchRole.setOnClickListener {
                    options!!.choiceRole(
                        position,
                        collaborator
                    )
                }
            } else {
                holder.collaboratorsSwitchIndicator.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollaboratorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.doc_collaborator_item, parent, false)
        return CollaboratorViewHolder(view)
    }

    companion object {
        /**
         * Maps each role to its label string resource. It is shared by all adapters and by
         * getRoleNameRes.
         */
        private val roleMap: HashMap<DocCollaboratorRole, Int> = hashMapOf(
            DocCollaboratorRole.Owner to R.string.menu_owner,
            DocCollaboratorRole.Manager to R.string.menu_manager,
            DocCollaboratorRole.Viewer to R.string.menu_viewer
        )

        /**
         * A null role throws IllegalArgumentException. A role that has no entry, such as Unknown,
         * returns null.
         */
        fun getRoleNameRes(role: DocCollaboratorRole?): Int? {
            requireNotNull(role) { "role must not be null" }
            return roleMap[role]
        }
    }

    /**
     * Receives the adapter position and the collaborator when a Manager or Viewer row's switch
     * area is tapped.
     */
    interface CollaboratorOption{
        fun choiceRole(position: Int, collaborator: EntityUICollaborator)
    }
}
