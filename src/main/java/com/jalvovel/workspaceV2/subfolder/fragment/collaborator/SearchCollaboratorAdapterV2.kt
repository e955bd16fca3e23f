/*
 * Shows search results for picking new collaborators. setData replaces the list and the keyword,
 * and binding bolds the keyword in each name, and in the email when useEmail is set. A tap reports
 * the tapped user through the callback registered with SearchCollaboratorOption, which must be set
 * before any tap.
 */
package com.jalvovel.workspaceV2.subfolder.fragment.collaborator

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvovel.zenvovia.holder.collaborators.SearchCollaboratorViewHolder
import com.jalvovel.zenvovia.workspace.R
import com.jalvovel.docshow.manager.UIManager
import java.util.Locale

class SearchCollaboratorAdapterV2 : RecyclerView.Adapter<SearchCollaboratorViewHolder>() {
    /**
     * Holds the caller's list itself; the fragment later refills that list and calls setData
     * again.
     */
    private var collaborators: ArrayList<EntityUICollaborator>? = null
    private var key: String? = null
    private var useEmail = false
    private var searchCollaboratorOption: SearchCollaboratorOption? = null

    override fun getItemCount(): Int {
        // A null list counts as zero items.
        return collaborators?.size ?: 0
    }

    /**
     * The list is stored without copying, so later changes to it by the caller show after the next
     * notify.
     */
    fun setData(collaborators: ArrayList<EntityUICollaborator>?, key: String?, useEmail: Boolean) {
        this.collaborators = collaborators
        notifyDataSetChanged()
        this.useEmail = useEmail
        this.key = key
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchCollaboratorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.doc_search_collaborator_item, parent, false)
        return SearchCollaboratorViewHolder(view)
    }

    override fun onBindViewHolder(holder: SearchCollaboratorViewHolder, position: Int) {
        val collaborator = collaborators!![position]
        val fullName = collaborator.fullName
        if (!TextUtils.isEmpty(key)) {
            // The match ignores case by lowercasing both sides with the default locale, and the
            // original key is passed to the bolding.
            if (UIManager.checkContentKeyword(fullName?.lowercase(Locale.getDefault()), key!!.lowercase(Locale.getDefault()))) {
                holder.searchCollaboratorsUserName.text = UIManager.boldKeyWords(fullName, key)
            } else {
                holder.searchCollaboratorsUserName.text = fullName
            }

        } else {
            holder.searchCollaboratorsUserName.text = fullName
        }
        val email = collaborator.email
        // An email equal to exactly "A" or "C" hides the email line; any other value, null
        // included, shows it.
        if (email == "A" || email == "C") {
            holder.searchCollaboratorsEmail.visibility = View.GONE
        } else {
            holder.searchCollaboratorsEmail.visibility = View.VISIBLE
        }
        // When useEmail is false, the email is shown as plain text with no highlighting.
        if (useEmail) {
            if (!TextUtils.isEmpty(key)) {
                if (UIManager.checkContentKeyword(email?.lowercase(Locale.getDefault()), key!!.lowercase(Locale.getDefault()))) {
                    holder.searchCollaboratorsEmail.text = UIManager.boldKeyWords(email, key)
                } else {
                    holder.searchCollaboratorsEmail.text = email
                }

            } else {
                holder.searchCollaboratorsEmail.text = email
            }
        } else {
            holder.searchCollaboratorsEmail.text = email
        }

        holder.searchCollaboratorsUserAvatar.setUserInfo(
            collaborator.nameInitials,
            collaborator.photoUrl,
            collaborator.id
        )

        // The listener is set on each bind and captures the item at this position.
        holder.searchCollaboratorsContent.setOnClickListener {
            searchCollaboratorOption!!.choiceCollaborator(collaborator)
        }
    }

    /**
     * Stores the callback that every result tap is reported to.
     */
    fun SearchCollaboratorOption(options: SearchCollaboratorOption) {
        searchCollaboratorOption = options
    }

    interface SearchCollaboratorOption {
        fun choiceCollaborator(collaborator: EntityUICollaborator)
    }
}
