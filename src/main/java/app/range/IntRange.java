/*
 * Closed integer range with step 1, built on the Kotlin progression base; equals and hashCode
 * treat every empty range (first greater than last) as the same value.
 */
package app.range;

import kotlin.ranges.IntProgression;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** 步长为 1 的整数闭区间 */
public final class IntRange extends IntProgression {
    // 创建一个空区间
    static {
        new IntRange(1, 0);
    }

    /** 创建闭区间
     * @param start 起始值（包含）
     * @param end 终值（包含）
     */
    public IntRange(int start, int end) {
        super(start, end, 1);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other instanceof IntRange) {
            if (isEmpty() && ((IntRange)other).isEmpty()) return true;
            return (getFirst() == ((IntRange) other).getFirst()) && (getLast() == ((IntRange) other).getLast());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1 to match equals; otherwise 2..5 gives 31*2+5 = 67.
        if (isEmpty()) return -1;
        return 31 * getFirst() + getLast();
    }

    @Override
    public boolean isEmpty() {
        return (getFirst()) > (getLast());
    }

    @NotNull
    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }
}
