/*
 * Binds the reply rows nested in a document comment row: avatar, rich text and time, with no name
 * view and no click handlers. One instance is created per parent row bind and filled through
 * setData with the parent adapter's collaborator map.
 */
package com.jalvovel.workspaceV2.subfolder.fragment.comment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvovia.common.view.CollaboratorView;
import com.jalvovel.zenvovia.foundation.time.ISODateTime;
import com.jalvovel.zenvovia.foundation.util.DateUtil;
import com.jalvovel.zenvovia.repository.workspace.entity.DocComment;
import com.jalvovel.zenvovia.repository.workspace.entity.collaborator.DocCollaborator;
import com.jalvovel.zenvovia.widget.htmlspanner.HtmlSpanner;
import com.jalvovel.zenvovia.workspace.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

public class WS2ReplyCommentAdapter extends BaseQuickAdapter<DocComment, BaseViewHolder> {
    private HashMap<String, DocCollaborator> collaboratorMap;
    /**
     * Each instance builds its own mention-aware spanner, since this class does not extend
     * BaseCommentAdapter.
     */
    protected HtmlSpanner htmlSpanner;

    public WS2ReplyCommentAdapter() {
        super(R.layout.fragment_reply_item_layout);
        htmlSpanner = WS2CommentMentionHelper.initHtmlSpanner();
    }

    public void setData(ArrayList<DocComment> commentList, HashMap<String, DocCollaborator> colMap) {
        // A null list or map makes this a no-op, so the adapter keeps whatever data it already
        // had.
        if (commentList != null && colMap != null) {
            this.collaboratorMap = colMap;
            setNewData(commentList);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DocComment comment) {
        // Creators missing from the map get a hidden avatar.
        DocCollaborator collaborator = collaboratorMap.get(comment.getCreateBy());
        helper.setVisible(R.id.reply_user_avatar_view, collaborator != null);
        if (collaborator != null) {
            CollaboratorView avatarView = helper.getView(R.id.reply_user_avatar_view);
            avatarView.setUserInfo(collaborator.getNameInitials(), collaborator.getPhotoUrl(), collaborator.getId());
        }
        helper.setText(R.id.reply_content_view, htmlSpanner.fromHtml(comment.getComment()));
        try {
            // Unlike the top-level adapters this uses parseUTC; a parse failure is logged and
            // leaves the time text untouched.
            helper.setText(R.id.reply_create_time_view, DateUtil.format(mContext, ISODateTime.parseUTC(comment.getCreateTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
