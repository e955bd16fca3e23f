/*
 * Service context that combines child contexts and answers lookups through them. Registration,
 * singleton and service queries go to the first child, in insertion order, that reports the type
 * registered, and fall back to the base class when none does. Initialization runs every child
 * before the composite's own base initialization, and the composite itself declares no registered
 * types or creation policies.
 */
package com.jalvovel.zenvovia.foundation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class CompositeContextBase extends ContextBase {
    protected final ArrayList<ContextBase> _children =
            new ArrayList<ContextBase>();

    public void add(ContextBase child) {
        _children.add(child);
    }

    public void clear() {
        _children.clear();
    }

    @Override
    public Map<Class, CreationPolicy> getCreationPolicies() {
        // Returns a new empty map each call, so the composite contributes no creation policies of
        // its own.
        return new HashMap<Class, CreationPolicy>();
    }

    @Override
    public Map<Class, Class> getRegisterTypes() {
        return new HashMap<Class, Class>();
    }

    @Override
    public LgcyService getService(Class serviceType) throws ContextException {
        // Children are checked in the order added, so when two children register the same type the
        // earlier one wins.
        for (ContextBase child : _children) {
            if (child.isRegistered(serviceType)) {
                return child.getService(serviceType);
            }
        }
        return super.getService(serviceType);
    }

    @Override
    public void initialize() {
        // Children are initialized first so their services are ready when the base initialization
        // runs.
        for (ContextBase child : _children) {
            child.initialize();
        }
        super.initialize();
    }

    @Override
    public boolean isRegistered(Class serviceType) throws ContextException {
        for (ContextBase child : _children) {
            if (child.isRegistered(serviceType)) {
                return child.isRegistered(serviceType);
            }
        }
        return super.isRegistered(serviceType);
    }

    @Override
    public boolean isSingleton(Class serviceType) throws ContextException {
        for (ContextBase child : _children) {
            if (child.isRegistered(serviceType)) {
                return child.isSingleton(serviceType);
            }
        }
        return super.isSingleton(serviceType);
    }

    public void remove(ContextBase child) {
        _children.remove(child);
    }
}
