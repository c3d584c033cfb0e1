package app.keypath;

import java.util.List;

import com.airbnb.lottie.value.LottieValueCallback;

/**
 * resolveKeyPath receives the path, the current depth, an accumulator list and the partial path
 * built so far.
 */
public interface KeyPathElement {

    void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath);

    <T> void addValueCallback(T value, LottieValueCallback<T> callback);
}
