/*
 * Walks an arithmetic sequence from first toward last, adding step after each returned value. It
 * stops once the value equal to last has been returned, with hasRemaining as the only end marker.
 * An empty sequence starts with hasRemaining false.
 */
package app.range;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

/** 按步长遍历整数数列的迭代器 */
public final class IntProgressionIterator extends IntIterator {
    /** 下一个返回的值 */
    public int nextValue;
    public boolean hasRemaining;
    public final int step;
    public final int last;

    /** 创建迭代器
      * first: 起始值
      * last:  终值
      * step:  每次的增量
     */
    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        // A positive step needs first <= last, and a non-positive step needs first >= last;
        // otherwise nothing is yielded, e.g. (5, 1, 1) is empty.
        if (step > 0 ? first <= last : first >= last) {
            hasRemaining = true;
            this.nextValue = first;
        } else {
            hasRemaining = false;
            this.nextValue = last;
        }
    }

    /** 返回 true 若还有剩余元素 */
    @Override
    public boolean hasNext() {
        return hasRemaining;
    }

    @Override
    public int nextInt() {
        int value = nextValue;
        // Ending relies on nextValue landing exactly on last: for (1, 3, 1) this returns 1, 2, 3,
        // the call that returns 3 clears hasRemaining, and a further call throws.
        if (value == last) {
            if (!hasRemaining) {
                throw new NoSuchElementException();
            }
            hasRemaining = false;
        } else {
            this.nextValue += step;
        }
        return value;
    }
}
