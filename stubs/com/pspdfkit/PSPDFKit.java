// Stand-in for PSPDFKit's com.pspdfkit.PSPDFKit (the SDK is not served). It renders no PDF and holds
// no licence: it cannot check a licence key, so it stays uninitialized whatever key it is given.
package com.pspdfkit;

import android.content.Context;

/** Entry point of the PDF SDK. */
public final class PSPDFKit {

    private PSPDFKit() {
    }

    /**
     * Refuses every key: with no key there is no licence, and this stand-in validates none, so
     * nothing is unlocked and {@link #isInitialized()} stays false.
     */
    public static synchronized void initialize(Context context, String licenseKey) {
    }

    /** Whether a licence was accepted: never, for this stand-in. */
    public static boolean isInitialized() {
        // initialize never throws here, unlike the SDK.
        return false;
    }
}
