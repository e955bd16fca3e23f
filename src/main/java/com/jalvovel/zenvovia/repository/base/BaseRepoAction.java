/*
 * Abstract unit of work that maps an IN to an OUT through run, with a completion flag that starts
 * false and that only subclasses can change.
 */
package com.jalvovel.zenvovia.repository.base;

public abstract class BaseRepoAction<IN,OUT> {

    private boolean complete;

    public boolean isComplete() {
        return complete;
    }

    protected void setComplete(boolean complete){
        this.complete = complete;
    }

    public BaseRepoAction(){
        complete = false;
    }

    public abstract OUT run(IN args);


}
