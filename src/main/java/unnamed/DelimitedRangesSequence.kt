/*
 * Splits a character sequence lazily into the index ranges lying between successive delimiter
 * matches, each match given by getNextMatch as a start index and a length. The iterator computes
 * one range ahead, and hasNext and next share nextState so repeated hasNext calls never skip a
 * range; after the tail range, currentStartIndex becomes -1 and the sequence ends.
 */
package unnamed

class DelimitedRangesSequence(
	private val input: CharSequence,
	private val startIndex: Int,
	private val limit: Int,
	private val getNextMatch: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {

	override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
		var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
		var currentStartIndex: Int = startIndex.coerceIn(0, input.length)
		var nextSearchIndex: Int = currentStartIndex
		var nextItem: IntRange? = null
		var counter: Int = 0

		private fun calculateNext() {
			if (currentStartIndex < 0) {
				nextState = 0
				nextItem = null
			}
			else {
				// Once the limit count is reached, the rest of the input becomes one final range.
				if (limit > 0 && ++counter >= limit || currentStartIndex > input.length) {
					nextItem = nextSearchIndex..input.lastIndex
					currentStartIndex = -1
				}
				else {
					val match = getNextMatch(input, currentStartIndex)

					if (match == null) {
						nextItem = nextSearchIndex..input.lastIndex
						currentStartIndex = -1
					}
					else {
						val (index, length) = match
						nextItem = nextSearchIndex until index
						nextSearchIndex = index + length
						// A zero-length match would be found again at the same index, so the
						// search moves on by one.
						currentStartIndex = nextSearchIndex + if (length == 0) 1 else 0
					}
				}
				nextState = 1
			}
		}

		override fun next(): IntRange {
			if (nextState == -1)
				calculateNext()

			if (nextState == 0)
				throw NoSuchElementException()
			val result = nextItem as IntRange
			nextItem = null
			nextState = -1

			return result
		}

		override fun hasNext(): Boolean {
			if (nextState == -1)
				calculateNext()

			return nextState == 1
		}


	}
}
