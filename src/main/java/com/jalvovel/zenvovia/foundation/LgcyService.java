package com.jalvovel.zenvovia.foundation;

/**
 * setContext is expected to call Initialized once the context has been assigned.
 */
public interface LgcyService {
    ServiceContext getContext();

    void setContext(ServiceContext context) throws ContextException;

    /*
     * Invoked after this service has been assigned its context.
     */
    void Initialized() throws ContextException;

    ContextBase getProvider();
}
