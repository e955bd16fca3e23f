/*
 * Storage contract for home-content nodes: bulk insert, lookup by profile version, and an in-place
 * update of the MP4 blob id.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import java.util.List;

public interface HomeContentDao {
    void insertAll(List<EntityHomeContentNode> homeContentNodes);

    List<EntityHomeContentNode> getHomeNodes(String profileVersionId);

    /**
     * Needs both keys to find one node, while updateMP4ProgressiveBlobId below is keyed by
     * contentId alone.
     */
    EntityHomeContentNode getHomeNode(String profileVersionId, String contentId);

    void updateMP4ProgressiveBlobId(String contentId, String updatedBlobId);
}
