/*
 * An immutable value holding a reward's id, creation time, name and image URL, with equals,
 * hashCode and toString over all four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class RecentlyViewedReward {
   	public final int pk;
	public final long createdTime;
	public final String rewardName;
  	public  final String imageUrl;

	/**
	 * rewardName and imageURL must be non-null, or checkNotNullParameter throws before any field
	 * is set.
	 */
	public RecentlyViewedReward(int pk, long createdTime, String rewardName, String imageURL) {
		super();
		Intrinsics.checkNotNullParameter(rewardName, "rewardName");
		Intrinsics.checkNotNullParameter(imageURL, "imageURL");

			this.pk = pk;
			this.createdTime = createdTime;
			this.rewardName = rewardName;
			this.imageUrl = imageURL;

	}

	public boolean equals(Object other) {
		if(this!=other){
			if(other instanceof RecentlyViewedReward){
				RecentlyViewedReward reward = (RecentlyViewedReward)other;
				if(this.pk == reward.pk && this.createdTime == reward.createdTime && Intrinsics.areEqual(this.rewardName, reward.rewardName) && Intrinsics.areEqual(this.imageUrl, reward.imageUrl)){
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		}else{
			return true;
		}
	}

	public int hashCode() {
		int result = this.pk;
		long time = this.createdTime;
		byte prime = 31;
		// createdTime is folded the same way Long.hashCode does it, by XORing its high and low
		// halves. For example, pk 1 and time 5 give 1*31 + 5 = 36 before the name and URL are
		// added.
		int hash = result * prime + (int)(time ^ time >>> 32);
		String text = this.rewardName;
		hash = (hash * prime + (text != null ? text.hashCode() : 0)) * 31;
		text = this.imageUrl;
		return hash + (text != null ? text.hashCode() : 0);
	}

	public String toString() {
		// Prints under the label RecentlyViewedRewards and the key imageURL, which differ from the
		// class and field names.
		return new StringBuilder("RecentlyViewedRewards(pk=").append(this.pk).append(", createdTime=").append(this.createdTime).append(", rewardName=").append(this.rewardName).append(", imageURL=").append(this.imageUrl).append(")").toString();
	}
}
