package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Fold marker denoting zero thread context elements.
 */
private val ZERO = Symbol("ZERO")

/**
 * Counts the number of `RowBinder<*>` elements in the context;
 * a single element is returned itself.
 */
private val countThreadContextElements: FoldFunction<Any?, CoroutineContext.Element, Any?> = fun(countAndBinder, element): Any? {
    // The accumulator moves from 0 to the element itself, then 2, then 3, and so on. A second
    // binder finds a non-Int, treats it as 1 and returns 2.
    return if (element is RowBinder<*>) {
        val count = if (countAndBinder is Int) countAndBinder else 1
        if (count == 0) element else count + 1
    } else {
        countAndBinder
    }
}

/**
 * Finds the first [RowBinder] element in the context.
 */
private val findOneThreadContextElement: FoldFunction<RowBinder<*>?, CoroutineContext.Element, RowBinder<*>?> =
    { found, element -> found ?: element as? RowBinder<*> }

/**
 * Remembers state of the thread context.
 */
private val updateThreadContext: FoldFunction<ItemBuffer, CoroutineContext.Element, ItemBuffer> = { state, element -> 
    if (element is RowBinder<*>) {
        // The old value goes into the next slot. Restore folds in the same order, so slots match
        // elements by index.
        val oldValue = element.create(state.owner)
        state.items[state.index++] = oldValue
    }
    state
}

/**
 * Restores state of the thread context.
 */
private val restoreThreadContext: FoldFunction<ItemBuffer, CoroutineContext.Element, ItemBuffer> = { state, element -> 
    if (element is RowBinder<*>) {
        (element as RowBinder<Any?>).bind(state.owner, state.items[state.index++] )
    }
    state
}

/**
 * Restores thread context.
 */
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // ZERO is returned by updateThreadContext when there are no binders.
    if (oldState === ZERO) return // very fast path when there are no RowBinder elements in the context
    if (oldState is ItemBuffer) {
        // Update left index at count, so it must go back to 0 before restoring.
        oldState.index = 0 // restart with index 0 for valueRestore
        context.fold(oldState, restoreThreadContext)
    } else {
        // slow path for the case of a single RowBinder element
        val binder = context.fold(null, findOneThreadContextElement) as RowBinder<Any?>
        // With a single binder, oldState is that binder's raw old value, not an ItemBuffer.
        binder.bind(context, oldState)
    }
}

/**
 * Returns the number of [RowBinder] instances in the context,
 * or the element itself when there is exactly one.
 */
fun getThreadContextCount(context: CoroutineContext): Any {
    // Starting from 0, the fold yields 0, a count, or one element; it is never null.
    return context.fold(0, countThreadContextElements)!!
}

/**
 * Updates thread context.
 */
fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
    // Callers may pass a count or element computed earlier to skip the counting fold.
    val count = countOrElement ?: getThreadContextCount(context)
    return when {
        count === 0 -> ZERO
        // The buffer holds one slot per binder, as counted.
        count is Int -> context.fold(ItemBuffer(context, count), updateThreadContext)
        else -> (count as RowBinder<Any?>).create(context)
    }
}
