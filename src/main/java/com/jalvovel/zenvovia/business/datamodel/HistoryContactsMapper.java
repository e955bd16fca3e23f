package com.jalvovel.zenvovia.business.datamodel;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Stateless singleton for Rx chains: it runs the history processing as a side effect and returns
 * the input list unchanged.
 */
public final class HistoryContactsMapper implements Function<List, List> {
    public static final HistoryContactsMapper INSTANCE = new HistoryContactsMapper();

    private HistoryContactsMapper() {
    }

    /**
     * Hands the contacts to HistoryContacts and passes the same list on.
     */
    @Override
    public List apply(List pcontacts) throws Exception {

        HistoryContacts.processContacts(pcontacts);

        return pcontacts;
    }
}
