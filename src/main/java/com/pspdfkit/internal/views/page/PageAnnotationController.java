/*
 * Decides, for the one page bound to it, which annotations the page renderer draws into the page
 * bitmap and which are drawn as separate overlay views on top of it. After bindPage, it loads the
 * page's annotations asynchronously and checks each one with needsOverlay, which looks at type,
 * source lists, exclusions and bounding box. It then marks annotations or whole types as excluded
 * or included in the shared PageState, so that nothing is drawn both ways. Changes go through
 * scheduleRender, which waits for overlays, invalidates the page's cached render, re-renders and
 * then runs the caller's callback. getPageState throws until bindPage is called, and recycle
 * returns the controller to its constructed state.
 */
package com.pspdfkit.internal.views.page;

import android.graphics.RectF;
import android.view.ViewGroup;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.AnnotationOverlay;
import com.pspdfkit.internal.AnnotationOverlayProvider;
import com.pspdfkit.internal.AnnotationRenderingUtils;
import com.pspdfkit.internal.AnnotationTypeGroups;
import com.pspdfkit.internal.ConfigurationUtils;
import com.pspdfkit.internal.DefaultAnnotationOverlayProvider;
import com.pspdfkit.internal.DisposableUtils;
import com.pspdfkit.internal.InternalServices;
import com.pspdfkit.internal.OverlayTypeUtils;
import com.pspdfkit.internal.Recyclable;
import com.pspdfkit.internal.StaticAnnotationOverlay;
import com.pspdfkit.ui.rendering.AnnotationOverlayRenderStrategy;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PageAnnotationController implements Recyclable {
    /**
     * Types excluded by the configuration; reloadAnnotations keeps them out of page rendering, and
     * isHidden treats annotations of these types as hidden.
     */
    private final EnumSet<AnnotationType> hiddenTypes;
    /**
     * Layout holding the overlay views; bindPage attaches it to pageLayout and recycle removes it.
     */
    final OverlayLayout overlayView;
    private final PageLayout pageLayout;
    /**
     * Debounce timer started by onAnnotationChanged; each new change disposes and replaces it.
     */
    private Disposable renderDisposable;
    private PageUpdateListener pageListener;
    private PageLayout.PageState pageState;
    private final AnnotationOverlayProvider overlayFactory;
    /**
     * Annotations passed to addAnnotation; isHidden counts them as hidden, so shouldShowInPage
     * returns false for them until removeAnnotation.
     */
    private final List<Annotation> addedAnnotations = new ArrayList();
    /**
     * Overlays obtained from the factory through createOverlay; recycle and removeOverlay hand
     * them back to the factory.
     */
    private List<AnnotationOverlay> overlayViews = new ArrayList();
    /**
     * Types drawn as overlays; starts from the default overlay types and is reset to them in
     * recycle.
     */
    private final EnumSet<AnnotationType> renderableTypes = EnumSet.noneOf(AnnotationType.class);
    /**
     * Lists created lazily by getSourceList; needsOverlay returns true for a member of any list,
     * whatever its type.
     */
    private final Map<AnnotationSource, List<Annotation>> annotationsBySource = new HashMap();
    /**
     * Annotations for which needsOverlay always returns false. Order matters: createOverlay moves
     * entries to the front, and removeOverlay acts on the first entry the provider has an overlay
     * for.
     */
    private final List<Annotation> excludedAnnotations = new ArrayList();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Current page load; while it is still running, onAnnotationChanged reloads instead of
     * refreshing a single overlay.
     */
    private Disposable loadDisposable;
    /**
     * Set by show and attachAnnotation; passed as invalidatePage by setUserAnnotations and
     * onAnnotationsLoaded, and its negation as the flag for addAnnotations.
     */
    private boolean overlayShown = false;
    /**
     * Changed annotations waiting for the debounced flush.
     */
    private final List<Annotation> pendingRefresh = new ArrayList();
    /**
     * Set when addAnnotation or removeAnnotation changes page exclusions; while set,
     * updateAnnotations invalidates the page even for annotations not shown in it, and clearDirty
     * resets it after a re-render.
     */
    private boolean needsRefresh;

    /**
     * Keys of annotationsBySource: USER is filled by setUserAnnotations, INTERNAL by
     * add/removeInternalAnnotation.
     */
    private enum AnnotationSource {
        USER,
        INTERNAL
    }

    /**
     * Completion hook passed through the update methods and run once the render or overlay work
     * scheduled for it has finished.
     */
    public interface Callback2 {
        void onDone();
    }

    /**
     * The overlay layout is created here but only attached to the page in bindPage.
     */
    PageAnnotationController(PageLayout pageLayout, PdfConfiguration configuration, AnnotationOverlayProvider annotationOverlayProvider) {
        this.pageLayout = pageLayout;
        this.hiddenTypes = ConfigurationUtils.getExcludedAnnotationTypes(configuration);
        this.overlayFactory = annotationOverlayProvider;
        this.renderableTypes.addAll(OverlayTypeUtils.DEFAULT_OVERLAY_TYPES);
        this.overlayView = new OverlayLayout(pageLayout, this);
    }

    /**
     * Re-renders for the given annotations without adding overlays, not as a user interaction, and
     * draws at once.
     */
    private void refreshAnnotations(List<? extends Annotation> list, final Callback2 callback) {
        updateAnnotations(list, false, false, true, callback);
    }

    /**
     * Attached after the re-render step in scheduleRender, so needsRefresh stays set until a page
     * render has been requested.
     */
    private void clearDirty() throws Exception {
        this.needsRefresh = false;
    }

    /**
     * Hidden means either the configuration excludes the type or the annotation was added through
     * addAnnotation.
     */
    private boolean isHidden(Annotation annotation) {
        return this.hiddenTypes.contains(annotation.getType()) || this.addedAnnotations.contains(annotation);
    }

    // Returns true if the page's rendering exclusions for the annotation changed.
    private boolean updateOverlayState(Annotation annotation) {
        // An annotation stays in page rendering only when it is neither hidden nor overlay-drawn;
        // otherwise it is excluded. Example: an annotation of a hidden type that is already
        // excluded leaves modified false.
        boolean modified = false;
        PageLayout.PageState pageState = getPageState();
        if (!isHidden(annotation) && !needsOverlay(annotation)) {
            if (pageState.isAnnotationExcluded(annotation)) {
                pageState.includeAnnotation(annotation);
                modified = true;
            }
        } else if (!pageState.isAnnotationExcluded(annotation)) {
            pageState.excludeAnnotation(annotation);
            modified = true;
        }
        return modified;
    }

    /**
     * Must run before any call that reaches getPageState. The layout starts invisible (4) until
     * show, and is detached from any previous parent because an Android view can have only one
     * parent.
     */
    void bindPage(PageLayout.PageState pageState, PageUpdateListener pageListener) {
        this.pageListener = pageListener;
        this.pageState = pageState;
        this.overlayView.setVisibility(4);
        if (this.overlayView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.overlayView.getParent()).removeView(this.overlayView);
        }
        this.pageLayout.addView(this.overlayView);
        reloadAnnotations();
    }

    /**
     * Replaces the whole USER list with the overlay-capable subset of the given annotations.
     */
    public void setUserAnnotations(List<Annotation> annotations, boolean refresh) {
        AnnotationSource userSource = AnnotationSource.USER;
        List<Annotation> originalList = getSourceList(userSource);
        List<Annotation> filteredAnnotations = OverlayTypeUtils.filterOverlayAnnotations(annotations);
        // An unchanged filtered list does nothing, so no render is scheduled.
        if (originalList.equals(filteredAnnotations)) {
            return;
        }
        if (!originalList.isEmpty()) {
            // The stored list object itself is passed, so removeFromSource takes its clear-all
            // branch; no render is scheduled yet.
            removeFromSource(userSource, originalList, false, null);
        }
        // Adds the new list without an immediate render; a render only follows when refresh is
        // true.
        updateSource(userSource, filteredAnnotations, !this.overlayShown, false, null);
        if (refresh) {
            scheduleRender(this.overlayShown, false, true, null);
        }
    }

    /**
     * Reverses addAnnotation, and only for annotations that were added through it.
     */
    public void removeAnnotation(Annotation annotation) {
        if (!this.addedAnnotations.contains(annotation)) {
            return;
        }
        this.addedAnnotations.remove(annotation);
        if (needsOverlay(annotation)) {
            this.overlayView.removeAnnotation(annotation);
            return;
        }
        // The annotation returns to page rendering, and needsRefresh makes the next
        // updateAnnotations invalidate the page.
        getPageState().includeAnnotation(annotation);
        this.needsRefresh = true;
    }

    /**
     * Checks run in order: an excluded annotation, an empty bounding box, or a renderer skip gives
     * false; then a renderable type or membership in any source list gives true. Example: a
     * USER-list annotation of a non-renderable type with a 10×5 box gives true.
     */
    public boolean needsOverlay(Annotation annotation) {
        if (this.excludedAnnotations.contains(annotation)) {
            return false;
        }
        RectF boundingBox = annotation.getBoundingBox();
        // A box with zero width or height, such as 0×20, never gets an overlay.
        if (boundingBox.width() == 0.0f || boundingBox.height() == 0.0f) {
            return false;
        }
        if (AnnotationRenderingUtils.skipsOverlayRendering(annotation)) {
            return false;
        }
        AnnotationType type = annotation.getType();
        if (this.renderableTypes.contains(type)) {
            return true;
        }
        for (List<Annotation> sourceList : this.annotationsBySource.values()) {
            if (sourceList != null && sourceList.contains(annotation)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shown in the page when not hidden and the renderer can draw it.
     */
    public boolean shouldShowInPage(Annotation annotation) {
        return !isHidden(annotation) && AnnotationRenderingUtils.isRenderable(annotation);
    }

    /**
     * Changes on other pages are ignored. The change goes to the page editor, to a page re-render,
     * or to a reload, or else to an overlay refresh.
     */
    void onAnnotationChanged(Annotation annotation) {
        if (annotation.getPageIndex() != getPageState().getPageIndex()) {
            return;
        }
        // An annotation being edited on this page is updated through the editor instead of being
        // re-rendered.
        if (this.pageLayout.getPageEditor().getEditedAnnotations().contains(annotation) && AnnotationEditingHelper.isEditable(annotation)) {
            this.pageLayout.getPageEditor().updateAnnotation(annotation);
        } else if (!needsOverlay(annotation)) {
            this.pageLayout.refreshRendering(null);
        } else if (this.loadDisposable != null && !this.loadDisposable.isDisposed()) {
            reloadAnnotations();
        } else {
            // Keeps the page bitmap from drawing the annotation underneath its overlay.
            if (!getPageState().isAnnotationExcluded(annotation)) {
                getPageState().excludeAnnotation(annotation);
            }
            // Only changes the overlay reports are queued; each change restarts a 100 ms timer, so
            // a burst of changes leads to one flush after the last change.
            if (this.overlayView.refreshAnnotation(annotation, false)) {
                this.pendingRefresh.add(annotation);
                DisposableUtils.safeDispose(this.renderDisposable);
                this.renderDisposable = null;
                this.renderDisposable = Completable.timer(100L, TimeUnit.MILLISECONDS).I(Schedulers.a()).B(AndroidSchedulers.mainThread()).subscribe(this::flushPendingRefresh);
                this.disposables.b(this.renderDisposable);
            }
        }
    }

    /**
     * Clears the pending, added, excluded and source state, restores the default overlay types,
     * detaches the overlay layout and returns all created overlays to the factory; bindPage is
     * needed again afterwards.
     */
    @Override
    public void recycle() {
        this.overlayShown = false;
        this.disposables.d();
        this.pendingRefresh.clear();
        this.addedAnnotations.clear();
        this.needsRefresh = false;
        this.excludedAnnotations.clear();
        this.renderableTypes.clear();
        this.renderableTypes.addAll(OverlayTypeUtils.DEFAULT_OVERLAY_TYPES);
        this.annotationsBySource.clear();
        this.overlayView.recycle();
        this.pageLayout.removeView(this.overlayView);
        for (AnnotationOverlay overlay : this.overlayViews) {
            this.overlayFactory.recycleOverlay(overlay);
        }
        this.overlayViews.clear();
    }

    /**
     * Runs when the debounce timer fires and re-renders through refreshAnnotations.
     */
    private void flushPendingRefresh() throws Exception {
        // A copy of the pending list is passed, and only the copied entries are removed in the
        // completion callback. Annotations changed while the render is running are therefore kept
        // for the next flush.
        final List<Annotation> flushed = new ArrayList<>(this.pendingRefresh);
        refreshAnnotations(flushed, () -> {
            for (Annotation annotation : flushed) {
                this.pendingRefresh.remove(annotation);
            }
        });
    }

    /**
     * Used after a load to raise overlays in list order.
     */
    private Consumer<? super List<Annotation>> annotationsConsumer() {
        return list -> bringOverlaysToFront(list);
    }

    /**
     * Looks first in the overlay layout, then in the overlays this controller created, matching by
     * identity.
     */
    public AnnotationOverlay findOverlay(Annotation annotation) {
        AnnotationOverlay overlay = this.overlayView.findOverlayView(annotation);
        if (overlay != null) {
            return overlay;
        }
        for (AnnotationOverlay internalOverlay : this.overlayViews) {
            if (annotation == internalOverlay.getAnnotation()) {
                return internalOverlay;
            }
        }
        return null;
    }

    /**
     * Reuses the overlay already in the layout if it is reusable, detached from its parent first;
     * otherwise recycles it and creates a platform-rendered overlay.
     */
    AnnotationOverlay createOverlay(Annotation annotation) {
        AnnotationOverlay overlayView = this.overlayView.findOverlayView(annotation);
        if (overlayView != null) {
            ViewGroup overlayViewParent = (ViewGroup) overlayView.asView().getParent();
            if (overlayViewParent != null) {
                overlayViewParent.removeView(overlayView.asView());
            }
        }
        if (overlayView == null || !overlayView.isReusable()) {
            if (overlayView != null) {
                removeOverlay(overlayView);
            }
            overlayView = this.overlayFactory.create(annotation, AnnotationOverlayRenderStrategy.Strategy.PLATFORM_RENDERING);
        }
        // Tracked once, so recycle and removeOverlay return it to the factory a single time.
        if (!this.overlayViews.contains(overlayView)) {
            this.overlayViews.add(overlayView);
        }
        // Moving the annotation to index 0 makes it the first entry removeOverlay examines.
        if (this.excludedAnnotations.contains(annotation)) {
            this.excludedAnnotations.remove(annotation);
            this.excludedAnnotations.add(0, annotation);
        }
        return overlayView;
    }

    /**
     * Used as the wrapped callback from updateAnnotations: overlays added only for the render are
     * removed after it, then the caller's callback runs.
     */
    private void updateOverlaysThen(List<Annotation> addedAnnotations, Callback2 callback) {
        this.overlayView.removeAnnotations(addedAnnotations, true);
        if (callback != null) {
            callback.onDone();
        }
    }

    /**
     * Input is normalized before comparing; an equal set skips the reload, and any other set
     * recomputes page type exclusions in reloadAnnotations.
     */
    public void setRenderableTypes(EnumSet<AnnotationType> types) {
        EnumSet<AnnotationType> newRenderableTypes = OverlayTypeUtils.normalizeOverlayTypes(types);
        if (this.renderableTypes.equals(newRenderableTypes)) {
            return;
        }
        this.renderableTypes.clear();
        this.renderableTypes.addAll(newRenderableTypes);
        reloadAnnotations();
    }

    /**
     * Duplicates are ignored. Overlay annotations go into the overlay layout; others are excluded
     * from page rendering and flag needsRefresh.
     */
    public void addAnnotation(Annotation annotation) {
        if (this.addedAnnotations.contains(annotation)) {
            return;
        }
        this.addedAnnotations.add(annotation);
        if (needsOverlay(annotation)) {
            this.overlayView.addAnnotation(annotation);
            return;
        }
        getPageState().excludeAnnotation(annotation);
        this.needsRefresh = true;
    }

    /**
     * Each raise puts the view on top, so the last annotation in the list ends up topmost; static
     * overlays are not moved.
     */
    private void bringOverlaysToFront(List<Annotation> annotations) throws Exception {
        for (Annotation annotation : annotations) {
            if (needsOverlay(annotation)) {
                AnnotationOverlay overlayView = this.overlayView.findOverlayView(annotation);
                if (overlayView != null && !(overlayView instanceof StaticAnnotationOverlay)) {
                    overlayView.asView().bringToFront();
                }
            }
        }
    }

    /**
     * A failed load becomes an empty stream, so subscribers receive no list and no error; results
     * are observed on the main thread.
     */
    private Observable<List<Annotation>> loadAnnotationsAsync() {
        return getPageState().getDocument().getAnnotationProvider().getAnnotationsAsync(getPageState().getPageIndex()).onErrorResumeNext(Observable.empty()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A light add renders at once, and the overlay-add flag is the negation of light.
     */
    public void addInternalAnnotation(Annotation annotation, boolean light, Callback2 callback2) {
        updateSource(AnnotationSource.INTERNAL, Collections.singletonList(annotation), !light, light, callback2);
    }

    private PageLayout.PageState getPageState() {
        if (this.pageState == null) {
            throw new IllegalStateException("State can only be accessed after the page has been bound using bindPage().");
        }
        return this.pageState;
    }

    /**
     * Removes from the INTERNAL list and renders at once if any annotation returns to page
     * rendering.
     */
    public void removeInternalAnnotation(Annotation annotation, Callback2 callback2) {
        removeFromSource(AnnotationSource.INTERNAL, Collections.singletonList(annotation), true, callback2);
    }

    /**
     * Un-adds each annotation, then re-renders without adding overlays.
     */
    public void removeAnnotations(List<? extends Annotation> annotations, final Callback2 callback2) {
        for (Annotation annotation : annotations) {
            removeAnnotation(annotation);
        }
        updateAnnotations(annotations, false, false, true, callback2);
    }

    /**
     * Appends only annotations not already in the source list and ignores a call that passes the
     * stored list itself.
     */
    private void updateSource(AnnotationSource source, List<? extends Annotation> annotations, boolean zoomed, final boolean refreshImmediately, final Callback2 callback2) {
        List<Annotation> originalList = getSourceList(source);
        if (originalList == annotations) {
            return;
        }
        ArrayList<Annotation> addedNonOverlays = new ArrayList<>();
        for (Annotation annotation : annotations) {
            if (!originalList.contains(annotation)) {
                // needsOverlay is checked before the annotation joins the list; once it is in the
                // list it needs an overlay, so these are the annotations that only became overlays
                // by joining.
                if (!needsOverlay(annotation)) {
                    addedNonOverlays.add(annotation);
                }
                originalList.add(annotation);
            }
        }
        // Those annotations are excluded from the page and added to the overlay layout; callback2
        // only runs when a render is scheduled here.
        if (!addedNonOverlays.isEmpty()) {
            Iterator<Annotation> it = addedNonOverlays.iterator();
            while (it.hasNext()) {
                getPageState().excludeAnnotation(it.next());
            }
            this.overlayView.addAnnotations(addedNonOverlays, zoomed);
            if (refreshImmediately) {
                scheduleRender(true, false, true, callback2);
            }
        }
    }

    /**
     * Completes the render step; the render result is not used.
     */
    private static void onRenderComplete(CompletableEmitter emitter, PageRenderer rendering, PageRenderer.RenderResult requestActions) {
        emitter.onComplete();
    }

    private static void completeRenderSimple(CompletableEmitter emitter, PageRenderer rendering, PageRenderer.RenderResult requestActions) {
        emitter.onComplete();
    }

    private void removeOverlayAsync(AnnotationOverlay overlayView) throws Exception {
        removeOverlay(overlayView);
    }

    private Consumer<? super List<Annotation>> createRemovalConsumer() {
        return list -> onAnnotationsLoaded(list);
    }

    /**
     * Recomputes type-level page exclusions, then starts a new page load whose list goes to
     * onAnnotationsLoaded.
     */
    private void reloadAnnotations() {
        if (this.loadDisposable != null) {
            this.disposables.a(this.loadDisposable);
        }
        // Types of excluded annotations are collected so that those types stay in page rendering
        // even when they are renderable. Example: one excluded annotation of a renderable type
        // keeps that whole type included.
        EnumSet<AnnotationType> excludeTypes = EnumSet.noneOf(AnnotationType.class);
        for (Annotation annotation : this.excludedAnnotations) {
            excludeTypes.add(annotation.getType());
        }
        PageLayout.PageState pageState = getPageState();
        // Hidden types and types drawn by the overlay are left out of page rendering.
        Iterator it = EnumSet.allOf(AnnotationType.class).iterator();
        while (it.hasNext()) {
            AnnotationType type = (AnnotationType) it.next();
            if (this.hiddenTypes.contains(type) || (this.renderableTypes.contains(type) && !excludeTypes.contains(type))) {
                pageState.excludeAnnotationType(type);
            } else {
                pageState.includeAnnotationType(type);
            }
        }
        // The previous load was removed from the composite just above, and the new one replaces
        // it.
        this.loadDisposable = loadAnnotationsAsync().doOnNext(createRemovalConsumer()).subscribe();
        this.disposables.b(this.loadDisposable);
    }

    /**
     * Applies per-annotation page exclusions, then makes the overlay layout match the loaded
     * annotations that need overlays.
     */
    private void onAnnotationsLoaded(List<Annotation> loadedAnnotations) throws Exception {
        boolean added = false;
        for (Annotation annotation : loadedAnnotations) {
            updateOverlayState(annotation);
        }
        List<Annotation> previousAnnotations = this.overlayView.getAnnotations();
        List<Annotation> newAnnotations = new ArrayList<>();
        for (Annotation annotation : loadedAnnotations) {
            if (needsOverlay(annotation)) {
                newAnnotations.add(annotation);
                added |= !previousAnnotations.contains(annotation);
            }
        }
        // Example: the layout held [A, B] and only A still needs an overlay; the sizes 1 and 2
        // differ, so B is removed and a render is scheduled.
        if (added || newAnnotations.size() != previousAnnotations.size()) {
            boolean notShown = !this.overlayShown;
            OverlayLayout layout = this.overlayView;
            List<Annotation> removedAnnotations = layout.getAnnotations();
            removedAnnotations.removeAll(newAnnotations);
            layout.removeAnnotations(removedAnnotations, false);
            layout.addAnnotations(newAnnotations, notShown);
            // pageLayout is told that the overlays are ready after the render, or, in the
            // unchanged case below, at once.
            scheduleRender(this.overlayShown, false, true, this.pageLayout::onAnnotationOverlayReady);
            return;
        }
        this.pageLayout.onAnnotationOverlayReady();
    }

    /**
     * Annotations that stop needing an overlay after leaving the source go back into page
     * rendering and leave the overlay layout.
     */
    private void removeFromSource(AnnotationSource source, List<? extends Annotation> annotations, boolean refreshImmediately, Callback2 callback2) {
        List<Annotation> originalList = getSourceList(source);
        ArrayList<Annotation> removedNonOverlays = new ArrayList<>();
        // When the stored list itself is passed, it is copied and cleared before needsOverlay is
        // checked, so membership in it no longer counts.
        if (originalList == annotations) {
            ArrayList<Annotation> temp = new ArrayList<>(originalList);
            originalList.clear();
            Iterator<Annotation> it = temp.iterator();
            while (it.hasNext()) {
                Annotation annotation = it.next();
                if (!needsOverlay(annotation)) {
                    removedNonOverlays.add(annotation);
                }
            }
        } else {
            for (Annotation annotation : annotations) {
                if (originalList.contains(annotation)) {
                    originalList.remove(annotation);
                    if (!needsOverlay(annotation)) {
                        removedNonOverlays.add(annotation);
                    }
                }
            }
        }
        if (!removedNonOverlays.isEmpty()) {
            Iterator<Annotation> it = removedNonOverlays.iterator();
            while (it.hasNext()) {
                getPageState().includeAnnotation(it.next());
            }
            this.overlayView.removeAnnotations(removedNonOverlays, false);
            if (refreshImmediately) {
                scheduleRender(true, false, true, callback2);
            }
        }
    }

    /**
     * Creates and stores the list on first use; callers change the map's list directly.
     */
    private List<Annotation> getSourceList(AnnotationSource source) {
        List<Annotation> list = this.annotationsBySource.get(source);
        if (list == null) {
            list = new ArrayList<>();
            this.annotationsBySource.put(source, list);
        }
        return list;
    }

    /**
     * Raises overlays for the given list, then updates them as a user interaction and draws at
     * once.
     */
    public void loadAnnotations(List<Annotation> annotations) {
        Disposable subscription = io.reactivex.e0.C(annotations).r(annotationsConsumer()).I();
        this.disposables.b(subscription);
        updateAnnotations(annotations, false, true, true, null);
    }

    /**
     * Marks each annotation as added, then re-renders without adding overlays.
     */
    public void addAnnotationsToPage(List<? extends Annotation> annotations, Callback2 callback) {
        for (Annotation annotation : annotations) {
            addAnnotation(annotation);
        }
        updateAnnotations(annotations, false, false, true, callback);
    }

    /**
     * The immediately flag is passed as addToOverlay; this is treated as a user interaction and
     * not drawn at once.
     */
    public void addAnnotationsAndRefresh(List<? extends Annotation> annotations, boolean immediately, Callback2 callback) {
        updateAnnotations(annotations, immediately, true, false, callback);
    }

    /**
     * Each annotation is synced to its native object first, and the results from the loop are
     * gathered into one render.
     */
    private void updateAnnotations(List<? extends Annotation> changedAnnotations, boolean addToOverlay, boolean isUserInteraction, boolean drawInstantly, Callback2 callback) {
        ArrayList<Annotation> newOverlays = new ArrayList<>(addToOverlay ? changedAnnotations.size() : 0);
        // Both names refer to the same list.
        List<Annotation> removedOverlays = newOverlays;
        boolean shouldUpdateOverlays = false;
        boolean cacheClear = false;
        for (Annotation changedAnnotation : changedAnnotations) {
            changedAnnotation.getInternal().synchronizeToNativeObjectIfAttached();
            // A user change to an attached annotation of a non-exempt type also asks
            // scheduleRender to notify the page listener.
            if (isUserInteraction && !AnnotationTypeGroups.PAGE_UPDATE_EXEMPT_TYPES.contains(changedAnnotation.getType()) && changedAnnotation.isAttached()) {
                cacheClear = true;
            }
            boolean isOverlay = needsOverlay(changedAnnotation);
            // The page is invalidated when an annotation needs no overlay and either needsRefresh
            // is set or it is shown in the page. Example: one overlay annotation alone leaves this
            // false.
            shouldUpdateOverlays |= !(isOverlay || (!this.needsRefresh && !shouldShowInPage(changedAnnotation)));
            if (addToOverlay && !isOverlay && OverlayTypeUtils.supportsOverlay(changedAnnotation)) {
                removedOverlays.add(changedAnnotation);
            }
        }
        // With addToOverlay, non-overlay annotations that support overlays are drawn as overlays
        // for this render and removed again by the wrapped callback.
        if (!removedOverlays.isEmpty()) {
            this.overlayView.addAnnotations(removedOverlays, true);
        }
        if (!removedOverlays.isEmpty()) {
            final List<Annotation> finalNewOverlays = removedOverlays;
            final Callback2 finalCallback = callback;
            callback = () -> updateOverlaysThen(finalNewOverlays, finalCallback);
        }
        scheduleRender(shouldUpdateOverlays, cacheClear, drawInstantly, callback);
    }

    /**
     * Waits for overlays, optionally invalidates this page's cached render and notifies the
     * listener, optionally re-renders, then runs the callback.
     */
    private void scheduleRender(boolean invalidatePage, boolean emitPageIndexChanged, final boolean immediate, final Callback2 callback2) {
        Completable completable = this.overlayView.waitForOverlays().I(AndroidSchedulers.mainThread());
        if (invalidatePage || emitPageIndexChanged) {
            // The cache invalidation runs on the background scheduler and continues on the main
            // thread.
            completable = completable.I(AndroidSchedulers.mainThread()).e(InternalServices.getPageRenderCache().invalidatePages(getPageState().getDocument(), Collections.singletonList(Integer.valueOf(getPageState().getPageIndex()))).I(InternalServices.getSchedulerProvider().getBackgroundScheduler()).B(AndroidSchedulers.mainThread()));
            completable = completable.e(Completable.fromAction(() -> {
                if (emitPageIndexChanged) {
                    this.pageListener.onPageUpdated(getPageState().getPageIndex());
                }
            }));
        }
        if (invalidatePage) {
            completable = completable.e(Completable.create(completableEmitter -> {
                try {
                    // A visible page is always re-rendered; a hidden page only when immediate, and
                    // otherwise the step completes without rendering.
                    if (this.pageLayout.isPageVisibleToUser()) {
                        this.pageLayout.refreshRendering((rendering, requestActions) -> completeRenderSimple(completableEmitter, rendering, requestActions));
                    } else if (immediate) {
                        this.pageLayout.refreshRendering(true, (rendering, requestActions) -> onRenderComplete(completableEmitter, rendering, requestActions));
                    } else {
                        completableEmitter.onComplete();
                    }
                } catch (IllegalStateException ex) {
                    PdfLog.w("PSPDFKit.PdfView", "Attempted to refresh page render after rebinding...");
                    completableEmitter.onComplete();
                }
            })).q(this::clearDirty);
        }
        this.disposables.b(completable.subscribe(() -> runOverlayCallback(callback2)));
    }

    /**
     * The overlay layout is finished before the caller is told.
     */
    private void runOverlayCallback(Callback2 callback) throws Exception {
        this.overlayView.finishRendering();
        if (callback != null) {
            callback.onDone();
        }
    }

    /**
     * Makes the overlay layout visible (0); later renders then treat the overlay as shown.
     */
    void show() {
        this.overlayShown = true;
        this.overlayView.setVisibility(0);
        this.overlayView.requestLayout();
    }

    /**
     * Each overlay is detached and untracked; it is moved into the overlay layout only when its
     * annotation is attached, shown, needs an overlay, the call is not for the original view, and
     * the layout has no overlay for it yet.
     */
    void removeOverlays(List<AnnotationOverlay> overlayViews, boolean isOriginalView) {
        boolean reloadNeeded = false;
        for (final AnnotationOverlay overlayView : overlayViews) {
            boolean keepOverlay = false;
            ViewGroup overlayViewParent = (ViewGroup) overlayView.asView().getParent();
            if (overlayViewParent != null) {
                overlayViewParent.removeView(overlayView.asView());
            }
            this.overlayViews.remove(overlayView);
            Annotation annotation = overlayView.getAnnotation();
            if (annotation != null && annotation.isAttached() && shouldShowInPage(annotation) && needsOverlay(annotation) && !isOriginalView) {
                if (this.overlayView.findOverlayView(overlayView.getAnnotation()) == null) {
                    this.overlayView.addView(overlayView.asView());
                    keepOverlay = true;
                }
                // An invalid overlay gets the provider's overlay added in its place, and is
                // removed once the overlays are ready.
                if (!this.overlayFactory.isOverlayValid(overlayView)) {
                    AnnotationOverlay internalOverlay = ((DefaultAnnotationOverlayProvider) this.overlayFactory).getOverlay(annotation);
                    this.overlayView.addView(internalOverlay.asView());
                    this.disposables.b(this.overlayView.waitForOverlays().subscribe(() -> removeOverlayAsync(overlayView)));
                }
            }
            if (!keepOverlay) {
                removeOverlay(overlayView);
            }
            reloadNeeded |= keepOverlay;
        }
        // When any overlay was kept, the page is reloaded so that the overlays can be raised in
        // order.
        if (reloadNeeded) {
            this.disposables.b(loadAnnotationsAsync().doOnNext(annotationsConsumer()).subscribe());
        }
    }

    /**
     * Returns the provider's existing overlay if there is one; otherwise it always returns null
     * after updating state.
     */
    AnnotationOverlay attachAnnotation(Annotation annotation) {
        if (((DefaultAnnotationOverlayProvider) this.overlayFactory).hasOverlay(annotation)) {
            return ((DefaultAnnotationOverlayProvider) this.overlayFactory).getOverlay(annotation);
        }
        if (!needsOverlay(annotation)) {
            return null;
        }
        // Once listed here, the annotation no longer needs an overlay according to needsOverlay.
        if (!this.excludedAnnotations.contains(annotation)) {
            this.excludedAnnotations.add(annotation);
        }
        // For a renderable type the reload keeps that type in page rendering, because an excluded
        // annotation of that type now exists.
        if (this.renderableTypes.contains(annotation.getType())) {
            this.overlayShown = true;
            reloadAnnotations();
        } else {
            this.overlayView.removeAnnotations(Collections.singletonList(annotation), false);
            if (updateOverlayState(annotation)) {
                scheduleRender(true, false, true, null);
            }
        }
        return null;
    }

    /**
     * Recycles the overlay, then returns the first excluded annotation the provider still has an
     * overlay for to the overlay layout.
     */
    void removeOverlay(AnnotationOverlay overlayView) {
        this.overlayFactory.recycleOverlay(overlayView);
        this.overlayViews.remove(overlayView);
        if (this.excludedAnnotations.isEmpty()) {
            return;
        }
        Annotation match = null;
        Iterator<Annotation> it = this.excludedAnnotations.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Annotation annotation = it.next();
            if (((DefaultAnnotationOverlayProvider) this.overlayFactory).hasOverlay(annotation)) {
                match = annotation;
                break;
            }
        }
        // The match comes from excludedAnnotations, so needsOverlay returns false for it here.
        if (match == null || needsOverlay(match) || !this.excludedAnnotations.contains(match)) {
            return;
        }
        this.excludedAnnotations.remove(match);
        this.overlayView.addAnnotations(Collections.singletonList(match), false);
        if (updateOverlayState(match)) {
            scheduleRender(true, false, true, null);
        }
    }

    /**
     * Reports whether this type is currently drawn as an overlay.
     */
    boolean isTypeRenderable(AnnotationType type) {
        return this.renderableTypes.contains(type);
    }
}
