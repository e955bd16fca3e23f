package com.jalvovel.zenvovia.deliver.quickshare.api;

import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.deliver.quickshare.common.LiveSendContentFragment;

/**
 * Opens content pickers that report the chosen content back to a LiveSendContentFragment.
 */
public interface ContentPickerService {
    /**
     * Opens the content picker to generate a Live Send link.
     * @param targetView The view that receives the selected content.
     * @param userContext The current user context.
     */
    void openContentForGenerateLiveSendLink(LiveSendContentFragment targetView,
                                            UserContext userContext);

    /**
     * Opens the content picker for a Live Send delivery.
     * @param targetView The view that receives the selected content.
     * @param userContext The current user context.
     */
    void openContentForLiveSend(LiveSendContentFragment targetView,
                                UserContext userContext);

    /**
     * Returns the Live Send delivery id of the given user.
     *
     * @param user The user which shares the contents.
     */
    String liveSendDeliveryId(UserContext user);

}
