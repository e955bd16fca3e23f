/*
 * Adapts RepoWorkspace.persistOpportunities into an RxJava Function, so fetched opportunities can
 * be stored for one tenant and passed on unchanged inside map.
 */
package com.jalvovel.zenvovia.repository.workspace;

import com.jalvovel.zenvovia.repository.landingpage.entity.opportunity.Opportunities;

import io.reactivex.functions.Function;

public final class OpportunitySaveMapper implements Function<Opportunities, Opportunities> {
    public final RepoWorkspace workspace;
    public final String tenantId;

    public OpportunitySaveMapper(RepoWorkspace workspace, String tenantId) {
        this.workspace = workspace;
        this.tenantId = tenantId;
    }

    @Override
    public Opportunities apply(Opportunities opportunities) {
        // Runs on whatever thread delivers the item; a storage failure rethrown by
        // persistOpportunities ends the stream with that error.
        return workspace.persistOpportunities(tenantId, opportunities);
    }
}
