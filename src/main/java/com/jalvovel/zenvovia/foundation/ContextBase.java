/*
 * Resolves service interfaces to implementation classes taken from the subclass's getRegisterTypes
 * and getCreationPolicies, loading both lazily on first lookup. getService throws ContextException
 * for an unregistered type. It creates a new instance each time unless the policy is Shared, in
 * which case one instance per interface is cached. Every created service receives this context
 * through setContext before it is returned. A separate lock-guarded map holds arbitrary key-value
 * data.
 */
package com.jalvovel.zenvovia.foundation;

import java.util.HashMap;
import java.util.Map;

/**
 * A service context: maps service interfaces to implementation classes (getRegisterTypes), hands
 * out instances per creation policy (Shared instances are kept) and holds key-value data.
 */
public abstract class ContextBase implements ServiceContext {
    private final HashMap<String, Object> _data = new HashMap<>();
    private final HashMap<Class, LgcyService> _sharedServices = new HashMap<>();
    private Map<Class, Class> _registerTypes;
    private Map<Class, CreationPolicy> _creationPolicies;

    public abstract Map<Class, CreationPolicy> getCreationPolicies();

    public abstract Map<Class, Class> getRegisterTypes();

    public void initialize() {
        _registerTypes = getRegisterTypes();
        _creationPolicies = getCreationPolicies();
    }

    /**
     * Lookups may come before any explicit initialize call; both maps are loaded at that first
     * lookup.
     */
    private Map<Class, Class> registerTypes() {
        if (_registerTypes == null) {
            initialize();
        }
        return _registerTypes;
    }

    public Object getData(String key) {
        synchronized (_data) {
            return _data.get(key);
        }
    }

    public void setData(String key, Object value) {
        synchronized (_data) {
            _data.put(key, value);
        }
    }

    public boolean isRegistered(Class serviceType) throws ContextException {
        return registerTypes().containsKey(serviceType);
    }

    public boolean isSingleton(Class serviceType) throws ContextException {
        if (_creationPolicies == null) {
            initialize();
        }
        // A type with no policy entry gets null here, which is not Shared, so it gets a new
        // instance per request.
        return _creationPolicies.get(serviceType) == CreationPolicy.Shared;
    }

    public LgcyService getService(Class serviceType) throws ContextException {
        Class implType = registerTypes().get(serviceType);
        if (implType == null) {
            throw new ContextException("service not registered: " + serviceType);
        }
        if (!isSingleton(serviceType)) {
            return newService(implType);
        }
        // The lock makes concurrent first requests for a Shared type get the same instance.
        synchronized (_sharedServices) {
            LgcyService service = _sharedServices.get(serviceType);
            if (service == null) {
                service = newService(implType);
                _sharedServices.put(serviceType, service);
            }
            return service;
        }
    }

    @SuppressWarnings("unchecked")
    public <C extends LgcyService> C getStrongService(Class<C> serviceType) throws ContextException {
        return (C) getService(serviceType);
    }

    private LgcyService newService(Class implType) throws ContextException {
        LgcyService service;
        try {
            // The implementation class needs an accessible no-argument constructor; any reflection
            // failure is wrapped in ContextException.
            service = (LgcyService) implType.newInstance();
        } catch (Exception e) {
            throw new ContextException("cannot create service " + implType, e);
        }
        service.setContext(this);
        return service;
    }

    @Override
    public ContextBase getProvider(ServiceBase serviceBase) {
        // Returns this context whatever service is passed.
        return this;
    }
}
