/*
 * Marker service type that adds no methods to LgcyService.
 */
package com.jalvovel.zenvovia.business;

import com.jalvovel.zenvovia.foundation.LgcyService;

public interface UploadFileManager extends LgcyService {

}
