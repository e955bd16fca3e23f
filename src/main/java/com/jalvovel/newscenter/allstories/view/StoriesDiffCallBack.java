/*
 * Compares old and new adapter lists where each entry is either a single story or a list of
 * stories. Single stories match by version id, and story lists match when the new list begins with
 * the old list's version ids. Contents always compare as equal, so matched items are not rebound
 * because of content changes.
 */
package com.jalvovel.newscenter.allstories.view;

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.jalvovel.newscenter.uidata.StoryUIEntity;

import java.util.ArrayList;
import java.util.List;

public class StoriesDiffCallBack extends BaseQuickDiffCallback<Object> {

    public StoriesDiffCallBack(List<Object> list) {
        super(list);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        boolean isOldSinleStory = oldItem instanceof StoryUIEntity;
        if (isOldSinleStory && newItem instanceof StoryUIEntity) {
            // Version ids are compared with equals, so the old item's id must be non-null.
            return ((StoryUIEntity) oldItem).getVersionId().equals(((StoryUIEntity) newItem).getVersionId());
        }

        boolean isOldStoryList = !isOldSinleStory;
        if (isOldStoryList && !(newItem instanceof StoryUIEntity)) {
            // The lists must be ArrayLists; a new list shorter than the old one
            // counts as a different item.
            ArrayList<StoryUIEntity> oldStoryList = (ArrayList<StoryUIEntity>) oldItem;
            ArrayList<StoryUIEntity> newStoryList = (ArrayList<StoryUIEntity>) newItem;
            int itemCount = oldStoryList.size();
            if (newStoryList.size() < itemCount) {
                return false;
            }
            // The new list may be longer: old [a, b] and new [a, b, c] match, while new [a, c, d]
            // does not.
            for (int i = 0; i < itemCount; ++i) {
                if (!oldStoryList.get(i).getVersionId().equals(newStoryList.get(i).getVersionId())) {
                    return false;
                }
            }
            return true;
        }
        // A single story and a story list never match.
        return false;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return true;
    }
}
