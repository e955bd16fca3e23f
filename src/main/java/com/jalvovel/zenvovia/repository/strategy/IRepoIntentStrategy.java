/*
 * Strategy contract: run a repository intent against one input and return a single output.
 */
package com.jalvovel.zenvovia.repository.strategy;

import com.jalvovel.zenvovia.repository.base.BaseRepoIntent;

public interface IRepoIntentStrategy<IN, OUT> {
    OUT execute(final BaseRepoIntent<IN, OUT> intent, final IN data);
}
