/*
 * A content source that lists the current selection instead of loading content. dataSource takes
 * the shared SelectMap on the computation scheduler and copies each item with cloneNew. It
 * prefixes each copy's display path with a label for the item's source, then emits the whole list
 * as one ContentObservable. The display path is set on the clones produced by cloneNew.
 */
package com.jalvovel.zenvovia.contentpicker.select;

import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.app.SeismicApp;
import com.jalvovel.zenvovia.contentpicker.content.ContentObservable;
import com.jalvovel.zenvovia.contentpicker.content.ContentParams;
import com.jalvovel.zenvovia.contentpicker.content.ContentSource;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.contentpicker.content.zenvovia.DCContentParams;
import com.jalvovel.zenvovia.contentpicker.content.workspace.WSContentParams;
import com.jalvovel.zenvovia.repository.contentprofile.EntityContentProfile;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SelectSource extends ContentSource<Void> {
    public SelectSource(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner, new ContentParams<>(0, null));
    }

    private ContentVo<?> convertSelectVo(ContentVo<?> contentVo) {
        // Example: a doc center item with path /a.pdf whose profile is named Sales shows as the
        // prefix followed by /Sales/a.pdf, or as the prefix and /a.pdf when no profile is found.
        // Workspace items get their own prefix, and any other params leave the clone's path as
        // cloneNew set it.
        ContentVo<?> cloneVo = contentVo.cloneNew();
        if (contentVo.getParams() instanceof DCContentParams) {
            DCContentParams params = (DCContentParams) contentVo.getParams();
            String profileName = null;
            // The profile is looked up by the item's profile version id in the current user's
            // context; a missing profile only drops that path segment.
            EntityContentProfile entityContentProfile = SeismicApp.instance().getUserContext().getZenvoVia()
                    .getProfileByProfileVersionId(params.getProfileVersionId());
            if (entityContentProfile != null) {
                profileName = entityContentProfile.getProfileName();
            }
            // Doc center items are shown as ZenvoVia plus the profile name when found, then the
            // item path.
            cloneVo.setDisplayPath("ZenvoVia" + (profileName != null ? "/" + profileName : "") + contentVo.getDisplayPath());
        } else if (contentVo.getParams() instanceof WSContentParams) {
            cloneVo.setDisplayPath("WorkSpace" + contentVo.getDisplayPath());
        }
        return cloneVo;
    }

    @Override
    public Observable<ContentObservable> dataSource() {
        // Emits once per subscription, reading the map's entries when the flatMap runs, so later
        // selection changes need a new subscription.
        return Observable.just(SelectMap.call())
                .observeOn(Schedulers.computation())
                .flatMap(selectMap -> Observable.fromIterable(selectMap.entrySet())
                        .map(entry -> {
                            ContentVo<?> contentVo = entry.getValue();
                            return convertSelectVo(contentVo);
                        }).collect((Callable<ArrayList<ContentVo<?>>>) ArrayList::new, List::add).toObservable()).map(list -> new ContentObservable(true, list, false));
    }
}
