/*
 * Shows and controls media overlays for the screen, rich media and link annotations on one page.
 * On attach, the page's annotations of those types load asynchronously, and each becomes a
 * MediaContent key in mediaViews. A key maps to a MediaView overlay that is created only on
 * demand, or to null when no view exists yet or the view was released. Playback states passed to
 * setPendingStates are applied only once states were received, loading has completed and the page
 * is shown, and hide clears the views and marks the page for another update. Rendition actions,
 * rich media actions and taps routed through the inner gesture listener then play, pause, seek or
 * release those views.
 */
package com.pspdfkit.internal.views.page;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LinkAnnotation;
import com.pspdfkit.annotations.RichMediaAnnotation;
import com.pspdfkit.annotations.ScreenAnnotation;
import com.pspdfkit.annotations.WidgetAnnotation;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.ActionResolver;
import com.pspdfkit.annotations.actions.RenditionAction;
import com.pspdfkit.annotations.actions.RichMediaExecuteAction;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.internal.AnnotationSelector;
import com.pspdfkit.internal.AnnotationSource;
import com.pspdfkit.internal.BaseGestureListener;
import com.pspdfkit.internal.GestureHandler;
import com.pspdfkit.internal.InternalPdfDocument;
import com.pspdfkit.internal.MediaContent;
import com.pspdfkit.internal.MediaContent.MediaPlaybackMode;
import com.pspdfkit.internal.MediaState;
import com.pspdfkit.internal.Recyclable;
import com.pspdfkit.internal.TouchUtils;
import com.pspdfkit.internal.views.page.MediaView.PlaybackListener;
import com.pspdfkit.internal.views.page.PageLayout.PageState;
import com.pspdfkit.ui.overlay.OverlayLayoutParams;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PageMediaManager implements Recyclable {
    /**
     * The same type set filters annotations added later and queries the annotation provider when
     * the page is attached.
     */
    private static final EnumSet<AnnotationType> mediaAnnotationTypes = EnumSet.of(AnnotationType.SCREEN, AnnotationType.RICHMEDIA, AnnotationType.LINK);
    private final ActionResolver actionResolver;
    private final AnnotationSelector annotationSelector;
    private final PdfConfiguration configuration;
    private PdfDocument document;
    /**
     * Set true only when the load stream completes and reset when an active load subscription is
     * disposed; applyPendingState waits for it.
     */
    private boolean documentReady = false;
    private GestureHandler gestureHandler;
    private Disposable loadSubscription;
    /**
     * A key with a null value means the media is known but has no overlay view; as a HashMap, its
     * iteration order is unspecified.
     */
    private Map<MediaContent, MediaView> mediaViews = new HashMap();
    /**
     * Starts true so that the first applyPendingState after loading does its work; it is cleared
     * once state was applied and set again by hide. While it is true, onAnnotationAdded ignores
     * new annotations.
     */
    private boolean needsUpdate = true;
    private final PageLayout pageLayout;
    /**
     * Either null or non-empty, because setPendingStates never stores an empty list.
     */
    private List<MediaState> pendingStates = null;
    private PlaybackListener playbackListener;
    private boolean statesReceived = false;
    private boolean visible = false;

    /**
     * Attaching reloads from scratch, since loadAnnotations clears all existing views and keys
     * first.
     */
    public void attach(PageState pageState) {
        loadAnnotations(this.document, pageState);
    }

    /**
     * Play is issued only when a view can be obtained and is not already playing, so repeated
     * calls do not restart playback.
     */
    public void playMedia(MediaContent media) {
        MediaView mediaView = getOrCreateMediaView(media);
        if (mediaView != null && !mediaView.isPlaying()) {
            mediaView.play();
        }
    }

    /**
     * Compares getMediaAnnotation with equals and returns the first matching key, or null when
     * nothing matches.
     */
    private MediaContent findMediaByAnnotation(Annotation annotation) {
        for (Map.Entry<MediaContent, MediaView> entry : this.mediaViews.entrySet()) {
            if (entry.getKey().getMediaAnnotation().equals(annotation)) {
                return entry.getKey();
            }
        }
        return null;
    }

    void addAnnotations(List<Annotation> list) {
        // Only annotations whose type is in mediaAnnotationTypes reach onAnnotationAdded; the
        // others are dropped by the filter.
        Observable.fromIterable(list).filter(annotation -> isMediaAnnotation(annotation)).subscribeOn(AndroidSchedulers.mainThread()).subscribe(annotation -> onAnnotationAdded(annotation));
    }

    /**
     * Does nothing unless visible, so repeated hide calls do not clear the views twice.
     */
    void hide() {
        if (this.visible) {
            clearMediaViews();
            this.visible = false;
            this.needsUpdate = true;
        }
    }

    void show() {
        this.visible = true;
        // Applying may do nothing yet if loading has not finished; onAnnotationsLoaded retries
        // once it completes.
        applyPendingState();
    }

    public void setPendingStates(List<MediaState> pendingStates) {
        // Set even for an empty list, which lets applyPendingState fall back to auto-start
        // handling; an empty list leaves any earlier stored list in place.
        this.statesReceived = true;
        if (!pendingStates.isEmpty()) {
            this.pendingStates = pendingStates;
        }
    }

    PageMediaManager(PageLayout pageLayout, InternalPdfDocument document, PdfConfiguration configuration, ActionResolver actionResolver, AnnotationSource annotationSource) {
        this.pageLayout = pageLayout;
        this.configuration = configuration;
        this.actionResolver = actionResolver;
        this.gestureHandler = new MediaGestureListener();
        this.annotationSelector = new AnnotationSelector(annotationSource);
        // Restricts selector hits to LinkAnnotation instances, so the gesture listener sees null
        // for taps on any other kind.
        this.annotationSelector.setFilter(annotation -> isLinkAnnotation(annotation));
        this.document = document;
    }

    private static boolean isLinkAnnotation(Annotation annotation) {
        return annotation instanceof LinkAnnotation;
    }

    private void disposeSubscription() {
        try {
            // Only a live subscription is disposed, and only then is documentReady reset; the
            // field is nulled in either case.
            boolean active = (this.loadSubscription == null || this.loadSubscription.isDisposed()) ? false : true;
            io.reactivex.functions.Action onDisposed = () -> onSubscriptionDisposed();
            if (active) {
                this.loadSubscription.dispose();
                onDisposed.run();
            }
            this.loadSubscription = null;
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally; its return type only lets it appear in a throw
            // statement, and it rethrows the original throwable unchanged.
            throw sneakyThrow(throwable);
        }
    }

    private void onSubscriptionDisposed() throws Exception {
        this.documentReady = false;
    }

    private void onAnnotationsLoaded() throws Exception {
        this.documentReady = true;
        if (this.visible) {
            applyPendingState();
        }
    }

    /**
     * The load stream is disposed first so no annotation arrives during clearing. Views are reset,
     * unbound and removed from the layout, but their keys stay with null values; recycle and
     * loadAnnotations also clear the map.
     */
    private void clearMediaViews() {
        disposeSubscription();
        for (MediaContent media : this.mediaViews.keySet()) {
            MediaView mediaView = this.mediaViews.get(media);
            if (mediaView != null) {
                mediaView.reset();
                mediaView.setMediaContent(null);
                // Replacing the value of an existing key does not structurally change a HashMap,
                // so this put is allowed while iterating keySet.
                this.mediaViews.put(media, null);
                this.pageLayout.removeView(mediaView);
            }
        }
    }

    private void applyPendingState() {
        // All three conditions must hold. For example, if show is called before loading finishes,
        // nothing happens here, and onAnnotationsLoaded calls this again once documentReady is
        // true.
        if (this.statesReceived && this.needsUpdate && this.documentReady) {
            MediaView mediaView;
            MediaPlaybackMode playbackMode;
            // With no saved states, only media flagged as auto-start are played.
            if (this.pendingStates == null || this.pendingStates.isEmpty()) {
                for (MediaContent media : this.mediaViews.keySet()) {
                    if (media.isAutoStart()) {
                        mediaView = getOrCreateMediaView(media);
                        if (mediaView != null && !mediaView.isPlaying()) {
                            mediaView.play();
                        }
                    }
                }
            } else if (!(this.pendingStates == null || this.pendingStates.isEmpty())) {
                // Saved states are matched to media by page index and object number; for each
                // match the play or pause state is restored first and then the position is set
                // with seek.
                for (MediaState mediaState : this.pendingStates) {
                    for (MediaContent mediaContent : this.mediaViews.keySet()) {
                        Annotation mediaAnnotation = mediaContent.getAnnotation();
                        if (mediaAnnotation.getPageIndex() == mediaState.getPageIndex() && mediaAnnotation.getObjectNumber() == mediaState.getObjectNumber()) {
                            if (mediaState.isPlaying()) {
                                mediaView = getOrCreateMediaView(mediaContent);
                                if (!(mediaView == null || mediaView.isPlaying())) {
                                    mediaView.play();
                                }
                            } else {
                                mediaView = getOrCreateMediaView(mediaContent);
                                if (!(mediaView == null || !mediaView.isPlaying())) {
                                    mediaView.pause();
                                }
                            }
                            int position = mediaState.getPosition();
                            mediaView = getOrCreateMediaView(mediaContent);
                            if (mediaView != null) {
                                mediaView.seek(position);
                            }
                            // The loop keeps using the original list's iterator, so later states
                            // still apply; the null field only affects the next call.
                            this.pendingStates = null;
                        }
                    }
                }
            }
            // For every enabled media whose playback mode is not NONE, a view is created even if
            // nothing plays, so its overlay appears.
            for (MediaContent mediaItem : this.mediaViews.keySet()) {
                playbackMode = mediaItem.getPlaybackMode();
                MediaPlaybackMode mediaPlaybackMode = MediaPlaybackMode.NONE;
                if (!(playbackMode == mediaPlaybackMode || mediaItem.isDisabled() || mediaItem.getPlaybackMode() == mediaPlaybackMode)) {
                    getOrCreateMediaView(mediaItem);
                }
            }
            // Once cleared, later show calls do nothing until hide sets it again.
            this.needsUpdate = false;
        }
    }

    @Override
    public void recycle() {
        clearMediaViews();
        // Clearing after clearMediaViews also drops the null-valued keys, so no media stays
        // registered.
        this.mediaViews.clear();
    }

    private void onAnnotationAdded(Annotation annotation) throws Exception {
        // Additions are handled only after the initial state was applied and only for annotations
        // not already mapped. Auto-start media are played, and other media whose playback mode is
        // not NONE just get a view.
        if (!this.needsUpdate && findMediaByAnnotation(annotation) == null) {
            MediaContent mediaByAnnotation = findMediaByAnnotation(annotation);
            if (mediaByAnnotation == null) {
                mediaByAnnotation = MediaContent.fromAnnotation(annotation);
                if (mediaByAnnotation != null) {
                    this.mediaViews.put(mediaByAnnotation, null);
                }
            }
            if (mediaByAnnotation != null) {
                if (mediaByAnnotation.isAutoStart()) {
                    MediaView mediaView = getOrCreateMediaView(mediaByAnnotation);
                    if (mediaView != null && !mediaView.isPlaying()) {
                        mediaView.play();
                    }
                } else if (mediaByAnnotation.getPlaybackMode() != MediaPlaybackMode.NONE) {
                    getOrCreateMediaView(mediaByAnnotation);
                }
            }
        }
    }

    public int getPageIndex() {
        return this.pageLayout.getState().getPageIndex();
    }

    /**
     * The existing entry is looked up by identity, not equals, and a key with a null view falls
     * through to creation. A view is created only with a document and video playback enabled, so
     * callers must handle null. The bounding box with LAYOUT sizing positions the view in page
     * coordinates, and put replaces the null value.
     */
    private MediaView getOrCreateMediaView(MediaContent media) {
        for (MediaContent mediaContent : this.mediaViews.keySet()) {
            if (mediaContent == media) {
                MediaView mediaView = this.mediaViews.get(mediaContent);
                if (mediaView != null) {
                    return mediaView;
                }
            }
        }
        MediaView newView = null;
        if (this.document != null && this.configuration.isVideoPlaybackEnabled()) {
            newView = new MediaView(this.pageLayout.getContext(), this.document);
            newView.setLayoutParams(new OverlayLayoutParams(media.getAnnotation().getBoundingBox(), OverlayLayoutParams.SizingMode.LAYOUT));
            newView.setOnMediaPlaybackChangeListener(this.playbackListener);
            newView.setMediaContent(media);
            this.mediaViews.put(media, newView);
            this.pageLayout.addView(newView);
        }
        return newView;
    }

    /**
     * Stored for views created later by getOrCreateMediaView, and also pushed to every existing
     * view.
     */
    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
        for (MediaView mediaView : this.mediaViews.values()) {
            if (mediaView != null) {
                mediaView.setOnMediaPlaybackChangeListener(playbackListener);
            }
        }
    }

    private static boolean isMediaAnnotation(Annotation annotation) throws Exception {
        return mediaAnnotationTypes.contains(annotation.getType());
    }

    public void releaseMediaView(MediaContent media) {
        // Media whose playback mode is NONE have their view removed entirely, keeping the key with
        // a null value. Other media keep their view and are only reset, which may first create a
        // view just to reset it.
        if (media.getPlaybackMode() == MediaPlaybackMode.NONE) {
            for (MediaContent mediaContent : this.mediaViews.keySet()) {
                if (mediaContent == media) {
                    MediaView mediaView = this.mediaViews.get(media);
                    if (mediaView != null) {
                        mediaView.reset();
                        mediaView.setMediaContent(null);
                        this.mediaViews.put(media, null);
                        this.pageLayout.removeView(mediaView);
                        return;
                    }
                    return;
                }
            }
            return;
        }
        MediaView existingView = getOrCreateMediaView(media);
        if (existingView != null) {
            existingView.reset();
        }
    }

    private void loadAnnotations(PdfDocument pdfDocument, PageState pageState) {
        clearMediaViews();
        this.mediaViews.clear();
        // Results are observed on the main thread, where mediaViews is changed. Each annotation is
        // registered through getOrCreateMedia, and completion marks the document ready. An error
        // is only logged, which leaves documentReady false.
        this.loadSubscription = pdfDocument.getAnnotationProvider().getAllAnnotationsOfTypeAsync(mediaAnnotationTypes, pageState.getPageIndex(), 1).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> onAnnotationsLoaded()).subscribe(annotation -> getOrCreateMedia(annotation), throwable -> logLoadError(throwable));
    }

    private static void logLoadError(Throwable th) throws Exception {
        PdfLog.e("PSPDFKit.MediaAnnotation", th, "Error while retrieving video annotations.");
    }

    /**
     * Matching is by identity. If nothing matches, a fresh MediaContent is returned without being
     * stored; getOrCreateMediaView adds it to the map once a view is created.
     */
    private MediaContent getMediaForAnnotation(Annotation annotation) {
        for (MediaContent mediaContent : this.mediaViews.keySet()) {
            if (mediaContent != null && mediaContent.getAnnotation() == annotation) {
                return mediaContent;
            }
        }
        return MediaContent.fromAnnotation(annotation);
    }

    public void onRenditionAction(RenditionAction action) {
        PdfDocument document = this.document;
        // Does nothing without a document; the screen annotation is resolved asynchronously before
        // the action is applied.
        if (document != null) {
            action.getScreenAnnotationAsync(document).z(AndroidSchedulers.mainThread()).F(annotation -> applyRenditionAction(action, annotation));
        }
    }

    private void applyRenditionAction(RenditionAction action, ScreenAnnotation annotation) throws Exception {
        MediaContent mediaForAnnotation = getMediaForAnnotation(annotation);
        if (mediaForAnnotation != null) {
            MediaView mediaView;
            // PLAY_STOP toggles: a playing view is released, otherwise it starts. STOP always
            // releases, PAUSE acts only when playing, and RESUME and PLAY act only when not
            // playing.
            switch (action.getRenditionActionType()) {
                case PLAY_STOP:
                    mediaView = getOrCreateMediaView(mediaForAnnotation);
                    if (mediaView != null) {
                        if (mediaView.isPlaying()) {
                            releaseMediaView(mediaForAnnotation);
                            return;
                        }
                        mediaView = getOrCreateMediaView(mediaForAnnotation);
                        if (mediaView != null && !mediaView.isPlaying()) {
                            mediaView.play();
                            return;
                        }
                        return;
                    }
                    return;
                case STOP:
                    releaseMediaView(mediaForAnnotation);
                    return;
                case PAUSE:
                    mediaView = getOrCreateMediaView(mediaForAnnotation);
                    if (mediaView != null && mediaView.isPlaying()) {
                        mediaView.pause();
                        return;
                    }
                    return;
                case RESUME:
                case PLAY:
                    mediaView = getOrCreateMediaView(mediaForAnnotation);
                    if (mediaView != null && !mediaView.isPlaying()) {
                        mediaView.play();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public void onRichMediaAction(RichMediaExecuteAction action) {
        PdfDocument document = this.document;
        // Does nothing without a document; the rich media annotation is resolved before the action
        // is applied.
        if (document != null) {
            action.getRichMediaAnnotationAsync(document).z(AndroidSchedulers.mainThread()).F(annotation -> applyRichMediaAction(action, annotation));
        }
    }

    private void applyRichMediaAction(RichMediaExecuteAction action, RichMediaAnnotation annotation) throws Exception {
        MediaContent mediaForAnnotation = getMediaForAnnotation(annotation);
        if (mediaForAnnotation != null) {
            MediaView mediaView;
            int position;
            // SEEK and REWIND move 5000 from the current position, which counts as 0 when no view
            // exists. For example, from 12000 SEEK gives 17000 and REWIND gives 7000, while from
            // 3000 REWIND passes -2000 unchanged to seek. Any other action type plays the media.
            switch (action.getRichMediaExecuteActionType()) {
                case PAUSE:
                    mediaView = getOrCreateMediaView(mediaForAnnotation);
                    if (mediaView != null && mediaView.isPlaying()) {
                        mediaView.pause();
                        return;
                    }
                    return;
                case SEEK:
                    position = 0;
                    mediaView = getOrCreateMediaView(mediaForAnnotation);
                    if (mediaView != null) {
                        position = mediaView.getPosition();
                    }
                    position += 5000;
                    MediaView seekTarget = getOrCreateMediaView(mediaForAnnotation);
                    if (seekTarget != null) {
                        seekTarget.seek(position);
                        return;
                    }
                    return;
                case REWIND:
                    position = 0;
                    mediaView = getOrCreateMediaView(mediaForAnnotation);
                    if (mediaView != null) {
                        position = mediaView.getPosition();
                    }
                    position -= 5000;
                    MediaView rewindTarget = getOrCreateMediaView(mediaForAnnotation);
                    if (rewindTarget != null) {
                        rewindTarget.seek(position);
                        return;
                    }
                    return;
                default:
                    mediaView = getOrCreateMediaView(mediaForAnnotation);
                    if (mediaView != null && !mediaView.isPlaying()) {
                        mediaView.play();
                        return;
                    }
                    return;
            }
        }
    }

    public int getPosition(MediaContent media) {
        // May create a view as a side effect; returns 0 when no view can be created.
        MediaView mediaView = getOrCreateMediaView(media);
        if (mediaView != null) {
            return mediaView.getPosition();
        }
        return 0;
    }

    /**
     * Used for loaded annotations and, unlike getMediaForAnnotation, stores new content with a
     * null view; when fromAnnotation returns null, nothing is stored.
     */
    private MediaContent getOrCreateMedia(Annotation annotation) {
        MediaContent mediaByAnnotation = findMediaByAnnotation(annotation);
        if (mediaByAnnotation != null) {
            return mediaByAnnotation;
        }
        mediaByAnnotation = MediaContent.fromAnnotation(annotation);
        if (mediaByAnnotation != null) {
            this.mediaViews.put(mediaByAnnotation, null);
        }
        return mediaByAnnotation;
    }

    GestureHandler getGestureHandler() {
        return this.gestureHandler;
    }

    // True when the event hits at least one of the media views.
    boolean hitTestMedia(MotionEvent event) {
        // A view counts only if both TouchUtils checks pass; once a hit is found, the remaining
        // views are skipped, although the loop still runs to the end.
        boolean found = false;
        for (MediaView mediaView : this.mediaViews.values()) {
            if (mediaView != null && !found) {
                found = TouchUtils.isEventOnView(mediaView, event) && TouchUtils.isEventInside(mediaView, event);
            }
        }
        return found;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * onDown decides whether this handler claims the gesture by hit-testing at press time, and
     * onTap selects again at the tap point. A widget with an action is executed through the
     * resolver and the tap is consumed; any other hit plays its media but returns false.
     */
    private class MediaGestureListener extends BaseGestureListener {
        private boolean downOnAnnotation;
        /**
         * Filled by getPdfToViewTransformation in onDown and reused unchanged by onTap, so a tap
         * relies on a preceding onDown to have set it.
         */
        private final Matrix matrix = new Matrix();

        @Override
        public boolean onTap(MotionEvent event) {
            Annotation annotation = PageMediaManager.this.annotationSelector.getAnnotationAt(event, matrix, true);
            if (annotation instanceof WidgetAnnotation) {
                Action action = ((WidgetAnnotation) annotation).getAction();
                if (action != null) {
                    PageMediaManager.this.actionResolver.executeAction(action);
                    return true;
                }
            } else if (annotation != null) {
                MediaContent media = PageMediaManager.this.getMediaForAnnotation(annotation);
                if (media != null) {
                    PageMediaManager.this.playMedia(media);
                }
            }
            return false;
        }

        @Override
        public boolean handlesGesture(MotionEvent event) {
            return downOnAnnotation;
        }

        @Override
        public void onDown(MotionEvent event) {
            downOnAnnotation = PageMediaManager.this.annotationSelector.getAnnotationAt(event, PageMediaManager.this.pageLayout.getPdfToViewTransformation(matrix), true) != null;
        }
    }
}
