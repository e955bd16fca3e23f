/*
 * Binds each top-level document comment into a row: creator avatar, name, rich text, formatted
 * time, an optional page badge, and a nested, collapsible list of replies. Row actions go to a
 * CommentOption callback given through setCommentOption, which must be set before binding for the
 * reply, resolve and tap handlers to be installed. Whether replies are expanded is stored on each
 * DocComment, so the state is restored whenever a row is rebound. Comments whose isCurrentPage is
 * true get the resolved styling, their reply button does nothing and their resolve button calls
 * unResolveComment.
 */
package com.jalvovel.workspaceV2.subfolder.fragment.comment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvovia.common.view.CollaboratorView;
import com.jalvovel.zenvovia.foundation.time.ISODateTime;
import com.jalvovel.zenvovia.foundation.util.DateUtil;
import com.jalvovel.zenvovia.repository.workspace.entity.DocComment;
import com.jalvovel.zenvovia.repository.workspace.entity.collaborator.DocCollaborator;
import com.jalvovel.zenvovia.widget.CustomerLinearLayoutManager;
import com.jalvovel.zenvovia.widget.expandable.ExpandableLayout;
import com.jalvovel.zenvovia.workspace.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

public class WS2DocCommentsAdapter extends BaseCommentAdapter<DocComment, BaseViewHolder> {

    /**
     * Fixed at construction; when false, no reply, resolve or tap handlers are installed on
     * unresolved rows.
     */
    private boolean commentEnabled;
    /**
     * Maps creator id to collaborator; replaced only through setData and handed to each row's
     * reply adapter.
     */
    private HashMap<String, DocCollaborator> collaboratorMap;
    private CommentOption option;

    public WS2DocCommentsAdapter(boolean commentEnabled) {
        super(R.layout.fragment_doc_comment_item_layout);
        this.commentEnabled = commentEnabled;
    }

    @Override
    public void setCommentOption(BaseCommentAdapter.CommentOption commentOption) {
        this.option = (CommentOption) commentOption;
    }

