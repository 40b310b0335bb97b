package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Response model used inside other answers; its fields come in with the screens that use them.
 * The rewards list shows a reward's name, points and merchant.
 */
public class Reward {

    @SerializedName("pk")
    public int pk;

    @SerializedName("name")
    public String name;

    @SerializedName("points")
    public int points;

    @SerializedName("merchant_name")
    public String merchantName;

    @SerializedName("redeemable")
    public boolean redeemable;
}
