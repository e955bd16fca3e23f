/*
 * Common parent of the top-level comment adapters. It gives each adapter one HtmlSpanner with
 * mention styling, and requires subclasses to accept a comment list with a creator-keyed
 * collaborator map, plus a callback object.
 */
package com.jalvovel.workspaceV2.subfolder.fragment.comment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvovel.zenvovia.repository.workspace.entity.DocComment;
import com.jalvovel.zenvovia.repository.workspace.entity.collaborator.DocCollaborator;
import com.jalvovel.zenvovia.widget.htmlspanner.HtmlSpanner;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseCommentAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    protected HtmlSpanner htmlSpanner;

    public BaseCommentAdapter(int layoutResId) {
        super(layoutResId);
        htmlSpanner = WS2CommentMentionHelper.initHtmlSpanner();
    }

    public abstract void setData(ArrayList<DocComment> commentList, HashMap<String, DocCollaborator> collaboratorMap);

    public abstract void setCommentOption(CommentOption commentOption);

    /**
     * Empty marker type; each subclass declares a sub-interface with the callbacks it calls and
     * casts to it in setCommentOption.
     */
    public interface CommentOption {
    }
}
