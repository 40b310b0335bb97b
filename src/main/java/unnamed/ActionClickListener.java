/*
 * Click listener that casts its target to RewardDealHandler and its argument to RewardDeal and
 * passes both to RewardDealHandler.handleDeal when kind is 0 or 1; any other kind throws
 * NullPointerException on click.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;
  public final Object argument;

  @Override
  public final void onClick(View view) {
    if (kind != 0) {
      if (kind != 1) {
        throw null;
      }
      RewardDealHandler.handleDeal((RewardDealHandler) target, (RewardDeal) argument);
      return;
    }
    RewardDealHandler.handleDeal((RewardDealHandler) target, (RewardDeal) argument);
  }

  /**
   * The casts happen only on click, so arguments of the wrong type fail then, not here.
   */
  public ActionClickListener(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }
}
