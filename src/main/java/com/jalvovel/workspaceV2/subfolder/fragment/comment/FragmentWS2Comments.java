/*
 * Shows the comment thread of a workspace document or folder, with an input bar for new comments,
 * replies and @-mentions of collaborators. After the view is created, the fragment wires its views
 * and sets up the mention list. It then reads the workspace setting, cached or fetched, which
 * enables the input and builds the adapter, and the adapter's setup starts the comment load. When
 * comments arrive, collaborators are fetched, and only then are both pushed into the adapter.
 * Posting, replying, resolving and unresolving go through WS2CommentsViewModel as Rx streams,
 * observed on the main thread and tied to the fragment's lifecycle; each success edits
 * docCommentArrayList and re-renders. The fields words, startWords, endWords and replyComment are
 * state shared by the text watcher, the adapter callbacks and the send path.
 */
package com.jalvovel.workspaceV2.subfolder.fragment.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.podcasting.service.AudioPlayer;
import com.zenvovia.common.util.DialogUtils;
import com.zenvovia.common.util.KeyBoardUtils;
import com.zenvovia.common.utility.NameUtils;
import com.zenvovia.common.view.CollaboratorView;
import com.zenvovia.common.view.KeyBoardHeightProvider;
import com.zenvovia.common.view.tab.content.ContentRecyclerView;
import com.jalvovel.zenvovia.adapter.collaborators.SearchCollaboratorAdapter;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.LocalBroadcastReceivers;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.podcasting.WSAudioPlayerPanel;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.imageservice.ImageSize;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientUserInfo;
import com.jalvovel.zenvovia.repository.workspace.entity.DocComment;
import com.jalvovel.zenvovia.repository.workspace.entity.collaborator.DocCollaborator;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;
import com.jalvovel.zenvovia.repository.workspace2.entity.EntitySetting;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2;
import com.jalvovel.zenvovia.widget.CircularRevealAnimation;
import com.jalvovel.zenvovia.widget.dialog.AlertOKCancelListener;
import com.jalvovel.zenvovia.workspace.R;
import com.jalvovel.workspaceV2.DataType;
import com.jalvovel.workspaceV2.WsUtils;
import com.jalvovel.workspaceV2.subfolder.fragment.KeyboardEvent;
import com.jalvovel.workspaceV2.subfolder.fragment.PropertyFragment;
import com.jalvovel.workspaceV2.subfolder.fragment.comment.adapter.BaseCommentAdapter;
import com.jalvovel.workspaceV2.subfolder.fragment.comment.adapter.WS2DocCommentsAdapter;
import com.jalvovel.workspaceV2.subfolder.fragment.comment.adapter.WS2FolderCommentsAdapter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import touch.ItemTouchListeners;

import workspace.symbol.SpEditText;

/**
 * Implements PropertyFragment so the host can shift the input bar and list through
 * changeViewLocation and resetViewLocation. It listens to its own reveal animation so that isShow
 * tracks whether the mention panel is open.
 */
public class FragmentWS2Comments extends BaseFragment implements PropertyFragment, CircularRevealAnimation.AnimationListener {

    public ContentRecyclerView docCommentRecyclerView;
    public LinearLayout editViewContent;
    public LinearLayout searchCollaboratorsContent;
    /**
     * Argument key under which newInstance stores the WS2CommentsVD and onCreate reads it back.
     */
    private static final String VIEW_DATA = "view_data";
    private SpEditText editReplyContent;
    private TextView editOwnerName;
    private TextView editSend;
    private TextView noMatchContent;
    private View view;
    private Context context;
    private LinearLayout noChannelsLayout;
    private BaseCommentAdapter adapter;
    private RelativeLayout commentLoading;
    private ProgressBar docCommentLoading;
    private WS2CommentsViewModel viewModel;
    private KeyBoardHeightProvider provider;
    private RelativeLayout editOwnerNameContent;
    /**
     * Null until the first collaborator load finishes; while null, the "@" trigger and the mention
     * filtering are skipped.
     */
    private ArrayList<DocCollaborator> docCollaborators;
    private SearchCollaboratorAdapter searchCollaboratorAdapter;
    private RecyclerView searchCollaboratorHistory;
    private CircularRevealAnimation circularRevealAnimation;
    private LocalBroadcastReceivers localBroadcastReceivers;
    /**
     * List behind the comment adapter. Adding a top-level comment replaces it with a new list;
     * replies and resolve changes overwrite one element in place.
     */
    private ArrayList<DocComment> docCommentArrayList = new ArrayList<>();
    /**
     * Index taken from the load result and scrolled to after collaborators arrive; a value of -1
     * is turned into 0 there.
     */
    private int targetPosition = 0;
    private View collaboratorsPoint;
    /**
     * Lowercased text up to and including the "@" that opened the search. It is stripped from
     * words to leave the query.
     */
    private String startWords;
    /**
     * Holds the lowercased full text at first, then is reduced to just the query typed after "@".
     */
    private String words;
    /**
     * Collaborators keyed by id, handed to the adapter together with the comments. It is null
     * until collaborators load.
     */
    private HashMap<String, DocCollaborator> map;
    private WS2CommentsVD commentsVD;
    private ArrayList<DocCollaborator> resultCollaborators = new ArrayList<>();
    /**
     * Read once from the edit text. A deletion whose first removed character is one of these keys
     * closes the mention panel.
     */
    private char[] reactKeys;
    /**
     * Comment that the next send replies to; it is read by sendComment and cleared by onReplyAdded
     * and cancelEdit.
     */
    private DocComment replyComment = null;
    /**
     * List index of the comment being replied to; onReplyAdded writes the updated comment back at
     * this index.
     */
    private int optionPosition = 0;
    /**
     * Start offset of the latest text change, recorded only when there are more than one
     * collaborator. startSearch splits the text at tempStart + 1.
     */
    private int tempStart = 0;
    /**
     * Text that followed the "@" when a search began mid-text; it is stripped from words so only
     * the typed query remains.
     */
    private String endWords;
    /**
     * Flipped only in the animation end callbacks, so it stays false while the show animation is
     * still running.
     */
    private boolean isShow = false;
    private Dialog alertDialog;
    /**
     * Added to the keyboard height to form the bottom margin of the loading overlay.
     */
    private int scrollMarginTop = 0;
    private KeyboardEvent keyboardEvent;

