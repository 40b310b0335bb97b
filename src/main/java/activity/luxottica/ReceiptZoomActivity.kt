package activity.luxottica

import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.root.luxottica.R
import utils.BaseActivity

/**
 * Shows one image (extra "imageUrl", a full URL) over the whole screen; back closes it.
 */
class ReceiptZoomActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receipt_zoom)
        // The launcher icon shows until the image has loaded.
        Glide.with(this)
                .load(intent.getStringExtra("imageUrl"))
                .placeholder(R.mipmap.ic_launcher)
                .into(findViewById<ImageView>(R.id.ivZoomImage))
        findViewById<ImageView>(R.id.ivZoomBack).setOnClickListener { onBackPressed() }
    }
}
