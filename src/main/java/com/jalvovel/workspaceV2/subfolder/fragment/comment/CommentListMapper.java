package com.jalvovel.workspaceV2.subfolder.fragment.comment;

import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * Stateless function held as one shared instance; the private constructor keeps INSTANCE the only
 * one.
 */
public final class CommentListMapper implements Function {
    public static final CommentListMapper INSTANCE = new CommentListMapper();

    private CommentListMapper() {
    }

    // Hands the list to the view model for processing and passes it on unchanged in identity.
    @Override
    public final Object apply(Object o) throws Exception {
        ArrayList list = (ArrayList) o;
        WS2CommentsViewModel.addDefaultCollaborators(list);
        return list;
    }
}
