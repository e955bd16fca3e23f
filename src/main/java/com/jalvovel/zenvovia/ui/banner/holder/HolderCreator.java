package com.jalvovel.zenvovia.ui.banner.holder;

/**
 * Makes a new ViewHolder for each banner page.
 */
public interface HolderCreator<VH extends ViewHolder> {
    /**
     * Called once for every page the banner builds.
     */
    VH createViewHolder();
}
