package unnamed

/**
 * The state of a redemption as the redeemed-voucher screen receives it (extra status_code): NA when
 * the reward has no use-now / use-later step, USE_NOW once used, USE_LATER while kept for later,
 * RECEIVED when a physical item or voucher has arrived.
 */
enum class RedemptionStatus(@JvmField val code: Int) {
    /**
     * These codes travel in the server's answers and the status_code extra, so they must not be
     * renumbered.
     */
    NA(0),
    USE_NOW(1),
    USE_LATER(2),
    RECEIVED(3)
}
