package app.util

import java.util.Arrays

private val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

// Upper bound used when the array has to grow past the reported size
private const val MAX_ARRAY_SIZE = Int.MAX_VALUE - 2

fun Collection<*>.toArray(): Array<Any?> {
    val size = this.size
    if (size == 0) return EMPTY_ARRAY
    val iter = iterator()
    // The reported size can disagree with iteration, so the iterator decides the actual count.
    if (!iter.hasNext()) return EMPTY_ARRAY
    var r = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        r[i++] = iter.next()
        if (i >= r.size) {
            if (!iter.hasNext()) return r
            // The collection yielded more elements than its size reported: grow by half
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
                newSize = MAX_ARRAY_SIZE
            }
            r = Arrays.copyOf(r, newSize)
        } else if (!iter.hasNext()) {
            // Fewer elements than reported: trim to the count actually read.
            return Arrays.copyOf(r, i)
        }
    }
}


 fun Collection<*>.toArray(r: Array<Any?>): Array<Any?> {
    val size = this.size
    if (size == 0) {
        // Writing null at index 0 marks an empty result inside the caller's array.
        if (r.isNotEmpty()) r[0] = null
        return r
    }
    val iter = iterator()
    if (!iter.hasNext()) {
        if (r.isNotEmpty()) r[0] = null
        return r
    }
    // Reuse the given array when it is large enough, else allocate one of the same component type
    var result = if (size <= r.size) r
    else java.lang.reflect.Array.newInstance(r.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        result[i++] = iter.next()
        if (i >= result.size) {
            if (!iter.hasNext()) return result
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
                newSize = MAX_ARRAY_SIZE
            }
            result = Arrays.copyOf(result, newSize)
        } else if (!iter.hasNext()) {
            if (result === r) {
                // Inside the caller's array, null after the last element marks where the elements
                // end.
                r[i] = null
                return r
            }
            return Arrays.copyOf(result, i)
        }
    }
}
