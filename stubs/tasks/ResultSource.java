// Stand-in for the Play services task completion source (not served here): holds the first
// result set on it.
package tasks;

public class ResultSource<T> {
    public T result;
    public boolean complete;

    /** Sets the result unless one is already set; returns whether it was set. */
    public synchronized boolean trySetResult(T value) {
        if (complete) {
            return false;
        }
        result = value;
        complete = true;
        return true;
    }
}
