package unnamed;

import androidx.fragment.app.Fragment;

public final class ReviewPagerAdapter extends ds {
  @Override
  public Fragment m(final int position) {
    // Any other position falls back to the nominations tab.
    switch (position) {
      case 0:
        return new MyNominationsFragment();
      case 1:
        return new ForMyReviewFragment();
      default:
        return new MyNominationsFragment();
    }
  }

  public ReviewPagerAdapter(final vr fragmentManager) {
    super(fragmentManager, 0);
  }

  @Override
  public int c() {
    // Two tabs; titles in e must use the same indices as m.
    return 2;
  }

  @Override
  public CharSequence e(final int position) {
    switch (position) {
      case 0:
        return "My Nominations";
      case 1:
        return "For My Review";
      default:
        return "";
    }
  }
}
