/*
 * Builds and reads the broadcast Intents for the doc-deleted ACTION. A sender picks one getIntent
 * overload, and a receiver reads the extra back with the getter that uses the same key.
 */
package com.zenvovia.common.broadcast;

import android.content.Intent;

import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.model.ViewBindDataDoc;

public class BroadcastDocDeleted {

    public static final String ACTION = "com.jalvovel.zenvovia.workspace.operation.BroadcastDocDeleted";


    /**
     * Returns null when the intent came from the RequestDeliveryOption overload, because only that
     * key is set there.
     */
    public static ViewBindDataDoc getDocument(Intent intent){
        return (ViewBindDataDoc) intent.getSerializableExtra("ViewBindDataDoc");
    }

    public static Intent getIntent(ViewBindDataDoc doc){
        Intent intent = new Intent(ACTION);
        intent.putExtra("ViewBindDataDoc", doc);
        return intent;
    }

    public static RequestDeliveryOption getRequestDeliveryOption(Intent intent){
        return (RequestDeliveryOption) intent.getSerializableExtra("RequestDeliveryOption");
    }

    public static Intent getIntent(RequestDeliveryOption option){
        Intent intent = new Intent(ACTION);
        intent.putExtra("RequestDeliveryOption", option);
        return intent;
    }

}
