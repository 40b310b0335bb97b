package unnamed;

/**
 * The "My wallet" tab of RewardsFragment (argument reward_category_list). The user's redemptions
 * that it lists are not part of this build yet, so the tab is empty.
 */
public class ReceiptListViewModel extends BaseFragment {
}