    /**
     * Closes the mention panel first. It then rewrites each mention's display text to its span
     * data, so the posted text carries the data and not what the user sees.
     */
    private void sendComment(View v) {

        hideView();
        String comment = editReplyContent.getText().toString();

        // for @ mentions

        for (SpEditText.SpanData spData : editReplyContent.getSpDatas()) {
            // If the whole text is exactly one mention's display text, the comment becomes that
            // span's data string. Otherwise every occurrence of each display text is replaced in
            // turn.
            comment = comment.contentEquals(spData.getDisplayText()) ? spData.getData().toString() :
                    comment.replace(spData.getDisplayText(), spData.getData());
        }

        // TextUtils.isEmpty treats null and "" alike; either one shows a tip toast and nothing is
        // posted.
        if (!TextUtils.isEmpty(comment)) {
            // A reply target is set only through the adapter's reply callbacks. It stays set until
            // a reply succeeds or the edit is cancelled, so a later plain send still goes out as
            // a reply while it is non-null.
            if (null != replyComment) {
                replyCommentOptions(replyComment, commentsVD.getDocumentId(), commentsVD.getVersionId(), comment, optionPosition);
            } else {
                addCommentOptions(commentsVD.getDocumentId(), commentsVD.getVersionId(), comment);
            }
        } else {
            UIViewUtils.showToast(context, v.getContext().getString(R.string.empty_comment_post_tip));
        }

    }

    /**
     * Clearing the comment id means that later loadDocComments calls, such as the NewNote reload,
     * pass an empty id. The list is not rendered here; getDocCollaborations renders it once
     * collaborators arrive, so if that call returns early because the service is down, the loaded
     * comments stay off screen.
     */
    private void onCommentsLoaded(TargetDocComment targetDocComment) throws Exception {
        commentsVD.setWsCommentId("");
        docCommentArrayList.clear();
        docCommentArrayList.addAll(targetDocComment.getComments());
        targetPosition = targetDocComment.getTargetPosition();
        getDocCollaborations();

    }

