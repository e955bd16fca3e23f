package com.jalvovel.docshow.open;

/**
 * The load mode of the document data.
 */
public enum DataLoadMode {
    /**
     * Just load the local database data.
     */
    DbOnly,
    /**
     * Load database data first, then call http to request online data for refreshing.
     */
    DbFirst,
    /**
     * Load http data only for refresh purpose.
     */

    Refresh;


    /**
     * Get final load mode between modes given priorities.
     * @param mode mode.
     * @return {@link DataLoadMode}.
     */
    public DataLoadMode getFinalMode(DataLoadMode mode){
        // A null mode leaves the current mode unchanged.
        if(null==mode){
            return this;
        }
        // Priority follows declaration order (DbOnly < DbFirst < Refresh), so reordering the
        // constants changes the result. For example, DbOnly.getFinalMode(Refresh) gives Refresh.
        int diff=this.compareTo(mode);
        if(diff>0){
            return this;
        }
        else{
            return mode;
        }
    }

    /**
     * Get next mode.
     * @return {@link DataLoadMode}.
     */
    public DataLoadMode getNextMode(){
        // Only DbFirst has a follow-up mode. Every other mode ends the chain with null.
        if(this==DbFirst){
            return Refresh;
        }
        else{
            return null;
        }
    }
}
