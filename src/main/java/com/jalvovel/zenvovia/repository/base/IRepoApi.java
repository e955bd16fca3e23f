package com.jalvovel.zenvovia.repository.base;

import com.jalvovel.zenvovia.repository.strategy.IRepoIntentStrategy;

/**
 * Runs a repository intent with a given execution strategy.
 */
public interface IRepoApi {

    <IN,OUT> OUT runWithStrategy(BaseRepoIntent<IN, OUT> intent, IN input, IRepoIntentStrategy<IN, OUT> strategy);
}
