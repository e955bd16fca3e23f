/*
 * Answers the repository's ServiceAvailable query through
 * SeismicServiceMonitor.isServiceAvailable, which may also start a recheck.
 */
package com.jalvovel.zenvovia.gateway.net;

import com.jalvovel.zenvovia.repository.base.request.ServiceAvailable;

public class ServiceAvailableImpl implements ServiceAvailable {
    @Override
    public boolean result() {
        return SeismicServiceMonitor.isServiceAvailable();
    }
}
