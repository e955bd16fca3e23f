/*
 * Returns the ContextBase provider for a given service.
 */
package com.jalvovel.zenvovia.foundation;

public interface ServiceContext
{
    ContextBase getProvider(ServiceBase serviceBase);
}
