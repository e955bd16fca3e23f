/*
 * Drains a subclass's task queue on a single background runner that starts on demand.
 * runIfNotEmpty claims the runner under a lock and hands a loop to the subclass's
 * asyncStartHandler. The loop calls consumeNextTask until isEmpty holds, then clears the flag
 * under the same lock. Because emptiness is checked again while the lock is held, a task added
 * just as the loop drains is still consumed and is not left waiting.
 */
package com.jalvovel.zenvovia.foundation;

abstract public class NotEmptyAutoAsyncCaller {
    protected abstract boolean isEmpty();
    protected abstract void consumeNextTask();
    protected abstract void asyncStartHandler(Runnable run);

    private boolean asyncRunning = false;
    private final Object _lock = new Object();

    public void runIfNotEmpty() {
        boolean needStartRunner = false;

        synchronized (_lock) {
            if (!isEmpty() && !asyncRunning) {
                asyncRunning = true;
                needStartRunner = true;
            }
        }

        if (needStartRunner) {
            asyncStartHandler(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        if (!isEmpty()) {
                            try {
                                consumeNextTask();
                            } catch (Exception e) {
                                /*swallow any task runtime exception*/
                            }
                        } else {
                            synchronized (_lock) {
                                if (isEmpty()) {
                                    asyncRunning = false;
                                    break;
                                }
                            }
                        }
                    }
                }//end run()
            });
        }
    }//end runIfNotEmpty()
}
