// Stand-in for PSPDFKit's com.pspdfkit.configuration.PdfConfiguration (the SDK is not served): the
// app only names the type.
package com.pspdfkit.configuration;

/** Settings of a PDF view. */
public class PdfConfiguration {
}
