// Stand-in for the Play services Task that the inlined Firebase calls chain on (remote-config
// fetch, topic subscription). Nothing is reachable offline: every task has already failed, so no
// continuation runs and a completion listener hears the failure at once.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public class Task<T> {
    public boolean isSuccessful() {
        return false;
    }

    public T getResult() {
        return null;
    }

    /** continueWithTask on an executor. */
    public Task<T> g(Executor executor, Object continuation) {
        return this;
    }

    /** onSuccessTask. */
    public Task<T> n(Object continuation) {
        return this;
    }

    /** onSuccessTask on an executor. */
    public Task<T> o(Executor executor, Object continuation) {
        return this;
    }

    /** onSuccessTask, as the inlined topic subscription names it. */
    public Task<T> continueOnSuccess(Object continuation) {
        return this;
    }

    /** addOnCompleteListener. */
    public Task<T> b(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
