package unnamed

/** The screens call one person to pick by these names too. */
typealias Nominee = ThumbsUpBossResult
/**
 * The aliases add no new type. All three are ThumbsUpBossResult and can be used in place of each
 * other.
 */
typealias TeamMember = ThumbsUpBossResult
typealias TeamUserListResponseModel = ThumbsUpBossResult
