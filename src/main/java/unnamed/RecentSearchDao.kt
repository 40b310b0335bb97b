package unnamed

/**
 * The recent reward searches (RecentSearchDaoImpl): a search replaces an earlier one of the same
 * text, and the newest 8 are listed.
 */
interface RecentSearchDao {
    suspend fun insert(recentSearch: RecentSearch): Long

    suspend fun deleteAll()

    /**
     * This is a suspend call, so it runs from a coroutine, as RecentlySearchedFragment does.
     */
    suspend fun getRecentSearches(): List<RecentSearch>
}
