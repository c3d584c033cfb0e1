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

    public Task<T> continueWithTask(Executor executor, Object continuation) {
        return this;
    }

    public Task<T> onSuccessTask(Object continuation) {
        return this;
    }

    public Task<T> onSuccessTask(Executor executor, Object continuation) {
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