    /**
     * Runs through commentLoading.post, called from postShowLoading, so the visibility change
     * happens on the UI thread.
     */
    private void showCommentLoading() {
        commentLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the input and the reply target, then puts the new reply at the front of the target's
     * replies. For example, replies [r1, r2] become [new, r1, r2], and the target is written back
     * at position.
     */
    private void onReplyAdded(DocComment target, int position, DocComment doccomment) throws Exception {
        editReplyContent.setText("");
        editReplyContent.clearFocus();
        editOwnerNameContent.setVisibility(View.GONE);
        replyComment = null;
        hideSoftKeyBoard(true);
        ArrayList<DocComment> replies = new ArrayList<>();
        replies.add(doccomment);
        if (null != target.getReplies() && target.getReplies().size() > 0) {
            replies.addAll(target.getReplies());
        }
        target.setReplies(replies);
        target.setShowReply(target.isShowReply());
        // The position is the one the adapter passed when the reply started, so an element must
        // still exist at that index.
        docCommentArrayList.set(position, target);
        setCommentsView();

    }

    /**
     * Delegates to setResolveView with isResolved set to true.
     */
    private void onCommentResolved(int position, DocComment target, DocComment doccomment) throws Exception {
        setResolveView(position, target, doccomment, true);

    }

    /**
     * Posted from showLoading, which the view model receives as the start callback for loads,
     * replies and resolve changes.
     */
    private void showCommentLoadingIndicator() {
        commentLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the mention panel and input bar above the keyboard. When the audio bar shows, the
     * keyboard is up and the activity is not WSAudioPlayerPanel, the lift is reduced by 80dp for
     * the panel and 60dp for the bar. For example, with a keyboard of 800px at 3x density, the
     * panel margin is 800 - 240 = 560 and the bar moves by 180 - 800 = -620. A height of 0 resets
     * both.
     */
    private void adjustForKeyboardHeight(Activity activity, int keyboardHeight) {
        RelativeLayout.LayoutParams editContentParams = (RelativeLayout.LayoutParams) searchCollaboratorsContent.getLayoutParams();
        if (AudioPlayer.get().isShowingBar() && keyboardHeight > 0 && !(activity instanceof WSAudioPlayerPanel)) {
            editContentParams.setMargins(0, 0, 0, keyboardHeight - ScreenUtil.dpToPx(80));
            editViewContent.setTranslationY(ScreenUtil.dpToPx(60) - keyboardHeight);
        } else {
            editContentParams.setMargins(0, 0, 0, keyboardHeight);
            editViewContent.setTranslationY(-keyboardHeight);
        }

        searchCollaboratorsContent.setLayoutParams(editContentParams);
        // Looked up again from the root view if the field has not been assigned yet.
        if (commentLoading == null) {
            commentLoading = view.findViewById(R.id.doc_comment_loading);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commentLoading.getLayoutParams();
        // The bottom margin of the loading overlay is the keyboard height plus scrollMarginTop,
        // set by the host.
        layoutParams.setMargins(0, 0, 0, keyboardHeight + scrollMarginTop);
        commentLoading.setLayoutParams(layoutParams);

    }

    private void onCommentUnresolved(int position, DocComment target, DocComment newComment) throws Exception {
        setResolveView(position, target, newComment, false);

    }

    /**
     * When the service is down, a dialog is shown and nothing is sent. postShowLoading and
     * hideShowLoading are passed to the view model as callbacks; they also turn the send button
     * off and back on. Errors are only printed.
     */
    private void addCommentOptions(String docId, String vid, String comment) {
        if (!checkServiceAvailableWithDialog())
            return;
        viewModel.addComment(docId, vid, comment, this::postShowLoading, this::hideShowLoading).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(this::onCommentAdded, Throwable::printStackTrace);

    }

    /**
     * A null result is ignored. The new comment goes first: [c1, c2] becomes [new, c1, c2].
     */
    private void onCommentAdded(DocComment doccomment) throws Exception {
        if (null == doccomment)
            return;
        hideSoftKeyBoard(true);
        editReplyContent.setText("");
        editReplyContent.clearFocus();
        editOwnerNameContent.setVisibility(View.GONE);
        ArrayList<DocComment> hldcomments = new ArrayList<>();
        hldcomments.add(doccomment);
        if (null != docCommentArrayList && docCommentArrayList.size() > 0) {
            hldcomments.addAll(docCommentArrayList);
        }
        // The field is replaced by a new list rather than changed in place.
        docCommentArrayList = hldcomments;
        setCommentsView();

    }

    /**
     * Returns false with no toast when detached, and with a toast when SeismicServiceMonitor
     * reports the service is down. Loads and resolve changes use this; add and reply use the
     * dialog variant.
     */
    private boolean checkServiceAvailable() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showToast(activity, getResources().getString(R.string.error_connection_lost_txt));
            return false;
        }
        return true;
    }

    /**
     * Dialog variant of checkServiceAvailable. Its confirm button drops focus and hides the
     * keyboard but keeps the draft text.
     */
    private boolean checkServiceAvailableWithDialog() {
        if (null == getActivity()) {
            return false;
        }
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            DialogUtils.showTipSingleDialog(getActivity(), getString(R.string.dialog_title_alert), getString(R.string.dialog_description_network_alert), false, null, new AlertOKCancelListener() {
                @Override
                public void onConfirmClick(Dialog dialog, View view, String editText) {
                    editReplyContent.clearFocus();
                    hideSoftKeyBoard(false);
                }

                @Override
                public void onCancelClick(Dialog dialog, View view, String editText) {

                }
            });
            return false;
        }
        return true;
    }

    /**
     * Driven by the workspace setting's isEnableComment flag.
     */
    private void commentEnable(boolean isEnable) {
        editReplyContent.setEnabled(isEnable);
        editSend.setEnabled(isEnable);
    }

    /**
     * Uses setClickable, not setEnabled, so it is separate from commentEnable. The isAdded check
     * guards getResources, which needs the fragment attached.
     */
    private void disableSendView() {
        editSend.setClickable(false);
        if (this.isAdded())
            editSend.setTextColor(getResources().getColor(R.color.empty_content_text));

    }

    /**
     * The raw list is assigned without a type check. The id map keeps the last collaborator for
     * any duplicate id. Rendering and scrolling happen here, after comments and collaborators are
     * both present.
     */
    private void onCollaboratorsLoaded(ArrayList collaborators) throws Exception {
        docCollaborators = collaborators;
        map = new HashMap<>();
        for (DocCollaborator docCollaborator : docCollaborators) {
            map.put(docCollaborator.getId(), docCollaborator);
        }

        setCommentsView();
        // -1 becomes 0; any other index is used as it is.
        ContentRecyclerView.smoothMoveToPosition(docCommentRecyclerView,  targetPosition == -1 ? targetPosition + 1 : targetPosition);
    }

    /**
     * Restores clickability and applies the theme's custom color.
     */
    private void enableSendView() {
        editSend.setClickable(true);
        editSend.setTextColor(SMTheme.sharedInstance().getCustomColor());
    }

