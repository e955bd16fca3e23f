// Stand-in for the XiaoJinZi Component router's com.xiaojinzi.component.impl.RouterRequest (the
// library is not served).
package com.xiaojinzi.component.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/** One route as it was asked for: where from, to which url, with which extras. */
public class RouterRequest {

    public final Context context;
    public final Uri uri;
    public final Bundle bundle;
    public final Integer requestCode;

    RouterRequest(Context context, Uri uri, Bundle bundle, Integer requestCode) {
        this.context = context;
        this.uri = uri;
        this.bundle = bundle;
        this.requestCode = requestCode;
    }
}
