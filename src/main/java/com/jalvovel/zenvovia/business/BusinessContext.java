/*
 * Builds the business-layer context by creating a gateway context and a repository context and
 * adding both as children of the composite base. The Android context and user id are kept in the
 * base's keyed data store. The base is also told which implementation class serves each manager
 * interface, and that both managers use the Shared creation policy.
 */
package com.jalvovel.zenvovia.business;

import android.content.Context;

import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.CompositeContextBase;
import com.jalvovel.zenvovia.foundation.CreationPolicy;
import com.jalvovel.zenvovia.gateway.GatewayContext;
import com.jalvovel.zenvovia.repository.RepositoryContext;

import java.util.HashMap;
import java.util.Map;

/*
 * Business layer context, composed of the gateway and repository contexts.
 */
public class BusinessContext extends CompositeContextBase {

    private static final String CONTEXT = "context";
    private static final String USER_ID = "user_id";

    private GatewayContext _gateway;
    private RepositoryContext _repository;


    /**
     * Creates a new DefaultOfflineManager on every call; because the method is static, no
     * BusinessContext instance is needed.
     */
    public static OfflineManager newOfflineManager(UserContext context) {
        return new DefaultOfflineManager(context);
    }

    public BusinessContext(Context context) {
        _gateway = new GatewayContext(context);
        _repository = new RepositoryContext();
        _repository.setContext(context);

        super.add(_gateway);
        super.add(_repository);
    }

    /**
     * Reads from the keyed store, so it yields only what setContext stored; the constructor's
     * context goes to the children but is not stored under this key.
     */
    public Context getContext() {
        return (Context) super.getData(CONTEXT);
    }

    @Override
    public Map<Class, CreationPolicy> getCreationPolicies() {
        Map<Class, CreationPolicy> m = new HashMap<>();
        m.put(TraceDocManager.class, CreationPolicy.Shared);
        m.put(UploadFileManager.class, CreationPolicy.Shared);
        return m;
    }

    @Override
    public Map<Class, Class> getRegisterTypes() {
        Map<Class, Class> m = new HashMap<>();
        m.put(TraceDocManager.class, DefaultTraceDocManager.class);
        m.put(UploadFileManager.class, DefaultUploadFileManager.class);
        return m;
    }

    public String getUserId() {
        return (String) super.getData(USER_ID);
    }

    public void setContext(Context context) {
        super.setData(CONTEXT, context);
    }

    public void setUserId(String userId) {
        super.setData(USER_ID, userId);
    }
}
