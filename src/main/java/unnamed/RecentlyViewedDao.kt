package unnamed

/**
 * The rewards opened from the search results (RecentlyViewedDaoImpl), the last 5 listed; insert
 * blocks, so it runs on the database's query executor.
 */
interface RecentlyViewedDao {
    /**
     * Runs on the calling thread, so callers keep it off the main thread.
     */
    fun insert(reward: RecentlyViewedReward)

    /**
     * Newest first by created_time; with fewer than five rows, all of them come back.
     */
    suspend fun getLast5ViewedRewards(): List<RecentlyViewedReward>
}
