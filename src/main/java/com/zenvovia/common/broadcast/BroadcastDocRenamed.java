/*
 * Wraps a DocRenameEvent in a broadcast Intent and reads it back. Both methods use the extra key
 * "RequestDeliveryOption", so getIntent and getRequestOption must change together.
 */
package com.zenvovia.common.broadcast;

import android.content.Intent;

public class BroadcastDocRenamed {

    public static final String ACTION = "com.jalvovel.zenvovia.workspace.operation.ContentRenameController.BroadcastDocRenamed";

    public static Intent getIntent(DocRenameEvent option){
        Intent intent = new Intent(ACTION);
        intent.putExtra("RequestDeliveryOption", option);
        return intent;
    }

    public static DocRenameEvent getRequestOption(Intent intent){
        return (DocRenameEvent) intent.getSerializableExtra("RequestDeliveryOption");
    }
}
