// Stand-in for PSPDFKit's com.pspdfkit.utils.Size (the SDK is not served).
package com.pspdfkit.utils;

/** A width and height in PDF points. */
public class Size {

    public final float width;
    public final float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
