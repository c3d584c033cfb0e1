/*
 * A mutable holder for two values of one type. Its equality also accepts an
 * androidx.core.util.Pair, and it compares first and second with Objects.equals, so null slots
 * match null.
 */
package app.keypath;

import java.util.Objects;

public class Pair<T> {

    public T first;
    public T second;

    @Override
    public boolean equals(Object o) {
        if (o instanceof Pair) {
            Pair<?> own = (Pair<?>) o;
            return Objects.equals(own.first, first) && Objects.equals(own.second, second);
        }
        // Any object that is neither kind of pair is unequal, null included, because instanceof is
        // false for null.
        if (!(o instanceof androidx.core.util.Pair)) {
            return false;
        }
        androidx.core.util.Pair<?, ?> androidxPair = (androidx.core.util.Pair<?, ?>) o;
        return Objects.equals(androidxPair.first, first) && Objects.equals(androidxPair.second, second);
    }

    @Override
    public int hashCode() {
        int firstHash = first == null ? 0 : first.hashCode();
        int secondHash = second == null ? 0 : second.hashCode();
        // The two hashes are XORed with null counted as 0, so (a, b) and (b, a) hash alike, and
        // two equal slots give 0.
        return firstHash ^ secondHash;
    }

    @Override
    public String toString() {
        return new StringBuilder("Pair{").append(String.valueOf(first)).append(" ")
                .append(String.valueOf(second)).append("}").toString();
    }
}
