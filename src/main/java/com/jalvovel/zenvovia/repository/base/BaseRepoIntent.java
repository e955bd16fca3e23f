package com.jalvovel.zenvovia.repository.base;

import com.jalvovel.zenvovia.repository.strategy.IRepoIntentStrategy;
import com.jalvovel.zenvovia.repository.strategy.IntentStrategy;

/**
 * A repository operation that is executed through its repository with a strategy choosing between the local and
 * remote actions. Without an explicit strategy, local-first is used.
 */
public abstract class BaseRepoIntent<IN,OUT> {


    private BaseRepository mBaseRepository;

    protected BaseRepoIntent(BaseRepository repository){
        mBaseRepository = repository;
    }

    public OUT run(IN args, IRepoIntentStrategy<IN, OUT> strategy){
        return mBaseRepository.runWithStrategy(this,args,strategy);
    }

    /**
     * Always local-first when no strategy is passed.
     */
    public OUT run(IN args){
        return mBaseRepository.runWithStrategy(this,args, IntentStrategy.<IN,OUT>localFirst());
    }

    /**
     * Both actions default to null; a subclass overrides the sides its strategy needs.
     */
    public BaseRepoAction<IN,OUT> runAgainstLocal(){
        return null;
    }

    public BaseRepoAction<IN,OUT> runAgainstRemote(){
        return null;
    }

}
