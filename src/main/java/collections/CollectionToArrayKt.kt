package collections

val EMPTY_ARRAY = arrayOfNulls<Any>(0)

fun <T> Collection<T>.toArray(): Array<T?> {
    val size = size
    // Reuses one shared zero-length array whenever the collection reports no elements.
    if (size == 0) return EMPTY_ARRAY as Array<T?>
    val it = iterator()
    // The size was non-zero but the iterator is already exhausted, so this is treated as empty
    // too.
    if (!it.hasNext()) return EMPTY_ARRAY as Array<T?>
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            // check if there are more elements expected by the iterator
            if (!it.hasNext()) {
                @Suppress("UNCHECKED_CAST")
                return result as Array<T?>
            }
            // the iterator returned more elements than the collection's size, grow the array
            val newSize = (i * 3 + 1) ushr 1
            // If growth no longer exceeds i, the size is capped at Int.MAX_VALUE - 2. Once i has
            // reached that cap, OutOfMemoryError is thrown.
            result = result.copyOf(if (newSize > i) newSize else (Int.MAX_VALUE - 2).also { if (i >= it) throw OutOfMemoryError() })
        } else {
            if (!it.hasNext()) {
                @Suppress("UNCHECKED_CAST")
                return result.copyOf(i) as Array<T?>
            }
        }
    }
}

fun <T> Collection<T>.toArray(array: Array<T?>?): Array<T?> {
    if (array == null) throw NullPointerException()
    val size = size
    if (size == 0) {
        // A null in slot 0 marks that no elements were written.
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val it = iterator()
    if (!it.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    @Suppress("UNCHECKED_CAST")
    var result: Array<T?> = if (size <= array.size) array else
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T?>
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            // check if there are more elements expected by the iterator
            if (!it.hasNext()) return result
            // the iterator returned more elements than the collection's size, grow the array
            val newSize = (i * 3 + 1) ushr 1
            result = result.copyOf(if (newSize > i) newSize else (Int.MAX_VALUE - 2).also { if (i >= it) throw OutOfMemoryError() })
        } else {
            if (!it.hasNext()) {
                if (result === array) {
                    // Only the caller's array gets a null marker after the last element; a grown
                    // array is trimmed instead.
                    array[i] = null // null-terminate
                    return array
                } else {
                    return result.copyOf(i)
                }
            }
        }
    }
}