    /**
     * Called after comments load and each time the fragment becomes visible to the user.
     */
    private void getDocCollaborations() {
        if (!checkServiceAvailable())
            return;
        viewModel.collaborators(commentsVD.getDocumentId()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(this::onCollaboratorsLoaded, Throwable::printStackTrace);

    }

    /**
     * Posts the hide so it runs on the UI thread after the current message.
     */
    private void hideLoading() {
        commentLoading.post(this::hideCommentLoading);
    }

    /**
     * Counterpart of postShowLoading; it makes send clickable again whatever the current text is.
     */
    private void hideShowLoading() {

        commentLoading.post(this::hideCommentLoadingIndicator);
        enableSendView();

    }

    /**
     * peekDecorView returns null before the window decor exists; in that case neither the keyboard
     * nor the reply header is hidden. Text is cleared, and focus dropped, only when isClearText is
     * set and the field is not empty.
     */
    private void hideSoftKeyBoard(boolean isClearText) {

        Activity activity = getActivity();
        if (activity == null)
            return;
        View v = activity.getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            editOwnerNameContent.setVisibility(View.GONE);

        }
        if (isClearText) {
            if (editReplyContent.getText().toString().length() > 0) {
                editReplyContent.setText("");
                editReplyContent.clearFocus();
            }
        }

    }

    /**
     * Runs the hide animation only when the panel is marked shown; isShow itself is reset in
     * onHideAnimationEnd.
     */
    private void hideView() {
        if (isShow) {
            circularRevealAnimation.hide(collaboratorsPoint, searchCollaboratorsContent);
        }
    }

    private void hideCommentLoading() {
        commentLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Picks the folder or document adapter from isFolder. The folder option only dismisses the
     * input; the document option handles reply, cancel, resolve and unresolve.
     */
    private void initCommentList(boolean enable) {
        FragmentActivity activity = getActivity();
        if (null != activity) {
            LinearLayoutManager lm = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            docCommentRecyclerView.setLayoutManager(lm);
            // Touch handling for list items, built with the stored context.
            docCommentRecyclerView.addOnItemTouchListener(new ItemTouchListeners.ItemTouchListener(context));
            adapter = commentsVD.isFolder() ? new WS2FolderCommentsAdapter(enable) : new WS2DocCommentsAdapter(enable);
            adapter.setCommentOption(commentsVD.isFolder() ? (WS2FolderCommentsAdapter.CommentOption) this::dismissReplyInput :
                    new WS2DocCommentsAdapter.CommentOption() {
                        @Override
                        public void cancelReply() {
                            editReplyContent.clearFocus();
                            hideSoftKeyBoard(false);
                        }

                        @Override
                        public void replyComment(DocComment doccomment, int position) {

                            // Stores the target and its index for sendComment, then focuses the
                            // input with a "reply to" header.
                            replyComment = doccomment;
                            optionPosition = position;
                            showSoftKeyBoard(doccomment);
                        }

                        @Override
                        public void replyReplyOfComment(DocComment doccomment, int position) {

                            // A reply to a reply uses the same flow; the position is whatever the
                            // adapter passed for that item.
                            replyComment = doccomment;
                            optionPosition = position;
                            showSoftKeyBoard(replyComment);
                        }

                        @Override
                        public void resolveComment(DocComment doccomment, int position) {
                            resolveCommentOptions(doccomment, commentsVD.getDocumentId(), commentsVD.getVersionId(), position);

                        }

                        @Override
                        public void unResolveComment(DocComment doccomment, int position) {
                            // This sends the comment passed in. If it is null,
                            // unResolveCommentOptions returns without doing anything.
                            unResolveCommentOptions(doccomment, commentsVD.getDocumentId(), commentsVD.getVersionId(), position);

                        }
                    });
            docCommentRecyclerView.setAdapter(adapter);
        }
        // This check runs even when the activity was null and no adapter was set. When offline,
        // the empty layout shows and no load starts.
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showToast(getActivity(), getResources().getString(R.string.error_connection_lost_txt));
            noChannelsLayout.setVisibility(View.VISIBLE);
        } else {
            loadDocComments(commentsVD.getDocumentId());
        }
    }

