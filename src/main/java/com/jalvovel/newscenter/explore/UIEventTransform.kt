package com.jalvovel.newscenter.explore

/**
 * Turns the fragment's events into wishes of the explore feature.
 */
class UIEventTransform : (ExploreUIEvent) -> Feature.Wish {
    /**
     * This when is an expression with no else, so every ExploreUIEvent kind must map here.
     */
    override fun invoke(event: ExploreUIEvent): Feature.Wish = when (event) {
        ExploreUIEvent.LoadData -> Feature.Wish.LoadData
        is ExploreUIEvent.Subscribe -> Feature.Wish.Subscribe(event.channelInfo, event.position)
    }
}
