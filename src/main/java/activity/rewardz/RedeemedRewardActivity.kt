/*
 * Shows the details of a reward that has already been redeemed, filled entirely from intent extras
 * that the companion's createIntent writes under the same keys. onCreate reads every extra once,
 * sets the status message from the status code and redemption type, and fills the image, name,
 * validity, description, outlet and redemption text. It then wires the contact buttons and, for
 * e-voucher style redemptions, builds the voucher box as plain text, link or code image. The
 * rewards-list context (category, search, filters, sort, special deal and the push and search
 * flags) is kept in fields so that the back button and system back can reopen the list in the same
 * state. The two main-screen buttons instead open the main screen on a chosen section.
 */
package activity.rewardz

import activity.userprofile.MainActivity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import com.borjabravo.readmoretextview.ReadMoreTextView
import com.bumptech.glide.Glide
import com.root.luxottica.R
import java.util.Locale
import unnamed.RedemptionStatus
import unnamed.SharedDatabase
import utils.AppController
import utils.BaseActivity

/**
 * Activity to display information of the reward once used
 */
class RedeemedRewardActivity : BaseActivity() {

    /**
     * Decides what a tap on the voucher icon does: open the code as a link when true, copy it to
     * the clipboard when false. onCreate sets it while building the voucher box, which happens
     * before any tap can be handled.
     */
    private var isVoucherLink = false
    /**
     * Both flags come from the intent and pick the target in navigateBackToRewards.
     */
    private var isComingFromPush = false
    private var isFromSearchScreen = false
    /**
     * Rewards-list state received from the caller and handed back unchanged when the list is
     * reopened.
     */
    private var categorySlug: String = ""
    private var categoryName: String = ""
    private var searchQuery: String = ""
    private var specialDealsPk: Int = 0
    private var selectedSubcategoryFilters: ArrayList<String> = ArrayList()
    private var sortBy: String = ""

