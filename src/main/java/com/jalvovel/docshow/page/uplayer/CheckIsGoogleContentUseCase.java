/*
 * Answers true only for the GDOC and GSLIDES document types and false for all others; a null type
 * throws NullPointerException from the switch.
 */
package com.jalvovel.docshow.page.uplayer;

import com.jalvovel.zenvovia.gateway.DocumentType;

public class CheckIsGoogleContentUseCase {
    public boolean invoke(DocumentType type) {
        switch (type) {
            case GDOC:
            case GSLIDES:
                return true;

            default:
                return false;
        }
    }
}
