/*
 * Builds IRepoIntentStrategy instances that decide how an intent's local and remote actions run.
 * Each strategy gets the actions from runAgainstLocal and runAgainstRemote, treats a null action
 * as absent, and throws RepositoryError when an action it needs is missing. The
 * first-then-fallback strategies share runPossible, which reads the first action's isComplete flag
 * after it has run to decide whether the second one runs. The deprecated variant may also run the
 * remote action on a background IO task and push that result to an Observer.
 */
package com.jalvovel.zenvovia.repository.strategy;

import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.repository.base.BaseRepoAction;
import com.jalvovel.zenvovia.repository.base.BaseRepoIntent;
import com.jalvovel.zenvovia.repository.exception.RepositoryError;

import io.reactivex.Observer;

public final class IntentStrategy {

    @Deprecated
    public static <IN, OUT> IRepoIntentStrategy<IN, OUT> localAndAsyncRemote(Observer<OUT> delegate) {
        return new LocalAndAlwaysRemote<>(delegate);
    }

    /**
     * Fails only when both actions are null; with just one present, that one is run.
     */
    public static final <IN, OUT> IRepoIntentStrategy<IN, OUT> localFirst() {
        return new IRepoIntentStrategy<IN, OUT>() {
            @Override
            public OUT execute(final BaseRepoIntent<IN, OUT> intent, final IN data) {
                final BaseRepoAction<IN, OUT> localRun = intent.runAgainstLocal();
                final BaseRepoAction<IN, OUT> remoteRun = intent.runAgainstRemote();
                if (localRun == null && remoteRun == null) {
                    throw new RepositoryError("IntentStrategy-localFirst, no action to run");
                }
                // Local runs first; if it is absent or not complete after running, the remote
                // result is returned instead of the local one.
                return runPossible(localRun, remoteRun, data);
            }
        };
    }

    public static final <IN, OUT> IRepoIntentStrategy<IN, OUT> localOnly() {
        return new IRepoIntentStrategy<IN, OUT>() {
            @Override
            public OUT execute(final BaseRepoIntent<IN, OUT> intent, final IN data) {
                // The remote action is never requested, so an intent with only a remote action
                // fails here.
                final BaseRepoAction<IN, OUT> localRun = intent.runAgainstLocal();
                if (localRun == null) {
                    throw new RepositoryError("IntentStrategy-localOnly, localRun is NULL");
                }
                return localRun.run(data);
            }
        };
    }

    public static final <IN, OUT> IRepoIntentStrategy<IN, OUT> remoteAndLocal() {
        return new IRepoIntentStrategy<IN, OUT>() {
            @Override
            public OUT execute(final BaseRepoIntent<IN, OUT> intent, final IN data) {
                final BaseRepoAction<IN, OUT> localRun = intent.runAgainstLocal();
                final BaseRepoAction<IN, OUT> remoteRun = intent.runAgainstRemote();

                // Both actions are required, and both checks happen before anything runs, so a
                // missing remote action means the local one never runs either.
                if (localRun == null) {
                    throw new RepositoryError("IntentStrategy-remoteAndLocal, localRun is NULL");
                }
                if (remoteRun == null) {
                    throw new RepositoryError("IntentStrategy-remoteAndLocal, remoteRun is NULL");
                }
                // Remote runs first and its output is the return value; the local action then runs
                // with the same input and its output is discarded. If the remote action throws,
                // the local action is not run.
                OUT result = remoteRun.run(data);
                localRun.run(data);

                return result;
            }
        };
    }

    public static final <IN, OUT> IRepoIntentStrategy<IN, OUT> remoteFirst() {
        return new IRepoIntentStrategy<IN, OUT>() {
            @Override
            public OUT execute(final BaseRepoIntent<IN, OUT> intent, final IN data) {
                final BaseRepoAction<IN, OUT> localRun = intent.runAgainstLocal();
                final BaseRepoAction<IN, OUT> remoteRun = intent.runAgainstRemote();
                if (localRun == null && remoteRun == null) {
                    throw new RepositoryError("IntentStrategy-remoteFirst, no action to run");
                }
                // Mirror of localFirst: the remote action is tried first and the local action is
                // the fallback.
                return runPossible(remoteRun, localRun, data);
            }
        };
    }

    public static final <IN, OUT> IRepoIntentStrategy<IN, OUT> remoteOnly() {
        return new IRepoIntentStrategy<IN, OUT>() {
            @Override
            public OUT execute(final BaseRepoIntent<IN, OUT> intent, final IN data) {
                final BaseRepoAction<IN, OUT> remoteRun = intent.runAgainstRemote();
                // The local action is never requested.
                if (remoteRun == null) throw new RepositoryError("IntentStrategy-remoteOnly, remoteRun is NULL");
                return remoteRun.run(data);
            }
        };
    }

    /**
     * Runs action and returns its result if it reports complete; otherwise runs back. Example:
     * action returns X but isComplete is false and back is null, so null is returned rather than
     * X. Null is also returned when both are null.
     */
    private static <IN, OUT> OUT runPossible(
            final BaseRepoAction<IN, OUT> action,
            final BaseRepoAction<IN, OUT> back,
            final IN data
    ) {
        if (action != null) {
            final OUT result = action.run(data);
            // isComplete is read after run, so it reflects whatever state the run just set.
            if (action.isComplete()) return result;
        }
        if (back != null) return back.run(data);
        return null;
    }

    /**
     * Runs the local action synchronously; the remote action runs whenever it is non-null, either
     * in place of an incomplete local result or in the background after a complete one.
     */
    static class LocalAndAlwaysRemote<IN, OUT> implements IRepoIntentStrategy<IN, OUT> {

        /**
         * May be null, in which case a background remote result or error is dropped.
         */
        private Observer<OUT> observer;

        LocalAndAlwaysRemote(Observer<OUT> delegate) {
            observer = delegate;
        }

        @Override
        public OUT execute(final BaseRepoIntent<IN, OUT> intent, final IN data) {
            final BaseRepoAction<IN, OUT> localRun = intent.runAgainstLocal();
            final BaseRepoAction<IN, OUT> remoteRun = intent.runAgainstRemote();

            OUT result = null;
            if (localRun != null) result = localRun.run(data);
            // Local missing or incomplete: the remote result, when there is one, replaces the
            // local one synchronously. With no remote action, the incomplete local result (or
            // null) is returned.
            if (localRun == null || !localRun.isComplete()) {
                if (remoteRun != null) result = remoteRun.run(data);
            } else if (remoteRun != null) {
                // Local is complete: its result is returned at once, and the remote action is
                // queued as an IO-bound task whose outcome reaches only the observer.
                AsyncTool.sharedInstance().addTask(
                        AsyncTool.ETaskType.IO_BOUND,
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // This local variable shadows the outer result; the value
                                    // returned to the caller is not affected by the background
                                    // run.
                                    OUT result = remoteRun.run(data);
                                    if (observer != null) {
                                        observer.onNext(result);
                                        observer.onComplete();
                                    }
                                } catch (Exception e) {
                                    // Exceptions from the background run go to onError and are
                                    // otherwise swallowed.
                                    if (observer != null) observer.onError(e);
                                }
                            }
                        }
                );
            }

            return result;
        }

    }

}
