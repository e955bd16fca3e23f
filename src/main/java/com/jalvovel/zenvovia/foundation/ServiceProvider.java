/*
 * Looks up services by type, with registration and singleton checks plus initialization.
 */
package com.jalvovel.zenvovia.foundation;

public interface ServiceProvider {
    boolean isRegistered(Class serviceType);
    boolean isSingleton(final Class serviceType);
    LgcyService getService(Class serviceType, ServiceContext context) throws ContextException;
    void initialize();
}
