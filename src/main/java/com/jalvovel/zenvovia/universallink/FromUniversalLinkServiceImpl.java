/*
 * Answers the universal-link service's request to close the document page by passing it to
 * DocShowContext.
 */
package com.jalvovel.zenvovia.universallink;

import com.zenvovia.common.api.FromUniversalLinkService;
import com.jalvovel.docshow.api.DocShowContext;

public class FromUniversalLinkServiceImpl implements FromUniversalLinkService {
    @Override
    public void closeDocShowPage() {
        DocShowContext.closeDocShow();
    }
}