    @Override
    public void setData(ArrayList<DocComment> commentList, HashMap<String, DocCollaborator> colMap) {
        // A call with either argument null is ignored, leaving the current list and map in place.
        if (commentList != null && colMap != null) {
            this.collaboratorMap = colMap;
            setNewData(commentList);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DocComment comment) {
        // Creators missing from the map get a hidden avatar.
        DocCollaborator collaborator = collaboratorMap.get(comment.getCreateBy());
        ArrayList<DocComment> replies = comment.getReplies();
        helper.setVisible(R.id.comment_user_avatar_view, collaborator != null);
        if (collaborator != null) {
            CollaboratorView avatarView = helper.getView(R.id.comment_user_avatar_view);
            avatarView.setUserInfo(collaborator.getNameInitials(), collaborator.getPhotoUrl(), collaborator.getId());
        }
        helper.setText(R.id.comment_user_name_view, comment.getCreateByUserFullName());
        helper.setText(R.id.comment_content_view, htmlSpanner.fromHtml(comment.getComment()));
        // A timestamp that fails to parse is only logged; the rest of the row still binds.
        try {
            helper.setText(R.id.comment_create_time_view, DateUtil.format(mContext, ISODateTime.parse(comment.getCreateTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        LinearLayout hideOrOpenRepliesContent = helper.getView(R.id.hide_or_open_replies_content);
        TextView hideOrOpenReplyView = helper.getView(R.id.hide_or_open_replies_view);
        ExpandableLayout replyContent = helper.getView(R.id.replies_content);
        // The toggle flips the flag stored on the comment and updates the label and panel at once,
        // so the choice survives recycling; the block below reapplies it on every bind. For
        // example, three collapsed replies show the view_replies text formatted with 3.
        hideOrOpenRepliesContent.setOnClickListener(v -> {
            if (!comment.isShowReply()) {
                comment.setShowReply(true);
                hideOrOpenReplyView.setText(R.string.hide_replies);
                replyContent.expand();
            } else {
                comment.setShowReply(false);
                hideOrOpenReplyView.setText(v.getContext().getString(R.string.view_replies, replies.size()));
                replyContent.collapse();
            }
        });

        TextView anchorPageNoView = helper.getView(R.id.comment_user_anchor_page_no_view);
        // The badge appears only for comments tied to an annotation; the stored page index is
        // zero-based, so index 0 is shown as page 1.
        if (!TextUtils.isEmpty(comment.getAnnotationId())) {
            anchorPageNoView.setVisibility(View.VISIBLE);
            anchorPageNoView.setText(mContext.getString(R.string.comment_page_index, comment.getPageIndex() + 1));
        } else {
            anchorPageNoView.setVisibility(View.GONE);
        }

        // A fresh reply adapter and layout manager are created on every bind and filled at the end
        // of this method.
        WS2ReplyCommentAdapter replyAdapter = new WS2ReplyCommentAdapter();
        LinearLayoutManager linearLayoutManager = new CustomerLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With null or empty replies the toggle is hidden; otherwise its label and the panel
        // follow the flag stored on the comment.
        if (replies != null && replies.size() > 0) {
            hideOrOpenRepliesContent.setVisibility(View.VISIBLE);
            if (comment.isShowReply()) {
                hideOrOpenReplyView.setText(R.string.hide_replies);
                replyContent.expand();
            } else {
                hideOrOpenReplyView.setText(mContext.getString(R.string.view_replies, replies.size()));
                replyContent.collapse();
            }
        } else {
            hideOrOpenRepliesContent.setVisibility(View.GONE);
        }
        RecyclerView replyRecyclerView = helper.getView(R.id.replies_recycler_view);
        replyRecyclerView.setLayoutManager(linearLayoutManager);
        replyRecyclerView.setAdapter(replyAdapter);

        FrameLayout allContentView = helper.getView(R.id.comment_all_content);
        TextView replyTv = helper.getView(R.id.comment_reply_view);
        TextView resolveTv = helper.getView(R.id.comment_resolve_view);
        LinearLayout commentContentView = helper.getView(R.id.comment_view_content);
        // The position is read at bind time and passed to the callbacks along with the comment.
        int position = helper.getAdapterPosition();
        // setClickable(false) must come after the toggle's listener was set, because setting a
        // click listener makes a view clickable again; the empty reply listener replaces any one
        // bound earlier to this recycled view.
        if (comment.isCurrentPage()) {
            hideOrOpenRepliesContent.setClickable(false);
            allContentView.setForeground(mContext.getResources().getDrawable(R.drawable
                    .resolved_foreground_bg));
            replyTv.setOnClickListener(v -> {
            });

            resolveTv.setText(mContext.getString(R.string.unResolve));
            resolveTv.setTextColor(mContext.getResources().getColor(R.color.common_comment_text_color));
            if (option != null) {
                resolveTv.setOnClickListener(v -> unResolveCommentAt(comment, position, v));
            }
        } else {
            hideOrOpenRepliesContent.setClickable(true);
            allContentView.setForeground(mContext.getResources().getDrawable(R.drawable
                    .unresolved_foreground_bg));
            resolveTv.setText(R.string.resolve);
            resolveTv.setTextColor(mContext.getResources().getColor(R.color.common_icon_color));

            // Without an option or with commenting off, the resolve listener is cleared and no
            // other listeners are set here, so a recycled row can keep those bound earlier.
            if (option != null && commentEnabled) {
                replyTv.setOnClickListener(v -> replyToCommentAt(comment, position, v));
                resolveTv.setOnClickListener(v -> resolveCommentAt(comment, position, v));
                commentContentView.setOnClickListener(this::cancelReplyClicked);
            } else {
                resolveTv.setOnClickListener(null);
            }
        }

        // Passing the same map lets replies resolve avatars the same way; null replies leave the
        // new nested adapter empty because its setData ignores them.
        replyAdapter.setData(replies, collaboratorMap);
    }

    private void unResolveCommentAt(DocComment item, int position, View v) {
        option.unResolveComment(item, position);
    }

    private void replyToCommentAt(DocComment item, int position, View v) {
        option.replyComment(item, position);
    }

    private void resolveCommentAt(DocComment item, int position, View v) {
        option.resolveComment(item, position);
    }

    private void cancelReplyClicked(View v) {
        option.cancelReply();
    }

    /**
     * Callbacks the host supplies; setCommentOption casts to this type, so passing any other
     * non-null implementation of the base marker throws ClassCastException.
     */
    public interface CommentOption extends BaseCommentAdapter.CommentOption {
        void unResolveComment(DocComment item, int position);

        void replyComment(DocComment item, int position);

        void replyReplyOfComment(DocComment item, int position);

        void resolveComment(DocComment item, int position);

        void cancelReply();
    }

}
