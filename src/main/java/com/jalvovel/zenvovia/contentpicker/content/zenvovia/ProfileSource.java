/*
 * Lists the user's content profiles as the root level of the picker, each shown as a folder. It
 * fetches profile versions from the repository, remote or local according to service availability.
 * Each profile maps to a folder ContentVo whose params carry the profile id and a path of "/". All
 * items are emitted in one ContentObservable that never reports more pages.
 */
package com.jalvovel.zenvovia.contentpicker.content.zenvovia;

import androidx.lifecycle.LifecycleOwner;

import com.jalvovel.zenvovia.contentpicker.content.ContentObservable;
import com.jalvovel.zenvovia.contentpicker.content.ContentParams;
import com.jalvovel.zenvovia.contentpicker.content.ContentSource;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.contentprofile.EntityContentProfile;
import com.jalvovel.zenvovia.repository.contentprofile.RepoContentProfile;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Data source for ZenvoVia Content profiles.
 */
public class ProfileSource extends ContentSource<Void> {
    /** The {@link RepoContentProfile}. */
    protected RepoContentProfile repoContent;

    /**
     * Constructor.
     *
     * @param owner The {@link LifecycleOwner}.
     */
    public ProfileSource(LifecycleOwner owner, UserCredential credential) {
        // The param object is null, to match the Void type, since the root level has no folder of
        // its own.
        super(owner, new ContentParams<>(0, null));
        this.repoContent = new RepoContentProfile(credential);
    }

    private ContentObservable toContentObservable(List list) throws Exception {
        // hasMore is always false, so the profile list loads as a single page.
        return new ContentObservable(params.getOffset() == 0, list, false);
    }

    /**
     * The params put the profile id in profileVersionId, which makes DCContentDialog open a folder
     * listing. They use "/" as path, which makes DCContentSource send "root" as the folder path.
     */
    private static ContentVo<DCContentParams> toContentVo(EntityContentProfile profile) {
        ContentVo<DCContentParams> contentVo = new ContentVo<>();
        contentVo.setName(profile.getName());
        contentVo.setFolder(true);
        contentVo.setFormat("folder");
        contentVo.setDisplayPath("");
        contentVo.setAppType("ZenvoVia");

        DCContentParams params = new DCContentParams(
                profile.getId(),
                profile.getProfileName(),
                profile.getName(),
                "/",
                "/");
        contentVo.setParams(params);
        return contentVo;
    }

    /**
     * Generate a source of ZenvoVia content profiles.
     */
    @Override
    public Observable<ContentObservable> dataSource() {
        boolean isRemote = SeismicServiceMonitor.isServiceAvailable();

        // Collecting into an ArrayList emits one list even when there are no profiles, so an empty
        // root level still produces one ContentObservable.
        return repoContent.profileVersions(isRemote)
                .flatMapIterable(list -> list)
                .map((profile) -> toContentVo(profile))
                .collect(ArrayList::new, List::add)
                .map((list) -> toContentObservable(list))
                .toObservable();
    }
}
