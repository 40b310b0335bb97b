/*
 * Supplies two pages to a view pager: position 0 shows MyNominationsFragment titled "My
 * Nominations", position 1 shows MyReviewFragment titled "For My Review".
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class ReviewPagerAdapter extends FragmentStatePagerAdapter {
  @Override
  public Fragment getItem(final int position) {
    // A new fragment is created on every call; any position other than 0 or 1 falls back to a new
    // MyNominationsFragment.
    switch (position) {
      case 0:
        return new MyNominationsFragment();
      case 1:
        return new MyReviewFragment();
      default:
        return new MyNominationsFragment();
    }
  }

  public ReviewPagerAdapter(final FragmentManager fragmentManager) {
    // Behavior 0 is the library's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
    super(fragmentManager, 0);
  }

  @Override
  public int getCount() {
    // Two tabs; titles in getPageTitle must use the same indices as getItem.
    return 2;
  }

  @Override
  public CharSequence getPageTitle(final int position) {
    switch (position) {
      case 0:
        return "My Nominations";
      case 1:
        return "For My Review";
      default:
        // Positions outside 0 and 1 get an empty title.
        return "";
    }
  }
}
