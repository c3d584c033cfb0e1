package app.keypath;

import java.util.List;

import q2.ValueCallback;

/**
 * resolve receives the path, the current depth, an accumulator list and the partial path built so
 * far.
 */
public interface KeyPathElement {

    void resolve(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath);

    <T> void setValue(T value, ValueCallback<T> callback);
}
