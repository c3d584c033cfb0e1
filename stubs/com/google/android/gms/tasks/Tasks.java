// Stand-in for the Play services Tasks helper that the inlined remote-config code calls: running
// a task on an executor (inert: the task is not run).
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public class Tasks {
    public static <T> Task<T> call(Executor executor, Object callable) {
        return new Task<>();
    }
}
