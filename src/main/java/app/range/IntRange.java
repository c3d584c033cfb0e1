package app.range;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** 步长为 1 的整数闭区间 */
public final class IntRange extends Progression {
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
            return (first == ((IntRange) other).first) && (last == ((IntRange) other).last);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) return -1;
        return 31 * first + last;
    }

    @Override
    public boolean isEmpty() {
        return (first) > (last);
    }

    @NotNull
    @Override
    public String toString() {
        return first + ".." + last;
    }
}
