/*
 * Loads, posts and resolves comments on a workspace item, and lists its collaborators, as RxJava
 * streams. init must run first: it creates the RepoWorkSpace2 client and stores the tenant and an
 * optional space id. Every request method except getSetting and getWorkSpaceId calls checkInit.
 * Each request first resolves the item's space id through getWorkSpaceId, which caches it in a
 * field shared by all later calls, then runs the repository call on the IO scheduler. Fetched
 * comments are mapped and arranged into a TargetDocComment of unresolved top-level threads.
 */
package com.jalvovel.workspaceV2.subfolder.fragment.comment;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;

import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.workspace.entity.DocComment;
import com.jalvovel.zenvovia.repository.workspace.entity.collaborator.DocCollaborator;
import com.jalvovel.zenvovia.repository.workspace2.EntityItemLocation;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;
import com.jalvovel.zenvovia.repository.workspace2.entity.EntitySetting;
import com.jalvovel.zenvovia.workspace.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WS2CommentsViewModel extends AndroidViewModel {

    /**
     * Null until init; checkInit throws while it is null.
     */
    private RepoWorkSpace2 workSpace;

    private String tenant;

    /**
     * Cached space id, seeded by init and filled by fetchSpaceId when empty; every later request
     * reuses it.
     */
    private String spaceId;

    public WS2CommentsViewModel(Application application) {
        super(application);
    }

    // With more than one collaborator, puts the "Contributors" and "All" group entries at the top.
    static ArrayList<DocCollaborator> addDefaultCollaborators(ArrayList<DocCollaborator> list) throws Exception {
        // Lists of zero or one collaborator are returned unchanged. Both inserts go to index 0, so
        // Contributors ends up before All: [x, y] becomes [Contributors, All, x, y].
        if (list.size() > 1) {
            list.add(0, new DocCollaborator("A", "All", "all", "A", "All"));
            list.add(0, new DocCollaborator("C", "Contributors", "contributors", "C", "Contributorss"));
        }
        return list;
    }

    /**
     * Each entity is mapped to a DocCollaborator, and the list is copied into an ArrayList because
     * addDefaultCollaborators inserts into it. The group entries are then added.
     */
    private ObservableSource loadCollaborators(String id, String sid) throws Exception {
        return workSpace
                .getCollaboratorsV2(tenant, spaceId, id)
                .flatMapSingle((l) -> Observable
                        .fromIterable(l)
                        .map(WS2CommentsMapper::toDocCollaborator)
                        .toList()
                )
                .map(ArrayList::new)
                .map(WS2CommentsViewModel::addDefaultCollaborators);
    }

    /**
     * Builds the JSON body for every post; callers pass empty strings for unused ids, and
     * addComment passes -1 as the page index.
     */
    private String createPostJson(boolean resolved, String nodeId, String versionId,
                                  String parentId, String annotationId, String parentAnnotationId,
                                  String comment, int pageIndex) {
        JsonObject json = new JsonObject();
        json.addProperty("isResolved", resolved);
        json.addProperty("contentId", nodeId);
        json.addProperty("contentVersionId", versionId);
        json.addProperty("parentId", parentId);
        json.addProperty("annotationId", annotationId);
        json.addProperty("parentAnnotationId", parentAnnotationId);
        json.addProperty("comment", comment);
        json.addProperty("pageIndex", pageIndex);
        return json.toString();
    }

    /**
     * Blocks on the first item-space lookup, so it must run off the main thread; callers subscribe
     * on the IO scheduler. The lookup runs only while the cache is empty. The cached value is then
     * emitted once and the stream completes.
     */
    private void fetchSpaceId(String id, ObservableEmitter<String> emitter) throws Exception {
        if (TextUtils.isEmpty(spaceId)) {
            final EntityItemLocation location = workSpace
                    .getItemSpace(tenant, id)
                    .blockingFirst(null);
            if (location != null) {
                spaceId = location.getSpaceId();
            }
        }
        emitter.onNext(spaceId);
        emitter.onComplete();
    }

    /**
     * Splits the fetched list into top-level comments (empty parentId) and replies, and gives each
     * top-level comment the replies that name its id. It returns only the unresolved top-level
     * comments, with the target's index among them. Example: top-level [A resolved, B, C], with
     * commentId naming a reply of C, gives cid C at i 2. One unresolved comment (B) comes before
     * it, so the position is 1, and in the result [B, C] C sits at index 1.
     */
    private TargetDocComment buildTargetComment(String commentId, List list) throws Exception {
        List<DocComment> commentList = new ArrayList<>();
        List<DocComment> replyList = new ArrayList<>();
        for (Object o : list) {
            DocComment t = (DocComment) o;
            if (TextUtils.isEmpty(t.getParentId())) {
                commentList.add(t);
            } else {
                replyList.add(t);
            }
        }

        for (DocComment t : commentList) {
            ArrayList<DocComment> replies = new ArrayList<>();
            for (DocComment c : replyList) {
                if (t.getId().equals(c.getParentId())) {
                    replies.add(c);
                }
            }
            t.setReplies(replies);
        }
        int documentPosition = 0;
        DocComment preTarget = null;
        if (!TextUtils.isEmpty(commentId)) {
            // Stays empty if commentId matches nothing, so no top-level comment matches and the
            // position stays 0.
            String cid = "";
            for (Object o : list) {
                DocComment comment = (DocComment) o;
                if (comment.getId().equals(commentId)) {
                    // A reply resolves to its parent, since only top-level comments appear in the
                    // result list.
                    cid = !TextUtils.isEmpty(comment.getParentId()) ? comment.getParentId()
                            : comment.getId();
                }
            }
            int s = commentList.size();
            for (int i = 0; i < s; i++) {
                if (commentList.get(i).getId().equals(cid)) {

                    preTarget = commentList.get(i);

                    if (preTarget.getReplies() != null && !preTarget.getReplies().isEmpty()) {
                        // Expanding the replies makes a targeted reply visible inside its thread.
                        preTarget.setShowReply(true);
                    }

                    if (!preTarget.isResolved()) {
                        // Only unresolved comments before the target are counted, so this matches
                        // the target's position in the result list.
                        documentPosition = 0;
                        for (int j = 0; j < i; j++) {
                            if (!commentList.get(j).isResolved()) {
                                documentPosition++;
                            }
                        }
                    } else {
                        documentPosition = 0;
                    }
                }
            }
            if (preTarget != null && preTarget.isResolved()) {
                // A resolved target is not in the result, so the user is told, and the position
                // stays 0.
                UIViewUtils.showToast(getApplication(), "Comment is resolved");
            }
        }

        List<DocComment> result = new ArrayList<>();
        for (DocComment t : commentList) {
            if (!t.isResolved()) {
                result.add(t);
            }
        }

        return new TargetDocComment(documentPosition, result);
    }

    /**
     * The sid argument is the space id used for the fetch. onStart runs on subscribe and onFinish
     * when the stream ends for any reason.
     */
    private ObservableSource fetchComments(String id, Action onStart, Action onFinish, String target, String sid) throws Exception {
        // Each emitted list of entities is mapped to DocComment objects, then arranged by
        // buildTargetComment around the target id. onStart is skipped if the subscription is
        // already disposed when it starts.
        return workSpace
                .getComments(tenant, sid, id)
                .flatMapSingle((l) -> Observable
                        .fromIterable(l)
                        .map(WS2CommentsMapper::toDocComment)
                        .toList()
                )
                .doOnSubscribe(
                        (v) -> {
                            if (!v.isDisposed()) {
                                onStart.run();
                            }
                        }
                )
                .doFinally(onFinish)
                .map((v) -> this.buildTargetComment(target, v));
    }

    /**
     * Creation uses the cached space id rather than sid.
     */
    private ObservableSource createComment(String id, String json, Action onStart, Action onFinish, String sid) throws Exception {
        // The created entity returned by the repository is mapped to a single DocComment; the
        // start and finish hooks behave as in fetchComments.
        return workSpace
                .createComments(tenant, spaceId, id, json)
                .doOnSubscribe(
                        (v) -> {
                            if (!v.isDisposed()) {
                                onStart.run();
                            }
                        }
                )
                .doFinally(onFinish)
                .map(WS2CommentsMapper::toDocComment);
    }

    private Observable<DocComment> postComment(String id, String json, Action onStart, Action onFinish) {
        // Checked on call, so a missing init throws at once instead of inside the stream.
        this.checkInit();
        return this
                .getWorkSpaceId(id)
                .subscribeOn(Schedulers.io())
                .flatMap((s) -> this.createComment(id, json, onStart, onFinish, s));
    }

    public Observable<DocComment> addComment(String nodeId, String versionId, String comment,
                                             Action onStart, Action onFinish) {
        // A new top-level comment: unresolved, with no parent or annotation ids and page index -1.
        return this.postComment(
                nodeId,
                this.createPostJson(
                        false, nodeId, versionId, "",
                        "", "", comment, -1
                ),
                onStart,
                onFinish
        );
    }


    public void checkInit() {
        if (workSpace == null) {
            throw new IllegalStateException("Must invoke init function first.");
        }
    }

    public Observable<ArrayList<DocCollaborator>> collaborators(String id) {
        this.checkInit();
        return this
                .getWorkSpaceId(id)
                .subscribeOn(Schedulers.io())
                .flatMap((s) -> this.loadCollaborators(id, s));
    }

    /**
     * Does not call checkInit, so init must have run before this is called.
     */
    public Observable<EntitySetting> getSetting() {
        return workSpace.getSettings(tenant);
    }

    public Observable<String> getWorkSpaceId(String nodeId) {
        // Deferred: the lookup runs on each subscription, on whatever scheduler the caller
        // subscribes on.
        return Observable.create((emitter) -> this.fetchSpaceId(nodeId, emitter));
    }

    /**
     * Each call replaces the repository client; an empty or null id leaves the space id to be
     * looked up on first use.
     */
    public void init(UserCredential credential, String tenant, String id) {
        this.workSpace = new RepoWorkSpace2(credential);
        this.tenant = tenant;
        this.spaceId = id;
    }

    public Observable<TargetDocComment> loadComments(String id, String target,
                                                     Action onStart, Action onFinish) {
        this.checkInit();
        return this
                .getWorkSpaceId(id)
                .subscribeOn(Schedulers.io())
                .flatMap((s) -> this.fetchComments(id, onStart, onFinish, target, s));
    }

    public Observable<DocComment> replyComment(DocComment parent, String id, String versionId,
                                               String comment, Action onStart, Action onFinish) {
        // The reply takes the parent's id as parentId and copies the parent's resolved flag,
        // parentAnnotationId and page index.
        return this.postComment(
                id,
                this.createPostJson(
                        parent.isResolved(),
                        id,
                        versionId,
                        parent.getId(),
                        "",
                        parent.getParentAnnotationId(),
                        comment,
                        parent.getPageIndex()
                ),
                onStart,
                onFinish
        );
    }

    public Observable<DocComment> resolveComment(DocComment comment, String nodeId, String versionId,
                                                 Action onStart, Action onFinish) {
        // Resolving is sent as a post with isResolved true, the localized mark-as-resolved text as
        // the body and the comment's id as parentId.
        String text = this.getApplication().getString(R.string.mark_as_resolved);
        return this.postComment(
                nodeId,
                this.createPostJson(
                        true,
                        nodeId,
                        versionId,
                        comment.getId(),
                        "",
                        comment.getParentAnnotationId(),
                        text,
                        comment.getPageIndex()
                ),
                onStart,
                onFinish
        );
    }

    public Observable<DocComment> unResolveComment(DocComment comment, String nodeId, String version,
                                                   Action onStart, Action onFinish) {
        // Same post as resolveComment, but with isResolved false and the mark-as-unresolved text.
        String text = this.getApplication().getString(R.string.mark_as_unresolved);
        return this.postComment(
                nodeId,
                this.createPostJson(
                        false,
                        nodeId,
                        version,
                        comment.getId(),
                        "",
                        comment.getParentAnnotationId(),
                        text,
                        comment.getPageIndex()
                ),
                onStart,
                onFinish
        );
    }
}