    private void initCommentState() {

        // Cached workspace settings are used when they exist. Otherwise they are fetched once and
        // cached before the input is enabled and the list is built. A failed fetch is logged.
        if (null != getUserContext().getWsV2Setting()) {
            commentEnable(getUserContext().getWsV2Setting().isEnableComment());
            initCommentList(getUserContext().getWsV2Setting().isEnableComment());
        } else {
            viewModel.getSetting().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<EntitySetting>() {
                @Override
                public void accept(EntitySetting result) throws Exception {
                    // Saving to the user context lets later calls to initCommentState and
                    // alertCommentPermissionDialog use the cached setting.
                    getUserContext().saveWSV2Settings(result);
                    commentEnable(result.isEnableComment());
                    initCommentList(result.isEnableComment());

                }
            }, Throwable::printStackTrace);

        }

    }

    private void initSearchCollaborator() {
        searchCollaboratorAdapter = new SearchCollaboratorAdapter();
        // Picking a collaborator from the search list inserts it as a mention through
        // insertMention.
        searchCollaboratorAdapter.SearchCollaboratorOption(FragmentWS2Comments.this::insertMention);
        searchCollaboratorHistory.setLayoutManager(new LinearLayoutManager(context));
        searchCollaboratorHistory.setAdapter(searchCollaboratorAdapter);
    }

    /**
     * Binds views from the inflated layout and installs the listeners for input, send, and list
     * scrolling.
     */
    private void initView() {
        docCommentRecyclerView = view.findViewById(R.id.doc_comment_list);
        noChannelsLayout = view.findViewById(R.id.doc_comment_no_channels);
        editViewContent = view.findViewById(R.id.edit_view_content);
        editOwnerNameContent = view.findViewById(R.id.edit_owner_name_content);
        editOwnerName = view.findViewById(R.id.edit_owner_name);
        ImageView cancelEdit = view.findViewById(R.id.cancel_edit);
        CollaboratorView userAvatar = view.findViewById(R.id.edit_user_avatar);
        editReplyContent = view.findViewById(R.id.edit_reply_content);
        editSend = view.findViewById(R.id.edit_send);
        // Read once here, so the keys in effect are the ones the edit text reports at view
        // creation.
        reactKeys = editReplyContent.getReactKeys();
        searchCollaboratorHistory = view.findViewById(R.id.rv_comment_search_collaborator_history);
        noMatchContent = view.findViewById(R.id.no_match_content);
        searchCollaboratorsContent = view.findViewById(R.id.comment_search_collaborators_content);
        commentLoading = view.findViewById(R.id.doc_comment_loading);
        docCommentLoading = view.findViewById(R.id.doc_comment_progress);
        // Tints the progress spinner with the theme color when it has an indeterminate drawable.
        Drawable drawable = docCommentLoading.getIndeterminateDrawable();
        if (drawable != null)
            drawable.setColorFilter(SMTheme.sharedInstance().getCustomColor(), PorterDuff.Mode.SRC_IN);
        collaboratorsPoint = view.findViewById(R.id.collaborators_point);
        EntityClientUserInfo userInfo = getUserContext().getUserInfo();
        userAvatar.setUserInfo(NameUtils.getNameInitials(userInfo),
                ImageService.appendImageSize(userInfo.getThumbnailRelativePathWithSignature(), ImageSize.SmallMedium), userInfo.getUserId());
        cancelEdit.setOnClickListener(this::cancelEdit);
        noChannelsLayout.setOnClickListener(this::clearReplyFocus);

        // Focus and click both show the keyboard with the default "write comment" header.
        editReplyContent.setOnFocusChangeListener(this::onReplyFocusChanged);
        editReplyContent.setKeyReactListener(this::onReactKey);
        editReplyContent.setOnClickListener(this::onReplyClick);
        editReplyContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // When count is at least 1, characters starting at start are being removed or
                // replaced. If the first one is a react key, the panel closes; for example,
                // deleting the "@" from "hi @" does this.
                String text = s.toString().toLowerCase();
                for (char key : reactKeys) {
                    char ch = key;
                    if (count >= 1 && !TextUtils.isEmpty(text) && ch == text.charAt(start)) {
                        hideView();
                        break;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text clears old results and returns before the adapter is updated.
                if (TextUtils.isEmpty(s)) {
                    //clean search old data.
                    resultCollaborators.clear();
                    return;
                }
                // With exactly one collaborator, words and tempStart are not refreshed, so the
                // checks below see their previous values.
                if (null != docCollaborators && docCollaborators.size() > 1) {
                    tempStart = start;
                    words = s.toString().toLowerCase();

                }

                // Text ending in "@" starts a search. For "hi @", startWords becomes "hi @",
                // endWords is reset and the panel opens.
                if (null != docCollaborators && docCollaborators.size() > 0 && !TextUtils.isEmpty(words) && words.length() >= 1 && words.substring(words.length() - 1).equals("@")) {
                    startWords = words;
                    endWords = "";
                    showView();
                }

                // Removing the prefix leaves the query: "hi @an" minus "hi @" gives "an". replace
                // removes every occurrence, not just the leading one.
                if (!TextUtils.isEmpty(startWords) && !TextUtils.isEmpty(words)) {
                    words = words.replace(startWords, "");
                }

                // Removes the text that followed the cursor when the search began mid-text, as set
                // by startSearch.
                if (!TextUtils.isEmpty(endWords) && !TextUtils.isEmpty(words)) {
                    words = words.replace(endWords, "");
                }

                // Filtering happens only while the panel is marked shown; otherwise the previous
                // results are sent to the adapter unchanged.
                if (isShow) {
                    if (null != resultCollaborators) {
                        resultCollaborators.clear();
                        if (null != docCollaborators && docCollaborators.size() > 0) {
                            for (DocCollaborator tmpCollaborator : docCollaborators) {
                                // A bare "@" query returns from onTextChanged entirely, skipping
                                // the adapter update below.
                                if (words.equals("@")) {
                                    return;
                                }
                                // A query of one space is cleared and the panel hidden. The empty
                                // query that follows matches every collaborator, because
                                // contains("") is true.
                                if (words.equals(" ")) {
                                    words = "";
                                    hideView();
                                }
                                //support first name,last name,email
                                if (tmpCollaborator.getFullName().toLowerCase().contains(words) || tmpCollaborator.getEmail().toLowerCase().contains(words)) {
                                    resultCollaborators.add(tmpCollaborator);
                                }
                            }
                            if (null != resultCollaborators && resultCollaborators.size() > 0) {
                                noMatchContent.setVisibility(View.GONE);
                            } else {
                                noMatchContent.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                }
                // Runs even when the panel is closed; the adapter receives the current results
                // together with the query.
                searchCollaboratorAdapter.setData(resultCollaborators, words, true);


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is clickable only while the field has text.
                if (TextUtils.isEmpty(s)) {
                    disableSendView();
                } else {
                    enableSendView();
                }

            }
        });

        editSend.setOnClickListener(this::sendComment);
        // Starting a drag drops focus and hides the keyboard but keeps the draft.
        docCommentRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                // SCROLL_STATE_DRAGGING 1
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    editReplyContent.clearFocus();
                    hideSoftKeyBoard(false);

                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
        });
    }

    private void hideCommentLoadingIndicator() {
        commentLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Passes the target comment id from the view data, which onCommentsLoaded clears afterwards,
     * plus the loading show and hide callbacks.
     */
    private void loadDocComments(String docId) {
        if (!checkServiceAvailable())
            return;
        viewModel.loadComments(docId, commentsVD.getWsCommentId(), this::showLoading, this::hideLoading).
                observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).
                subscribe(this::onCommentsLoaded, Throwable::printStackTrace);
    }

    /**
     * Option callback for the folder adapter: drops focus and hides the keyboard, keeping the
     * text.
     */
    private void dismissReplyInput() {
        editReplyContent.clearFocus();
        hideSoftKeyBoard(false);
    }

    /**
     * When the view data has no space id, it fetches the content on the io scheduler and blocks
     * the calling thread until it finishes. Any error leaves the content null, so dataType stays
     * null.
     */
    @SuppressLint({"AutoDispose", "CheckResult"})
    public static FragmentWS2Comments newInstance(WS2CommentsVD data, UserContext context) {
        if (data.getSpaceId() == null) {
            RepoWorkSpace2 repository = new RepoWorkSpace2(context.getCredential());
            // A one-element array serves as a mutable holder, because lambdas can only capture
            // effectively final locals.
            final EntityWSContentV2[] entityWSContentV2 = new EntityWSContentV2[1];
            repository.getContent(context.getCredential().getTenant(), data.getDocumentId()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingSubscribe(
                    t -> entityWSContentV2[0] = t,
                    t -> entityWSContentV2[0] = null
            );
            DataType dataType = null;
            // The CRM tab's root items are stored as "CRM"; the other tabs' items and items in
            // folders use the private space.
            if (entityWSContentV2[0] != null && "CRM".equals(entityWSContentV2[0].getDataType())) {
                dataType = DataType.FromCRM;
            }

            // WsUtils resolves the space id from the data type, which is FromCRM or null, and the
            // user context.
            data.setSpaceId(WsUtils.INSTANCE.getSpaceId(dataType, context));
        }
        FragmentWS2Comments fragmentWS2Comments = new FragmentWS2Comments();
        Bundle arguments = new Bundle();
        // Stored with putSerializable, so WS2CommentsVD must be Serializable; onCreate reads it
        // back under the same key.
        arguments.putSerializable(VIEW_DATA, data);
        fragmentWS2Comments.setArguments(arguments);
        return fragmentWS2Comments;

    }

    /**
     * Inserts the collaborator as a colored span, passing the current query words. It then closes
     * the panel and resets startWords and endWords so the next "@" starts a fresh search.
     */
    private void insertMention(DocCollaborator tmpCollaborator) {
        editReplyContent.insertSpanData(tmpCollaborator, true, words, 0,
                new ForegroundColorSpan(SMTheme.sharedInstance().getCustomColor()));
        hideView();
        startWords = "";
        endWords = "";

    }

    /**
     * Send stays unclickable until hideShowLoading runs at the end of an add.
     */
    private void postShowLoading() {
        commentLoading.post(this::showCommentLoading);
        disableSendView();
    }

    /**
     * Clearing replyComment makes the next send a new top-level comment.
     */
    private void cancelEdit(View v) {
        replyComment = null;
        hideSoftKeyBoard(true);
        editReplyContent.setText("");
        editReplyContent.clearFocus();
        editOwnerNameContent.setVisibility(View.GONE);

    }

    /**
     * Registered in onCreate and unregistered in onDestroy. A "NewNote" broadcast whose ContentId
     * matches this document shows the loader and reloads the comments; other documents are
     * ignored.
     */
    private void registerBroadcast() {
        if (localBroadcastReceivers == null) {
            localBroadcastReceivers = new LocalBroadcastReceivers(getContext());
        }
        localBroadcastReceivers.register("NewNote", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String contentId = intent.getStringExtra("ContentId");
                if (contentId.equals(commentsVD.getDocumentId())) {
                    showLoading();
                    loadDocComments(commentsVD.getDocumentId());
                }
            }
        });

    }

    /**
     * Uses showLoading and hideLoading, not the send-button variants, so send stays clickable
     * during a reply. On success, onReplyAdded updates the target at position.
     */
    private void replyCommentOptions(DocComment target, String docId, String vid, String comment, int position) {

        if (!checkServiceAvailableWithDialog()) {
            return;
        }

        // A failed reply is logged.
        viewModel.replyComment(target, docId, vid, comment, this::showLoading, this::hideLoading).
                observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).
                subscribe((doccomment -> onReplyAdded(target, position, doccomment)), Throwable::printStackTrace);

    }

    /**
     * Does nothing when offline or when target is null. On success, the target at position is
     * marked resolved.
     */
    private void resolveCommentOptions(DocComment target, String docId, String vid, int position) {
        if (!checkServiceAvailable() || null == target)
            return;

        viewModel.resolveComment(target, docId, vid, this::showLoading, this::hideLoading).
                observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).
                subscribe((doccomment -> onCommentResolved(position, target, doccomment)), Throwable::printStackTrace);

    }

    /**
     * Pushes the list and collaborator map to the adapter; the map can still be null before
     * collaborators load. INVISIBLE rather than GONE keeps the empty layout's space.
     */
    private void setCommentsView() {
        adapter.setData(docCommentArrayList, map);
        noChannelsLayout.setVisibility(docCommentArrayList.size() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets the current-page and resolved flags from isResolved, then puts the returned comment in
     * front of the existing replies. For example, [r1] becomes [returned, r1], and the target is
     * written back at position.
     */
    private void setResolveView(int position, DocComment target, DocComment doccomment, boolean isResolved) {
        target.setCurrentPage(isResolved);
        target.setResolved(isResolved);
        ArrayList<DocComment> hldComments = new ArrayList<>();
        hldComments.add(doccomment);
        if (null != target.getReplies() && target.getReplies().size() > 0) {
            hldComments.addAll(target.getReplies());
        }
        target.setReplies(hldComments);
        docCommentArrayList.set(position, target);
        setCommentsView();

    }

    /**
     * Start callback for loads, replies and resolve changes; the work is posted to the UI thread.
     */
    private void showLoading() {
        commentLoading.post(this::showCommentLoadingIndicator);

    }

    /**
     * A non-null comment shows a "reply to" header with its author's name; null shows "write
     * comment". requestFocus comes before the header is set, so if the focus listener runs and
     * writes the default header, the reply header set next replaces it.
     */
    private void showSoftKeyBoard(DocComment docComment) {
        if (null != docComment) {
            editReplyContent.requestFocus();
            editOwnerNameContent.setVisibility(View.VISIBLE);
            editOwnerName.setText(getString(R.string.reply_comment, docComment.getCreateByUserFullName()));
        } else {
            editReplyContent.requestFocus();
            editOwnerNameContent.setVisibility(View.VISIBLE);
            editOwnerName.setText(R.string.write_comment);
        }

        // The host's keyboard listener is told before the activity check, so it is notified even
        // when the fragment is detached.
        if (keyboardEvent != null) {
            keyboardEvent.display(true);
        }
        Activity activity = getActivity();
        if (activity == null)
            return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editReplyContent, InputMethodManager.SHOW_FORCED);
        }

    }

    /**
     * Starts the reveal only when not already marked shown; isShow is set at the end of the
     * animation.
     */
    private void showView() {
        if (!isShow) {
            circularRevealAnimation.show(collaboratorsPoint, searchCollaboratorsContent);
        }

    }

    private void startSearch() {

        if (null != docCollaborators && docCollaborators.size() > 1) {
            if (words.length() > 1 && words.length() > tempStart + 1) {
                endWords = words.substring(tempStart + 1, words.length());
                startWords = words.substring(0, tempStart + 1);
                if (startWords.length() >= 1 && startWords.substring(startWords.length() - 1).equals("@")) {
                    showView();
                }
            } else {
                if (words.equals("@")) {
                    startWords = "@";

                }
                showView();
            }

        }

    }

    /**
     * Creates a new height provider on each call; setUserVisibleHint(false) closes it. Each height
     * change is applied through adjustForKeyboardHeight.
     */
    private void syncKeyBoardListener() {

        Activity activity = getActivity();
        if (null == activity)
            return;

        provider = new KeyBoardHeightProvider(activity);
        provider.sync().setHeightListener(keyboardHeight -> {
            adjustForKeyboardHeight(activity, keyboardHeight);
        });
    }

    private void clearReplyFocus(View v) {
        editReplyContent.clearFocus();
        hideSoftKeyBoard(false);

    }

    private void unResolveCommentOptions(DocComment target, String docId, String vid, int position) {

        if (!checkServiceAvailable() || null == target) {
            return;
        }

        viewModel.unResolveComment(target, docId, vid, this::showLoading, this::hideLoading).
                observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(doccomment -> onCommentUnresolved(position, target, doccomment), Throwable::printStackTrace);

    }

    /**
     * Gaining focus shows the keyboard with the default header; losing focus does nothing.
     */
    private void onReplyFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            showSoftKeyBoard(null);
        }

    }

    /**
     * Only the "@" key starts a collaborator search.
     */
    private void onReactKey(String key) {
        if ("@".equals(key)) {
            startSearch();
        }

    }

    private void onReplyClick(View v){
        showSoftKeyBoard(null);
    }

    /**
     * Shows the warning only when a setting is cached and comments are disabled. Both buttons
     * simply dismiss it.
     */
    public void alertCommentPermissionDialog() {

        if (null != getUserContext().getWsV2Setting()) {
            if (!getUserContext().getWsV2Setting().isEnableComment()) {
                DialogUtils.showWaringDialog(getActivity(), alertDialog,
                        getString(R.string.dialog_tip), getString(R.string.prompt_ok_button), getString(R.string.disable_comment), false, null, new AlertOKCancelListener() {
                            @Override
                            public void onCancelClick(Dialog dialog, View view, String editText) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onConfirmClick(Dialog dialog, View view, String editText) {
                                dialog.dismiss();
                            }
                        }).setCanceledOnTouchOutside(false);
            }
        }

    }

    /**
     * Falls back to getContext when onAttach has not stored one yet. The offset is 60dp converted
     * to pixels.
     */
    @Override
    public void changeViewLocation(int height) {
        if (context == null) {
            context = getContext();
        }
        if (context != null) {
            resetViewLocation(height, ScreenUtil.dip2px(context, 60));
        }
    }

    /**
     * Dismisses the permission dialog only when one exists and is showing.
     */
    public void dismissCommentPermissionDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Kept for building views and toasts before a view exists.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The arguments must contain VIEW_DATA, set by newInstance. The keyboard listener starts here
     * only if the fragment is already visible; otherwise setUserVisibleHint starts it later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commentsVD = (WS2CommentsVD) getArguments().get(VIEW_DATA);
        viewModel = ViewModelProviders.of(this).get(WS2CommentsViewModel.class);
        viewModel.init(getUserCredential(), getUserContext().getCredential().getTenant(), commentsVD.getSpaceId());
        circularRevealAnimation = new CircularRevealAnimation();
        circularRevealAnimation.setAnimationListener(this);
        registerBroadcast();
        if (getUserVisibleHint()) {
            syncKeyBoardListener();
        }

    }

    /**
     * A new alert dialog is created with each view, for use by alertCommentPermissionDialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ws2_comments, container, false);
        alertDialog = new Dialog(getContext(), R.style.AlertIOSStyle);
        return view;
    }

    /**
     * Broadcast receivers live from onCreate until here, longer than the view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (localBroadcastReceivers != null) {
            localBroadcastReceivers.unregisterAll();
        }
    }

    /**
     * Nulling view makes later calls to resetViewLocation return early.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideSoftKeyBoard(false);
        view = null;
    }

    /**
     * Marks the panel hidden only once the hide animation has finished.
     */
    @Override
    public void onHideAnimationEnd() {
        isShow = false;

    }

    /**
     * After the panel is revealed, focus returns to the input and the keyboard is opened.
     */
    @Override
    public void onShowAnimationEnd() {
        editReplyContent.requestFocus();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyBoardUtils.openKeyboard(activity, editReplyContent);
        }
        isShow = true;
    }

    /**
     * Order matters: initView binds the views the next two steps use, and initCommentState then
     * builds the adapter and starts loading.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initSearchCollaborator();
        initCommentState();
    }

    /**
     * The input bar's bottom margin equals height, and the list sits offset above it. For example,
     * height 300 with offset 180 gives the list a bottom margin of 480.
     */
    @Override
    public void resetViewLocation(int height, int offset) {
        if (view == null) {
            return;
        }
        if (editViewContent == null) {
            editViewContent = view.findViewById(R.id.edit_view_content);
        }
        RelativeLayout.LayoutParams editLinearLayoutParams = (RelativeLayout.LayoutParams) editViewContent.getLayoutParams();
        editLinearLayoutParams.setMargins(0, 0, 0, height);

        editViewContent.setLayoutParams(editLinearLayoutParams);
        if (docCommentRecyclerView == null) {
            docCommentRecyclerView = view.findViewById(R.id.doc_comment_list);
        }
        RelativeLayout.LayoutParams docCommentListParams = (RelativeLayout.LayoutParams) docCommentRecyclerView.getLayoutParams();
        docCommentListParams.setMargins(0, 0, 0, height + offset);
        docCommentRecyclerView.setLayoutParams(docCommentListParams);
    }

    /**
     * Notified whenever showSoftKeyBoard runs.
     */
    public void setKeyboardEvent(KeyboardEvent keyboardEvent) {
        this.keyboardEvent = keyboardEvent;
    }

    /**
     * Extra bottom margin that adjustForKeyboardHeight adds to the loading overlay.
     */
    public void setScrollMarginTop(int scrollMarginTop) {
        this.scrollMarginTop = scrollMarginTop;
    }

    /**
     * This can be called before onCreate, when commentsVD is still null, so the collaborator
     * reload is guarded. Hiding the fragment closes the keyboard and the height provider.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (commentsVD != null) {
                getDocCollaborations();
            }
            syncKeyBoardListener();
        } else {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            KeyBoardUtils.closeKeyboard(activity, editReplyContent);

            if (provider != null) {
                provider.close();
            }
        }
    }
}
