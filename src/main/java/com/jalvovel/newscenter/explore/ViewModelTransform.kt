package com.jalvovel.newscenter.explore

/**
 * Turns the explore feature's state into the snapshot the fragment renders.
 */
class ViewModelTransform : (Feature.State) -> ExploreViewModel {
    /**
     * The arguments are positional, so their order must follow ExploreViewModel's constructor
     * parameters.
     */
    override fun invoke(state: Feature.State): ExploreViewModel =
        ExploreViewModel(
            state.isLoading,
            state.channelInfoList,
            state.channelInfo,
            state.subscribing,
            state.position,
            state.subscribeError,
            state.loadError
        )
}
