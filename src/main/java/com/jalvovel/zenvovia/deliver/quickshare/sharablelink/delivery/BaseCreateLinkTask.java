/*
 * Holds what both link creators share: the link page they read from and write to, and the workflow
 * flag that updateWorkflow records for subclasses.
 */
package com.jalvovel.zenvovia.deliver.quickshare.sharablelink.delivery;

import com.jalvovel.zenvovia.deliver.quickshare.sharablelink.SharableLinkFragment;

public abstract class BaseCreateLinkTask implements CreateLink {

    protected final SharableLinkFragment mContext;
    protected boolean mIsTriggerWorkflow;

    public BaseCreateLinkTask(SharableLinkFragment context) {
        mContext = context;
    }

    @Override
    public void updateWorkflow(boolean isTriggerWorkflow) {
        mIsTriggerWorkflow = isTriggerWorkflow;
    }

}
