package unnamed;

/**
 * The host of a redemption step: MobileTopupRedemptionFragment hands it the mobile number to top
 * up, RedemptionConfirmationFragment the user's choice for the voucher (a RedemptionStatus code:
 * use now or use later).
 */
public interface RedemptionReadyListener
{
    public void onBufferUpdate( int option );

    public void onRedemptionReady( String mobileNumber );
}
