/*
 * Binds each folder-level comment into a row with creator avatar, name, rich text and formatted
 * time, without replies or page badges. The only action is a tap on the whole row, which asks the
 * CommentOption callback to cancel a reply; it is installed only when a callback is set and
 * commenting is enabled.
 */
package com.jalvovel.workspaceV2.subfolder.fragment.comment.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvovia.common.view.CollaboratorView;
import com.jalvovel.zenvovia.foundation.time.ISODateTime;
import com.jalvovel.zenvovia.foundation.util.DateUtil;
import com.jalvovel.zenvovia.repository.workspace.entity.DocComment;
import com.jalvovel.zenvovia.repository.workspace.entity.collaborator.DocCollaborator;
import com.jalvovel.zenvovia.workspace.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

public class WS2FolderCommentsAdapter extends BaseCommentAdapter<DocComment, BaseViewHolder> {
    private boolean commentEnabled;
    private HashMap<String, DocCollaborator> collaboratorMap;
    private CommentOption option;

    public WS2FolderCommentsAdapter(boolean commentEnabled) {
        super(R.layout.fragment_folder_comment_item_layout);
        this.commentEnabled = commentEnabled;
    }

    @Override
    public void setCommentOption(BaseCommentAdapter.CommentOption commentOption) {
        // Because of the cast, only null or an object implementing this class's CommentOption is
        // accepted without ClassCastException.
        this.option = (CommentOption) commentOption;
    }

    @Override
    public void setData(ArrayList<DocComment> commentList, HashMap<String, DocCollaborator> colMap) {
        // Either argument null makes the call a no-op, keeping the previous list and map.
        if (commentList != null && colMap != null) {
            this.collaboratorMap = colMap;
            setNewData(commentList);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DocComment comment) {
        // Creators absent from the map leave the avatar hidden; name, text and time are bound
        // regardless.
        DocCollaborator collaborator = collaboratorMap.get(comment.getCreateBy());
        helper.setVisible(R.id.comment_user_avatar_view, collaborator != null);
        if (collaborator != null) {
            CollaboratorView avatarView = helper.getView(R.id.comment_user_avatar_view);
            avatarView.setUserInfo(collaborator.getNameInitials(), collaborator.getPhotoUrl(), collaborator.getId());
        }
        helper.setText(R.id.comment_user_name_view, comment.getCreateByUserFullName());
        helper.setText(R.id.comment_content_view, htmlSpanner.fromHtml(comment.getComment()));
        // An unparsable creation time is logged and the time view is not updated by this bind.
        try {
            helper.setText(R.id.comment_create_time_view, DateUtil.format(mContext, ISODateTime.parse(comment.getCreateTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // When this condition fails no listener is set, so a recycled row view keeps whatever
        // listener it had before.
        if (option != null && commentEnabled) {
            helper.getView(R.id.comment_all_content).setOnClickListener(this::cancelReplyClicked);
        }
    }

    private void cancelReplyClicked(View v) {
        option.cancelReply();
    }

    public interface CommentOption extends BaseCommentAdapter.CommentOption {
        void cancelReply();
    }

}
