/*
 * User actions on the all-stories list: refresh and loading more.
 */
package com.jalvovel.newscenter.allstories.flow

sealed class AllStoriesEvent {
    object PullRefresh : AllStoriesEvent()
    object LoadedMore : AllStoriesEvent()
}
