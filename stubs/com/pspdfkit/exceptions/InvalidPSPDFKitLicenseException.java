// Stand-in for PSPDFKit's com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException (the SDK is not
// served).
package com.pspdfkit.exceptions;

/** Thrown by PSPDFKit.initialize when there is no valid licence. */
public class InvalidPSPDFKitLicenseException extends RuntimeException {

    public InvalidPSPDFKitLicenseException(String message) {
        super(message);
    }
}
