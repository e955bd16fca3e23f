/*
 * Receives folder-change events that DCEventHandler has matched.
 */
package com.jalvovel.zenvovia.changemsg;

public interface DCEventWork {
    void updateFolder(DCEvent dcEvent);
}
