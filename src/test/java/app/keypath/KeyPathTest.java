/*
 * Exercises KeyPath matching, where keys may be "*" or "**" wildcards compared at a given depth,
 * and checks that Pair is equal to an androidx Pair with the same members.
 */
package app.keypath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

public class KeyPathTest {

    @Test
    public void wildcardsGlobstarsAndContainersMatch() {
        KeyPath path = new KeyPath("a", "**", "b");
        // At depth 1 the "**" key matches any key, and "__container" matches even at depth 7, past
        // the end of the path.
        assertTrue(path.matches("x", 1));
        assertTrue(path.matches("__container", 7));
        assertFalse(new KeyPath("a", "*").matches("x", 2));
        // From depth 1, "b" steps over the globstar to the key at index 2, so the depth grows by
        // 2; a key that matches nothing adds 0.
        assertEquals(2, path.incrementDepthBy("b", 1));
        assertEquals(0, path.incrementDepthBy("c", 1));
        assertTrue(path.matchesFully("b", 1));
        // "b" at depth 1 matches fully only when it is the last key or is followed only by "**".
        assertFalse(new KeyPath("a", "**", "b", "c").matchesFully("b", 1));
        assertTrue(new KeyPath("a", "b", "**").matchesFully("b", 1));
        assertTrue(path.propagate("x", 1));
        // The globstar lets matching carry on past depth 1, while a plain path whose key at 1 is
        // its last does not.
        assertFalse(new KeyPath("a", "b").propagate("b", 1));

        // withKey gives a new, longer path and leaves the original with three keys.
        KeyPath longer = path.withKey("c");
        assertEquals(Arrays.asList("a", "**", "b", "c"), longer.keys);
        assertEquals(3, path.keys.size());
    }

    @Test
    public void pairEqualsAPairWithTheSameMembers() {
        Pair<String> pair = new Pair<>();
        pair.first = "x";
        pair.second = "y";
        // Members are compared in order, and hashCode agrees with equals, so a set lookup finds an
        // equal pair.
        assertEquals(pair, androidx.core.util.Pair.create("x", "y"));
        assertNotEquals(pair, androidx.core.util.Pair.create("y", "x"));
        assertEquals("Pair{x y}", pair.toString());
        Pair<String> same = new Pair<>();
        same.first = "x";
        same.second = "y";
        assertTrue(new HashSet<>(Collections.singleton(pair)).contains(same));
    }
}
