// Stand-in for PSPDFKit's com.pspdfkit.document.PdfDocument (the SDK is not served). Only the
// members the app calls; this stand-in opens and renders no document.
package com.pspdfkit.document;

import android.content.Context;
import android.graphics.Bitmap;

import com.pspdfkit.configuration.rendering.PageRenderConfiguration;
import com.pspdfkit.utils.Size;

import io.reactivex.Single;

/** An open PDF document. */
public interface PdfDocument {

    int getPageCount();

    /** Size of the page in PDF points. */
    Size getPageSize(int pageIndex);

    Single<Bitmap> renderPageToBitmapAsync(Context context, int pageIndex, int width, int height,
            PageRenderConfiguration configuration);
}