    /**
     * Unless the screen was opened from a push, the rewards list is reopened with the same
     * category, search, filters and sort it was showing before; from a push (not from search) the
     * main screen opens instead. The activity finishes on every path.
     */
    private fun navigateBackToRewards() {
        if (!isComingFromPush) {
            val intent = Intent(this, SeeAllRewardsActivity::class.java).apply {
                putExtra("category_slug", categorySlug)
                putExtra("category_name", categoryName)
                putExtra("search_reward", searchQuery)
                putExtra("selected_sub_categories_list", selectedSubcategoryFilters)
                putExtra("special_deals_pk", specialDealsPk)
                putExtra("sort_by", sortBy)
            }

            startActivity(intent)
        } else if (!isFromSearchScreen) {
            launchMainActivity(true)
        }

        finish()
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing MainActivity instance forward instead of
     * stacking a new one. The "action" extra tells it which section to show: true opens My
     * Activity and false opens Browse All.
     */
    private fun launchMainActivity(openMyActivity: Boolean) {
        val intent = Intent(this, MainActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        if (openMyActivity) {
            intent.putExtra("action", "open_my_activity")
        } else {
            intent.putExtra("action", "open_browse_all")
        }
        startActivity(intent)
        finish()
    }

    /**
     * Sends system back through the same navigation as the on-screen back button, so the list
     * context is restored rather than the task simply being popped.
     */
    override fun onBackPressed() {
        navigateBackToRewards()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_redeemed_reward)

        val detailImageUrl = intent.getStringExtra("detail_image_url")
        val rewardName = intent.getStringExtra("reward_name")
        var validUntil = intent.getStringExtra("valid_until")
        val aboutDescription = intent.getStringExtra("about_description")
        val outletName = intent.getStringExtra("outlet_name")
        var redeemedDescription: String = intent?.getStringExtra("redeemed_description").toString()
        val websiteAddress = intent.getStringExtra("website_address")
        val contactNumber = intent.getStringExtra("contact_number")
        val email = intent.getStringExtra("email")
        // -999.0 is the value returned when no coordinate was sent; the location click handler
        // treats it as no location.
        val latitude = intent.getDoubleExtra("latitude", -999.0)
        val longitude = intent.getDoubleExtra("longitude", -999.0)
        var voucherCode = intent.getStringExtra("voucher_code")
        val codeImage = intent.getStringExtra("code_image")
        val redemptionType = intent.getStringExtra("redemption_type")
        val referenceCode = intent.getStringExtra("reference_code")
        // When no status is sent, the screen behaves as if the reward was used right away.
        val statusCode = intent.getIntExtra("status_code", RedemptionStatus.USE_NOW.code)
        val isQrAvailable = intent.getBooleanExtra("is_qr_code_available", false)
        val pin: String? = intent.getStringExtra("pin")
        val cardNumber: String? = intent.getStringExtra("card_number")

        // These extras are stored in fields because navigateBackToRewards runs after onCreate and
        // forwards them.
        isComingFromPush = intent.getBooleanExtra("is_coming_from_push", false)
        categoryName = intent?.getStringExtra("category_name").toString()
        categorySlug = intent?.getStringExtra("category_slug").toString()
        searchQuery = intent?.getStringExtra("search_reward").toString()
        specialDealsPk = intent.getIntExtra("special_deals_pk", 0)
        selectedSubcategoryFilters =
            intent?.getStringArrayListExtra("selected_sub_categories_list") as ArrayList<String>
        sortBy = intent?.getStringExtra("sort_by").toString()
        isFromSearchScreen = intent.getBooleanExtra("is_from_search_screen", false)

        // For "use later", the server's redemption text is replaced with a local message chosen by
        // redemption type: the e-voucher text by default, and the physical delivery or physical
        // product text when the type matches ignoring case. It is shown in the plain text view,
        // while the web view is made INVISIBLE, which keeps its layout space.
        if (statusCode == RedemptionStatus.USE_LATER.code) {
            //display description if use code is "use later"
            redeemedDescription = getString(R.string.evoucher_use_later_message)
            if ("physical_delivery".equals(redemptionType, ignoreCase = true)) {
                redeemedDescription = getString(R.string.physical_voucher_use_later_message);
            } else if ("physical_product".equals(redemptionType, ignoreCase = true)) {
                redeemedDescription = getString(R.string.physical_product_use_later_message);
            }

            findViewById<AppCompatTextView>(R.id.tvUseLaterInfo).visibility = View.VISIBLE;
            findViewById<WebView>(R.id.webViewRedemptionInfo).visibility = View.INVISIBLE;
            findViewById<AppCompatTextView>(R.id.tvUseLaterInfo).setText(redeemedDescription);
        } else if (statusCode == RedemptionStatus.USE_NOW.code) {
            findViewById<AppCompatTextView>(R.id.tvRedemptionMessage).setText(getString(R.string.reward_used))
        } else if (statusCode == RedemptionStatus.RECEIVED.code) {
            if ("physical_delivery".equals(redemptionType, ignoreCase = true)) {
                //item is received
                findViewById<AppCompatTextView>(R.id.tvRedemptionMessage).setText(getString(R.string.voucher_received));
            } else if ("physical_product".equals(redemptionType, ignoreCase = true)) {
                findViewById<AppCompatTextView>(R.id.tvRedemptionMessage).setText(getString(R.string.product_received));
            }
        }

        // Builds under one particular application package show the image in a separate view; all
        // other builds use the standard detail image. Both paths load the same URL with Glide.
        if (packageName == "com.rewardz.ttts") {
            findViewById<ImageView>(R.id.ivTTTSImage).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivDetailImage).visibility = View.GONE

            Glide.with(this)
                .load(detailImageUrl)
                .into(findViewById<ImageView>(R.id.ivTTTSImage))
        } else {
            findViewById<ImageView>(R.id.ivTTTSImage).visibility = View.GONE
            findViewById<ImageView>(R.id.ivDetailImage).visibility = View.VISIBLE

            Glide.with(this)
                .load(detailImageUrl)
                .into(findViewById<ImageView>(R.id.ivDetailImage))

        }

        /** Color mapping */
        val drawable: GradientDrawable =
            (findViewById<View>(R.id.btnViewInMyActivity) as AppCompatButton).background as GradientDrawable
        // Tints the My Activity button with the stored primary color. Color.parseColor throws
        // IllegalArgumentException if the stored string is not a valid color.
        drawable.setColor(Color.parseColor(SharedDatabase.getInstance(this).primaryColor))

        findViewById<AppCompatTextView>(R.id.tvRewardName).setText(rewardName)

        // An empty validity string hides the "valid till" label.
        if (validUntil != "") {
            findViewById<AppCompatTextView>(R.id.tvValidTill).setText(validUntil)
        } else {
            findViewById<AppCompatTextView>(R.id.tvLblValidTill).visibility = View.GONE
        }

        // The two-argument Html.fromHtml exists from API 24; older devices use the one-argument
        // form. Both turn the HTML description into styled text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<ReadMoreTextView>(R.id.tvAbout)
                .setText(Html.fromHtml(aboutDescription, Html.FROM_HTML_MODE_LEGACY))
        } else {
            findViewById<ReadMoreTextView>(R.id.tvAbout).setText(Html.fromHtml(aboutDescription))
        }

