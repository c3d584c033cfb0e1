package app.keypath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of keys that is matched against the names of nested elements.
 * <p>
 * "*" matches exactly one key and "**" (globstar) matches any number of keys.
 */
public class KeyPath {
    /**
     * Built by the varargs constructor this is a fixed-size list; only copies made through the
     * copy constructor can grow.
     */
    public final List<String> keys;
    public KeyPathElement resolver;

    public KeyPath(String... keys) {
        // Arrays.asList wraps the caller's array, so add() on this list throws; withKey copies
        // first for that reason.
        this.keys = Arrays.asList(keys);
    }

    /**
     * The keys are copied so the new path can be extended without changing this one; the resolver
     * is shared.
     */
    public KeyPath(KeyPath keyPath) {
        this.keys = new ArrayList<>(keyPath.keys);
        this.resolver = keyPath.resolver;
    }

   public KeyPath withKey(String key) {
        KeyPath keyPath = new KeyPath(this);
        keyPath.keys.add(key);
        return keyPath;
    }

   public KeyPath withResolver(KeyPathElement resolver) {
        KeyPath keyPath = new KeyPath(this);
        keyPath.resolver = resolver;
        return keyPath;
    }

   /**
    * "__container" matches at any depth. Otherwise a depth past the last key never matches, e.g.
    * keys [a, *] match "x" at depth 1 but nothing at depth 2.
    */
   public boolean matches(String key, int depth) {
        if ("__container".equals(key)) {
            return true;
        }
        return depth < keys.size()
                && (keys.get(depth).equals(key) || keys.get(depth).equals("**") || keys.get(depth).equals("*"));
    }

   /**
    * Needs depth < keys.size(). Example with keys [a, **, b] at depth 1: key "b" returns 2 (past
    * b), key "c" returns 0 (stays on the globstar).
    */
   public int incrementDepthBy(String key, int depth) {
        if ("__container".equals(key)) {
            return 0;
        }

        if (!keys.get(depth).equals("**")) {
            return 1;
        }

        // If it is a globstar then it can either match the next key or stay on the globstar.
        // a/**/b
        // should match a/b
        // a/c/b
        // a/c/c/b
        // But not a/c/c
        if (depth == keys.size() - 1) {
            // The last key is a globstar. Weird but ok. It's all pass through at this point.
            return 0;
        }

        if (keys.get(depth + 1).equals(key)) {
            return 2;
        }

        return 0;
    }

    /**
     * Descends while keys remain after this depth, or while a globstar can absorb more keys.
     */
    public boolean propagate(String key, int depth) {
        return "__container".equals(key)
                || depth < keys.size() - 1
                || keys.get(depth).equals("**");
    }

    /**
     * With keys [a, b, **], "b" at depth 1 is a full match, because only a trailing globstar
     * follows it.
     */
    public boolean matchesFully(String key, int depth) {
        if (depth >= keys.size()) {
            return false;
        }
        boolean isLastDepth = depth == keys.size() - 1;
        String keyInDepth = keys.get(depth);

        if (!keyInDepth.equals("**")) {
            boolean isLastKey = isLastDepth || (depth == keys.size() - 2 && endsWithGlobStar());
            boolean isMatchingKey = keyInDepth.equals(key) || keyInDepth.equals("*");

            return isLastKey && isMatchingKey;
        }

        // With [a, **, b], "b" at depth 1 completes the path. With [a, **, b, c] it does not.
        boolean doNameKeysMatch = !isLastDepth && keys.get(depth + 1).equals(key);
        if (doNameKeysMatch) {
            return (depth == keys.size() - 2) ||
                    ((depth == keys.size() - 3) && endsWithGlobStar());
        }

        if (isLastDepth) {
            // The star is the last key. Weird but ok.
            return true;
        }

        int nextDepth = depth + 1;
        String nextKey = keys.get(nextDepth);

        // More than one key after the globstar still has to be matched, so this can't be a full
        // match.
        if (nextDepth < (keys.size() - 1)) {
            return false;
        }

        return nextKey.equals(key);
    }

    /**
     * Throws IndexOutOfBoundsException on an empty key list.
     */
    public final boolean endsWithGlobStar() {
        return keys.get(keys.size() - 1).equals("**");
    }

    @Override
    public String toString() {
        return new StringBuilder("KeyPath{keys=").append(keys).append(",resolved=").append(resolver != null)
                .append('}').toString();
    }
}
