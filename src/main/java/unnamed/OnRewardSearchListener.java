package unnamed;

/**
 * Told the pk of a reward picked among the recently viewed ones.
 */
public interface OnRewardSearchListener {
    /**
     * The listener is called with the reward's pk, not with a row position.
     */
    void onRewardSelected(int pk);
}
