/*
 * Declares three input-completion callbacks, for email, live-send and generated live-send-link
 * input, each given the collected input map and a live-send flag.
 */
package com.jalvovel.zenvovia.deliver;

import java.util.HashMap;

interface IDeliverController {
    void emailInputDone(HashMap<String, Object> map, boolean isLiveSend);

    void generateLiveSendInputDone(HashMap<String, Object> map, String customizedMsg, boolean isLiveSend);

    void liveSendInputDone(HashMap<String, Object> map, boolean isLiveSend);
}
