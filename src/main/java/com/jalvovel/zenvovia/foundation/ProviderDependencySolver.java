/*
 * Supplies, for a service provider, its type-to-type registrations and per-type creation policies.
 */
package com.jalvovel.zenvovia.foundation;

import java.util.Map;

public interface ProviderDependencySolver {
    Map<Class, Class> getRegisterTypes(ServiceProvider provider);
    Map<Class, CreationPolicy> getCreationPolicies(ServiceProvider provider);
}
