/*
 * Marker interface whose type parameter is bounded by RangeSelection.Range.
 */
package unnamed;

public interface RangeSelectable<T extends RangeSelection.Range> {
}
