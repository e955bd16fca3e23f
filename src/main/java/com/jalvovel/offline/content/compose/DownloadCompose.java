/*
 * A download URL strategy that can be checked first with canApply.
 */
package com.jalvovel.offline.content.compose;

import io.reactivex.Observable;

public interface DownloadCompose {

    boolean canApply();

    Observable<String> getDownloadUrl();
}
