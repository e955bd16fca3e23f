/*
 * Fills a RecyclerView with collaborator search results and bolds the search key inside each name,
 * and inside each email when email matching is on. setData supplies the list, key and email flag,
 * and onBindViewHolder reads all three whenever a row is bound. A tap on a row passes that row's
 * collaborator to the callback registered through SearchCollaboratorOption.
 */
package com.jalvovel.zenvovia.adapter.collaborators;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.holder.collaborators.SearchCollaboratorViewHolder;
import com.jalvovel.zenvovia.repository.workspace.entity.collaborator.DocCollaborator;
import com.jalvovel.zenvovia.workspace.R;
import com.jalvovel.docshow.manager.UIManager;

import java.util.ArrayList;

public class SearchCollaboratorAdapter
        extends RecyclerView.Adapter<SearchCollaboratorViewHolder> {

    private ArrayList<DocCollaborator> collaborators;
    private String key;
    private SearchCollaboratorOption searchCollaboratorOption;
    private boolean useEmail;

    /**
     * Despite its name, this method is the setter for the click callback. It has to run before any
     * row is tapped, because onClick calls the callback without a null check.
     */
    public void SearchCollaboratorOption(
            SearchCollaboratorOption searchCollaboratorOption) {
        this.searchCollaboratorOption = searchCollaboratorOption;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound before setData has been called.
        return collaborators == null ? 0 : collaborators.size();
    }

    public void setData(ArrayList<DocCollaborator> collaborators, String key,
                        boolean useEmail) {
        this.collaborators = collaborators;
        this.notifyDataSetChanged();
        this.useEmail = useEmail;
        this.key = key;
    }

    @Override
    public void onBindViewHolder(SearchCollaboratorViewHolder holder, int position) {
        DocCollaborator collaborator = collaborators.get(position);
        String user_name = collaborator.getFullName();
        // Bolding applies only when the key is non-empty and UIManager.checkContentKeyword matches
        // the lowercased name against the lowercased key. boldKeyWords still receives both strings
        // in their original case.
        if (TextUtils.isEmpty(key) || !UIManager.checkContentKeyword(user_name.toLowerCase(),
                key.toLowerCase())) {
            holder.searchCollaboratorsUserName.setText(user_name);
        } else {
            holder.searchCollaboratorsUserName.setText(UIManager.boldKeyWords(user_name, key));
        }
        String user_email = collaborator.getEmail();
        // An email that is exactly "A" or "C" hides the email view. Its text is still set below.
        if (user_email.equals("A") || user_email.equals("C")) {
            holder.searchCollaboratorsEmail.setVisibility(View.GONE);
        } else {
            holder.searchCollaboratorsEmail.setVisibility(View.VISIBLE);
        }
        // With useEmail off, the email is shown as plain text even when it contains the key.
        if (useEmail) {
            if (TextUtils.isEmpty(key) ||
                    !UIManager.checkContentKeyword(user_email.toLowerCase(), key.toLowerCase())) {
                holder.searchCollaboratorsEmail.setText(user_email);
            } else {
                holder.searchCollaboratorsEmail
                        .setText(UIManager.boldKeyWords(user_email, key));
            }
        } else {
            holder.searchCollaboratorsEmail.setText(user_email);
        }
        holder.searchCollaboratorsUserAvatar.setData(collaborator.getNameInitials(),
                collaborator.getPhotoBlobId(), collaborator.getId());
        // A new listener is attached on every bind and captures this position's collaborator, so a
        // recycled view always reports the item it currently shows.
        holder.searchCollaboratorsContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchCollaboratorOption.choiceCollaborator(collaborator);
            }
        });
    }

    @Override
    public SearchCollaboratorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.doc_search_collaborator_item, parent, false);
        return new SearchCollaboratorViewHolder(rootView);
    }

    public interface SearchCollaboratorOption {

        void choiceCollaborator(DocCollaborator collaborator);
    }
}