        // The outlet group is made visible only when an outlet name is present; otherwise it keeps
        // its layout visibility.
        if (outletName != "") {
            findViewById<Group>(R.id.outletGroup).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tvSelectedOutlet).setText(outletName)
        }

        // The text is loaded as HTML with UTF-8 encoding and no base URL, so it is rendered from
        // the string alone.
        if (redeemedDescription != "") {
            findViewById<WebView>(R.id.webViewRedemptionInfo)
                .loadDataWithBaseURL(null, redeemedDescription, "text/html", "utf-8", null)
        }

        findViewById<LinearLayout>(R.id.llWebsite).setOnClickListener {
            // The "http" prefix matches both http and https addresses; anything else shows the
            // not-available error.
            if (websiteAddress != null && websiteAddress.startsWith("http")) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(websiteAddress)
                startActivity(intent)
            } else {
                showErrorMessage(this, getString(R.string.website_address_not_available))
            }
        }

        findViewById<LinearLayout>(R.id.llPhone).setOnClickListener {
            if (contactNumber != null && contactNumber != "") {
                // Uri.fromParts builds a tel: URI from the raw number, and ACTION_DIAL opens the
                // dialer with it without placing the call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", contactNumber, null))
                startActivity(intent);
            } else {
                showErrorMessage(this, getString(R.string.phone_number_not_available))
            }
        }

        findViewById<LinearLayout>(R.id.llEmail).setOnClickListener {
            if (email != null && email != "") {
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:") // only email apps should handle this
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                intent.putExtra(Intent.EXTRA_SUBJECT, "subject of email")
                intent.putExtra(Intent.EXTRA_TEXT, "body of email")
                intent.putExtra(Intent.EXTRA_TEXT, R.string.intent_message)

                // createChooser lets the user pick an email app; ActivityNotFoundException is
                // caught so a device with no handler gets an error dialog instead of a crash.
                try {
                    startActivity(Intent.createChooser(intent, getString(R.string.send_mail)))
                } catch (e: ActivityNotFoundException) {
                    AppController.getInstance().showMessageDialog(
                        this,
                        true,
                        getString(R.string.error),
                        getString(R.string.no_email_client_installed)
                    )
                }
            } else {
                showErrorMessage(this, getString(R.string.email_address_not_available))
            }
        }

        findViewById<LinearLayout>(R.id.llLocation).setOnClickListener {
            // Both coordinates must differ from the default for a map to open.
            if (latitude != -999.0 && longitude != -999.0) {
                // Locale.ENGLISH keeps a decimal point whatever the device locale, and %f prints
                // six decimals: for example 12.5 and 77.25 give "...q=loc:12.500000,77.250000".
                val uri =
                    String.format(
                        Locale.ENGLISH,
                        "http://maps.google.com/maps?q=loc:%f,%f",
                        latitude,
                        longitude
                    )
                val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
            } else {
                showErrorMessage(this, getString(R.string.no_location_found))
            }
        }

        findViewById<AppCompatImageView>(R.id.ivVoucherInfoIcon).setOnClickListener {
            if (isVoucherLink) {
                if (voucherCode != null) {
                    val intent: Intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse(voucherCode))
                    startActivity(intent)
                }
            } else {
                // A plain code is copied with the clip label "Copied Text ", and a message dialog
                // confirms the copy.
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Copied Text ", voucherCode)
                clipboard.setPrimaryClip(clip)
                AppController.getInstance().showMessageDialog(
                    this,
                    false,
                    getString(R.string.message),
                    getString(R.string.code_copied_to_clipboard)
                )
            }
        }

        // Both buttons go to the main screen without restoring the list context: this one to My
        // Activity, the next to Browse All.
        findViewById<AppCompatButton>(R.id.btnViewInMyActivity).setOnClickListener {
            launchMainActivity(true)
        }

        findViewById<AppCompatButton>(R.id.btnBackToRewards).setOnClickListener {
            launchMainActivity(false)
        }

        findViewById<LinearLayout>(R.id.back).setOnClickListener {
            navigateBackToRewards()
        }

        // Only these two redemption types get a voucher box. They are compared case-sensitively,
        // unlike the physical types above.
        if (redemptionType == "qwikcilver" || redemptionType == "e_voucher") {
            // Use-now or NA shows the code; use-later (handled below) hides the box.
            if (statusCode == RedemptionStatus.USE_NOW.code || statusCode == RedemptionStatus.NA.code) {
                // Three cases: no code image and no code shows only the success message; a code
                // without an image shows the text box; a code image shows the barcode group. A
                // missing extra is null, which does not equal the empty string, so only
                // empty-string extras count as absent here.
                if (codeImage == "" && voucherCode == "") {
                    findViewById<LinearLayout>(R.id.llCopy).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.tvRedemptionMessage).setText(
                        getString(R.string.successfully_redeemed)
                    )
                } else if (codeImage == "") {
                    findViewById<LinearLayout>(R.id.llCopy).visibility = View.VISIBLE
                    val drawable = findViewById<LinearLayout>(R.id.llCopy)
                        .background as GradientDrawable;

                    // The arguments are stroke width 2 px, the primary color, a 12 px dash and a
                    // 12 px gap, which gives the box a dashed border in the brand color.
                    drawable.setStroke(
                        2,
                        Color.parseColor(SharedDatabase.getInstance(this).primaryColor),
                        12F,
                        12F
                    )

                    findViewById<LinearLayout>(R.id.llCopy).background = drawable

                    findViewById<AppCompatTextView>(R.id.tvVoucherInfo).setTextColor(
                        Color.parseColor(SharedDatabase.getInstance(this).primaryColor)
                    )
                    findViewById<AppCompatImageView>(R.id.ivVoucherInfoIcon).setColorFilter(
                        Color.parseColor(SharedDatabase.getInstance(this).primaryColor)
                    )

                    findViewById<AppCompatTextView>(R.id.tvLabel).visibility = View.VISIBLE

                    if (voucherCode != null && (voucherCode.startsWith("http://") || voucherCode.startsWith(
                            "https://"
                        ))
                    ) {
                        isVoucherLink = true
                        findViewById<AppCompatTextView>(R.id.tvVoucherInfo).text =
                            voucherCode;
                    } else {
                        findViewById<AppCompatTextView>(R.id.tvVoucherInfo).text =
                            voucherCode;
                        findViewById<AppCompatImageView>(R.id.ivVoucherInfoIcon).setImageResource(R.drawable.ic_copy)
                        isVoucherLink = false
                        findViewById<AppCompatTextView>(R.id.tvLabel).text =
                            getString(R.string.code);
                    }
                } else {
                    // With a code image, the code is also shown as "<code label> <code>" under the
                    // image.
                    findViewById<Group>(R.id.barcodeGroup).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.tvBarcode).text =
                        "${getString(R.string.code)} $voucherCode"
                    // When a QR code is available, the image height is set to 100 dp in pixels; at
                    // a density of 2.0 that is 200 px. Other code images keep the layout's height.
                    if (isQrAvailable) {
                        val imageSize = getResources().getDisplayMetrics();
                        val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, imageSize);

                        findViewById<AppCompatImageView>(R.id.ivBarcode).getLayoutParams().height =
                            dp.toInt()
                    }

                    Glide.with(this)
                        .load(codeImage)
                        .into(findViewById<AppCompatImageView>(R.id.ivBarcode))
                }

                // Pin and card number rows are hidden only when the value is an empty string;
                // otherwise their label and value are shown.
                if (pin == "") {
                    findViewById<AppCompatTextView>(R.id.tvLblPinCode).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.tvPinCode).visibility = View.GONE
                } else {
                    findViewById<AppCompatTextView>(R.id.tvLblPinCode).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.tvPinCode).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.tvPinCode).text = pin
                }

                if (cardNumber == "") {
                    findViewById<AppCompatTextView>(R.id.tvLblCardNumber).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.tvCardNumber).visibility = View.GONE
                } else {
                    findViewById<AppCompatTextView>(R.id.tvLblCardNumber).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.tvCardNumber).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.tvCardNumber).text = cardNumber
                }

            } else if (statusCode == RedemptionStatus.USE_LATER.code) {
                // A use-later e-voucher shows no code box, since the "use later" message set
                // earlier takes its place.
                findViewById<LinearLayout>(R.id.llCopy).visibility = View.GONE
            }
        }
    }

    /**
     * Named companion holding the intent builder and the shared error dialog helper, which the
     * click handlers call with the activity.
     */
    companion object IntentFactory {
        /**
         * Builds the intent that opens this activity with the redeemed reward details
         */
        fun createIntent(
            context: Context,
            redemptionType: String,
            detailImageUrl: String,
            thumbnailImageUrl: String,
            rewardName: String,
            rewardPoints: String,
            validUntil: String,
            aboutDescription: String,
            outletName: String,
            redemptionDescription: String,
            termsAndCondition: String,
            website: String,
            contactNumber: String?,
            email: String?,
            latitude: Double,
            longitude: Double,
            voucherCode: String,
            codeImage: String,
            referenceCode: String,
            searchQuery: String,
            categoryName: String,
            categorySlug: String,
            statusCode: Int,
            specialDealsPk: Int,
            isComingFromPush: Boolean,
            isQrCodeAvailable: Boolean,
            selectedSubcategoryFilters: ArrayList<String>,
            sortBy: String,
            isFromSearchScreen: Boolean,
            pin: String,
            cardNumber: String
        ): Intent {

            // Each extra key must match the key onCreate reads; a renamed key here makes onCreate
            // fall back to its default (null, false, 0, -999.0 or USE_NOW).
            val intent = Intent(context, RedeemedRewardActivity::class.java).apply {
                putExtra("redemption_type", redemptionType)
                putExtra("detail_image_url", detailImageUrl)
                putExtra("thumbnail_image_url", thumbnailImageUrl)
                putExtra("reward_name", rewardName)
                putExtra("reward_points", rewardPoints)
                putExtra("valid_until", validUntil)
                putExtra("about_description", aboutDescription)
                putExtra("outlet_name", outletName)
                putExtra("redeemed_description", redemptionDescription)
                putExtra("terms_and_condition", termsAndCondition)
                putExtra("website_address", website)
                putExtra("contact_number", contactNumber)
                putExtra("email", email)
                putExtra("latitude", latitude)
                putExtra("longitude", longitude)
                putExtra("voucher_code", voucherCode)
                putExtra("status_code", statusCode)
                putExtra("code_image", codeImage)
                putExtra("reference_code", referenceCode)
                putExtra("category_slug", categorySlug)
                putExtra("category_name", categoryName)
                putExtra("search_reward", searchQuery)
                putExtra("special_deals_pk", specialDealsPk)
                putExtra("is_coming_from_push", isComingFromPush)
                putExtra("is_qr_code_available", isQrCodeAvailable)
                putExtra("selected_sub_categories_list", selectedSubcategoryFilters)
                putExtra("sort_by", sortBy)
                putExtra("is_from_search_screen", isFromSearchScreen)
                putExtra("pin", pin)
                putExtra("card_number", cardNumber)
            }

            return intent
        }

        /**
         * Shows an error dialog titled with the "error" string, passing true as the dialog flag,
         * the same way the email handler shows its error.
         */
        private fun showErrorMessage(activity: RedeemedRewardActivity, message: String) {
            AppController.getInstance().showMessageDialog(
                activity,
                true,
                activity.getString(R.string.error),
                message
            )
        }
    }
}
