/*
 * Lets the user crop a horizontal list of images to 4:3, one at a time, and hands the edited list
 * back to the caller. The list arrives in the "list_of_uris" extra and fills the adapter. Adapter
 * clicks go to the view model. Its selectedItem event shows an image's stored crop, and its
 * cropResult event opens the uCrop fragment on the original image. The fragment reports through
 * onCropFinish, which writes the cropped Uri onto the adapter item at currentPosition and removes
 * the fragment. Proceed returns the adapter's items with RESULT_OK; back returns RESULT_CANCELED.
 */
package feeds.create.post.crop

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.root.luxottica.R
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_feeds_image_cropper.*
import unnamed.CropImageAdapter
import unnamed.DaggerComponent
import io.reactivex.disposables.Disposable
import unnamed.FeedsCropModel
import unnamed.FeedsImageCropperViewModel
import unnamed.SharedDatabase
import utils.base.DIBaseActivity

class FeedsImageCropperActivity : DIBaseActivity<FeedsImageCropperViewModel>(), UCropFragmentCallback {
    /**
     * Reassigned on every startCrop, so btnSave and the selectedItem observer always act on the
     * fragment created most recently.
     */
    private lateinit var cropperFragment: UCropFragment
    @Inject
    lateinit var linearLayoutManager: LinearLayoutManager
    @Inject
    lateinit var cropperAdapter: CropImageAdapter
    private var disposable: Disposable? = null
    /**
     * Adapter index that onCropFinish writes the result to and tvReset reads from cropList; set by
     * startCrop and by the selectedItem observer.
     */
    private var currentPosition = 0
    /**
     * Timestamp with milliseconds, used to give each crop destination in the cache its own file
     * name.
     */
    private val dateFormat = SimpleDateFormat("dd-MM-yyyy hh:mm:ss.SSS", Locale.ENGLISH)
    private var dynamicColor: String = ""
    override fun inject(daggerComponent: DaggerComponent) {
        daggerComponent.inject(this)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each click emits a pair of position and item, which is forwarded to loadItem; the
        // subscription is disposed in onDestroy.
        disposable = cropperAdapter.clicks.subscribe {
            viewModel.loadItem(it.first, it.second)
        }

        // Reset and save are shown as alternatives: true shows reset and hides save.
        viewModel.canReset.observe(this, {
            tvReset.isVisible = it
            btnSave.isVisible = !it
        })

        viewModel.cropResult.observe(this, {
            // A null from getContentIfNotHandled skips the block, so the crop is not restarted for
            // that emission.
            it.getContentIfNotHandled()?.let {
                cropperAdapter.refreshItem(it.first)
                this.startCrop(it.first, it.second.originalUri)
            }
        })

        viewModel.selectedItem.observe(this, {
            it.getContentIfNotHandled()?.let {
                currentPosition = it.first
                cropperAdapter.refreshItem(currentPosition)
                val croppedUri = it.second.croppedUri
                // The cropper for the previous item is removed before the stored crop is shown in
                // ivCroppedImage.
                if (cropperFragment.isAdded) {
                    removeCropperFragment()
                }
                showCroppedImage(croppedUri)
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        dynamicColor = SharedDatabase.getInstance(this).dynamicColor
        btnProceed.setBackgroundColor(Color.parseColor(dynamicColor))
        // The list is required; a missing extra throws during initView.
        val cropList = intent?.getParcelableArrayListExtra<FeedsCropModel>("list_of_uris")
            ?: throw TypeCastException("null cannot be cast to non-null type java.util.ArrayList<model.feeds.FeedsCropModel!>")

        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvImages.apply {
            layoutManager = linearLayoutManager
            adapter = cropperAdapter
        }
        cropperAdapter.addItems(cropList)
        btnSave.setOnClickListener {
            if (cropperFragment != null && cropperFragment.isAdded) {
                cropperFragment.cropAndSaveImage()
            }
        }
        tvReset.setOnClickListener {
            // The original Uri comes from the intent's list, not the adapter item. removeCrop
            // clears the crop on that item, then the cropper reopens on the original.
            val originalUri = cropList[currentPosition].originalUri
            cropperAdapter.removeCrop(currentPosition, originalUri)
            startCrop(currentPosition, originalUri)
        }
        btnProceed.setOnClickListener {
            val data = Intent()
            val selectedList = cropperAdapter.items
            data.putParcelableArrayListExtra("list_of_uris", selectedList)
            setResult(RESULT_OK, data)
            finish()
        }
        llBack.setOnClickListener {
            cancelAndFinish()
        }
        // Starts on the first item. An empty list throws IndexOutOfBoundsException here, because
        // index 0 is read without a check.
        cropList[0]?.let { viewModel.loadItem(0, it) }
        cropperAdapter.items[0].apply { isSelected = true }
        cropperAdapter.notifyItemChanged(0)
    }

    /**
     * Hides the preview and shows save, then puts a new uCrop fragment into fragment_container.
     * The fragment writes its output to a new file in cacheDir.
     */
    private fun startCrop(adapterPosition: Int, uri: Uri) {
        btnSave.isVisible = true
        tvReset.isVisible = false
        currentPosition = adapterPosition
        ivCroppedImage.isVisible = false
        val fileName = "${File.separator}${dateFormat.format(Date())} cerra\$file\$for\$croppingjpg"
        val destinationUri = Uri.fromFile(File(cacheDir, fileName))
        val options = UCrop.Options().apply {
            setActiveControlsWidgetColor(Color.parseColor(SharedDatabase.getInstance(this@FeedsImageCropperActivity).dynamicColor))
        }
        val cropper = UCrop.of(uri, destinationUri)
            .withOptions(options)
            .withAspectRatio(4f, 3f)
        val cropIntent = cropper.getIntent(this)
        // The fragment is built from the intent's extras, so it receives the same source,
        // destination and options as the builder.
        cropperFragment = cropper.getFragment(cropIntent.extras)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, cropperFragment, "UCropFragment")
        // commitAllowingStateLoss lets the swap run even after the activity's state has been
        // saved; such a change may not survive a restore.
        transaction.commitAllowingStateLoss()
    }

    private fun removeCropperFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.remove(cropperFragment)
        transaction.commitAllowingStateLoss()
    }

    private fun showCroppedImage(croppedUri: Uri) {
        tvReset.isVisible = true
        // Glide decodes the cropped Uri as a bitmap and loads it into the preview asynchronously.
        Glide.with(this)
                .asBitmap()
                .load(croppedUri)
                .into(ivCroppedImage)
        ivCroppedImage.isVisible = true
    }

    private fun cancelAndFinish() {
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    override fun loadingProgress(showLoader: Boolean) {
        progressBar.isVisible = showLoader
    }

    /**
     * Sets the same canceled result as cancelAndFinish before the default back handling.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED, Intent())
        finish()
        super.onBackPressed()
    }

    /**
     * On RESULT_OK with an output Uri, the preview and the item at currentPosition are updated. A
     * missing Uri or RESULT_ERROR shows a toast, and any other code does nothing. In every case,
     * save is then hidden and the fragment removed.
     */
    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        when (result?.mResultCode) {
            RESULT_OK -> {
                val uri = UCrop.getOutput(result!!.mResultData)
                if (uri != null) {
                    showCroppedImage(uri)
                    cropperAdapter.run {
                        items[currentPosition].apply {
                            croppedUri = uri
                            isCropped = true
                        }
                        notifyItemChanged(currentPosition)
                    }
                } else {
                    val message = getString(R.string.cannot_retrieve_crop_image)
                    showToast(message)
                }
            }
            UCrop.RESULT_ERROR -> {
                val cropError = UCrop.getError(result!!.mResultData)
                showToast(cropError?.message ?: getString(R.string.error))
            }
        }
        btnSave.isVisible = false
        removeCropperFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the adapter click subscription made in observeViewModel.
        disposable?.dispose()
    }

    override fun getLayoutId(): Int = R.layout.activity_feeds_image_cropper
}
