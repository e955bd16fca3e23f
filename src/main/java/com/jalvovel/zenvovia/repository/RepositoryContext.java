/*
 * Typed accessors over ContextBase's key/value data for the Android context, the database path and
 * the user ID. Each getter casts whatever was stored under its key, so a value of another type
 * stored there throws a ClassCastException. No creation policies or registered types are supplied;
 * each call returns a new empty map.
 */
package com.jalvovel.zenvovia.repository;

import android.content.Context;

import com.jalvovel.zenvovia.foundation.ContextBase;
import com.jalvovel.zenvovia.foundation.CreationPolicy;

import java.util.HashMap;
import java.util.Map;

public class RepositoryContext extends ContextBase
{
    private static final String DATABASE_PATH = "database_path";
    private static final String USER_ID = "user_id";
    private static final String CONTEXT = "context";

    public Context getContext(){
        return (Context) super.getData(CONTEXT);
    }

    public void setContext(Context context) {
        super.setData(CONTEXT, context);
    }

    public String getDatabasePath(){
        return (String) super.getData(DATABASE_PATH);
    }

    public void setDatabasePath(String databasePath){
        super.setData(DATABASE_PATH, databasePath);
    }

    public String getUserID()
    {
        return (String) super.getData(USER_ID);
    }

    public void setUserID(String userID)
    {
        super.setData(USER_ID, userID);
    }

    @Override
    public Map<Class, CreationPolicy> getCreationPolicies()
    {
        return new HashMap<>();
    }

    @Override
    public Map<Class, Class> getRegisterTypes() {
        return new HashMap<>();
    }
}
