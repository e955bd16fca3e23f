/*
 * Base for services that receive a ServiceContext. setContext ignores null; otherwise it stores
 * the context, asks it for this service's provider, and then calls the Initialized hook, which
 * does nothing unless overridden.
 */
package com.jalvovel.zenvovia.foundation;

public abstract class ServiceBase implements LgcyService
{
    protected ContextBase         _provider;
    protected ServiceContext _context;

    public ServiceBase()
    {
    }

    public ServiceContext getContext()
    {
        return _context;
    }

    public ContextBase getProvider()
    {
        return _provider;
    }

    public void setContext(ServiceContext context) throws ContextException
    {
        if (context != null)
        {
            _context = context;
            _provider = _context.getProvider(this);

            Initialized();
        }
    }

    public void Initialized() throws ContextException
    {
    }
}
