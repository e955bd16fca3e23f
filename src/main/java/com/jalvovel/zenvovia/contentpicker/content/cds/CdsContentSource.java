/*
 * Base for picker sources that read from the repository's content discovery service, built from
 * the user's credential, with a given page size and the last-modified sort to start. It watches
 * the owner's lifecycle and, on destroy, replaces the shared result subject, resets paging to
 * offset 0 and then lets the subclass release its own resources.
 */
package com.jalvovel.zenvovia.contentpicker.content.cds;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalvovel.zenvovia.business.datamodel.ZenvoVia;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.contentpicker.content.ContentObservable;
import com.jalvovel.zenvovia.contentpicker.content.ContentParams;
import com.jalvovel.zenvovia.contentpicker.content.ContentSource;
import com.jalvovel.zenvovia.repository.contentdiscovery.RepoContentDiscovery;

import io.reactivex.subjects.AsyncSubject;

public abstract class CdsContentSource<T> extends ContentSource<T> implements LifecycleObserver {

    /**
     * Initial sort value given to ContentParams, so a new source uses it until the user picks
     * another sort.
     */
    private static final int LAST_MODIFIED_SORT = 1;

    /**
     * An AsyncSubject emits only its last value and only after it completes; resetObservable swaps
     * in a new one so a later load does not see the old result.
     */
    protected AsyncSubject<ContentObservable> subject = AsyncSubject.create();

    protected String tenant;

    protected ZenvoVia zenvoVia;

    protected RepoContentDiscovery discovery;

    public CdsContentSource(LifecycleOwner owner, UserContext userContext, int loadItem) {
        super(owner, new ContentParams<T>(loadItem, LAST_MODIFIED_SORT, null));

        zenvoVia = userContext.getZenvoVia();
        tenant = userContext.getCredential().getTenant();
        discovery = new RepoContentDiscovery(userContext.getCredential());

        owner.getLifecycle().addObserver((LifecycleEventObserver) (owner1, event) -> onLifecycleChanged(owner1, event));
    }

    private void onLifecycleChanged(LifecycleOwner owner1, Lifecycle.Event event) {
        if (event.equals(Lifecycle.Event.ON_DESTROY)) {
            resetObservable();

            destroy();
        }
    }

    protected abstract void destroy();

    protected void resetObservable() {
        subject = AsyncSubject.create();

        params.setOffset(0);
    }
}
