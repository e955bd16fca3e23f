package com.jalvovel.zenvovia.repository.workspace2;

import io.reactivex.functions.Function;
import java.util.ArrayList;

/**
 * Stateless, so one shared instance serves every stream.
 */
public final class ListPassMapper implements Function {
    public static final ListPassMapper INSTANCE = new ListPassMapper();

    private ListPassMapper() {
    }

    @Override
    public final Object apply(Object t) throws Exception {
        // Emits the same list object, as the Iterable of a flatMapIterable.
        ArrayList result = (ArrayList) t;
        return result;
    }
}
