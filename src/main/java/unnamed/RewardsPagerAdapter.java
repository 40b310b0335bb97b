package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The pages of RewardsFragment's tabs, each with its title.
 */
public class RewardsPagerAdapter extends ReceiptPagerAdapter {

    public RewardsPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        // Fragments and titles pair up by index, so both lists need the same order and length.
        this.fragments.addAll(fragments);
        this.titles.addAll(titles);
    }
}
