/*
 * Base for repositories that supplies a null-or-empty string check and runs intents by handing
 * them to a strategy, falling back to local-first when none is given.
 */
package com.jalvovel.zenvovia.repository.base;

import android.text.TextUtils;

import com.jalvovel.zenvovia.repository.strategy.IRepoIntentStrategy;
import com.jalvovel.zenvovia.repository.strategy.IntentStrategy;

public abstract class BaseRepository implements IRepoApi{
    protected boolean isNullOrEmpty(String source) {
        if (TextUtils.isEmpty(source)) {
            return true;
        } else {
            // Also treats the literal word null as empty in any letter case and with surrounding
            // spaces, e.g. " NULL " returns true.
            return source.trim().equalsIgnoreCase("null");
        }
    }

    @Override
    public <IN,OUT> OUT runWithStrategy(BaseRepoIntent<IN, OUT> intent, IN input, IRepoIntentStrategy<IN, OUT> strategy) {
        if(strategy == null) {
            // A null strategy becomes local-first, so the two-argument BaseRepoIntent.run and an
            // explicit null strategy behave the same.
            strategy = IntentStrategy.localFirst();
        }
        return strategy.execute(intent,input);
    }
}
