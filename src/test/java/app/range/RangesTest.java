/*
 * Tests IntRange equality, hashing and text, IntProgressionIterator stepping in both directions,
 * and CollectionToArrayKtKt.toArray, which must size its result by what the iterator yields rather
 * than by size().
 */
package app.range;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import collections.CollectionToArrayKtKt;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class RangesTest {

    /**
     * Collects values until hasNext is false, then requires one more nextInt to throw
     * NoSuchElementException.
     */
    private static List<Integer> drain(IntProgressionIterator it) {
        List<Integer> values = new ArrayList<>();
        while (it.hasNext()) {
            values.add(it.nextInt());
        }
        assertThrows(NoSuchElementException.class, it::nextInt);
        return values;
    }

    @Test
    public void rangesCompareAndIterate() {
        IntRange range = new IntRange(2, 4);
        assertEquals(new IntRange(2, 4), range);
        // Ranges whose first is above their last are empty, equal to each other and hash to -1.
        assertEquals(new IntRange(5, 1), new IntRange(3, 0));
        assertEquals(-1, new IntRange(5, 1).hashCode());
        assertEquals("2..4", range.toString());
        assertEquals(Arrays.asList(2, 3, 4), drain(new IntProgressionIterator(range.getFirst(), range.getLast(), 1)));
        // Stepping by -4 from 9 gives 9, 5, 1; a range from 1 to 0 with step 1 yields nothing.
        assertEquals(Arrays.asList(9, 5, 1), drain(new IntProgressionIterator(9, 1, -4)));
        assertFalse(new IntProgressionIterator(1, 0, 1).hasNext());
    }

    // size() says n while the iterator yields the values.
    private static Collection<Object> sized(int n, Object... values) {
        return new AbstractCollection<Object>() {
            public Iterator<Object> iterator() {
                return Arrays.asList(values).iterator();
            }

            public int size() {
                return n;
            }
        };
    }

    @Test
    public void toArrayFollowsTheIteratorWhateverTheSize() {
        // size() claims 2 while five values are iterated, and all five come back; claiming 4 with
        // only two values gives an array of length 2.
        assertArrayEquals(new Object[]{1, 2, 3, 4, 5}, CollectionToArrayKtKt.toArray(sized(2, 1, 2, 3, 4, 5)));
        assertArrayEquals(new Object[]{1, 2}, CollectionToArrayKtKt.toArray(sized(4, 1, 2)));

        Object[] target = new Integer[]{7, 7, 7, 7};
        // When the values fit, the given array is filled and returned. The slot right after the
        // last value becomes null, and later slots keep 7.
        assertSame(target, CollectionToArrayKtKt.toArray(sized(2, 1, 2), target));
        assertArrayEquals(new Integer[]{1, 2, null, 7}, target);
        // A target that is too small is replaced by a new array of the same component type, here
        // Integer.
        Object[] grown = CollectionToArrayKtKt.toArray(sized(3, 1, 2, 3), new Integer[1]);
        assertEquals(Integer[].class, grown.getClass());
        assertArrayEquals(new Integer[]{1, 2, 3}, grown);
        // An empty collection still nulls the first slot of the target.
        CollectionToArrayKtKt.toArray(sized(0), target);
        assertNull(target[0]);
    }
}
