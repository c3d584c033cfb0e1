package app.keypath;

import java.util.Objects;

import k0.ObjectPair;

import app.util.StringUtils;

public class Pair<T> {

    public T first;
    public T second;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ObjectPair)) {
            return false;
        }
        ObjectPair p = (ObjectPair) o;
        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
    }

    @Override
    public int hashCode() {
        // Null counts as 0. XOR makes (x, y) and (y, x) hash alike, and (x, x) hashes to 0.
        int firstHash = first == null ? 0 : first.hashCode();
        int secondHash = second == null ? 0 : second.hashCode();
        return firstHash ^ secondHash;
    }

    @Override
    public String toString() {
        // String.valueOf prints null members as "null" instead of throwing.
        return StringUtils.newBuilder("Pair{").append(String.valueOf(first)).append(" ")
                .append(String.valueOf(second)).append("}").toString();
    }
}
