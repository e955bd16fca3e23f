package com.jalvovel.zenvovia.repository.workspace2;

import io.reactivex.functions.Function;
import java.util.ArrayList;

/**
 * Stateless, so one shared instance serves every stream.
 */
public final class SharedListSanitizer implements Function {
    public static final SharedListSanitizer INSTANCE = new SharedListSanitizer();

    private SharedListSanitizer() {
    }

    @Override
    public final Object apply(Object t) throws Exception {
        // Runs the static sanitizeSharedList on the list and emits that same list object.
        ArrayList result = (ArrayList) t;
        RepoWorkSpace2.sanitizeSharedList(result);
        return result;
    }
}
