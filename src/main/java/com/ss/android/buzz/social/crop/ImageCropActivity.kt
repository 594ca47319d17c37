/*
 * Lets the user crop an image passed in by URI and returns the saved crop as the activity result.
 * onCreate loads the image and the overlay shape from intent extras, then wires the buttons.
 * Tapping complete shows the progress dialog and asks the crop view to write a JPEG to a new file.
 * The crop view answers through onCropSaveComplete or onError. Both dismiss the shared dialog and
 * finish: on success with RESULT_OK and the file URI, on failure with result code 2.
 */
package com.ss.android.buzz.social.crop

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.application.app.core.AppSettings
import com.ss.android.framework.AppInit
import com.ss.android.uilib.cropiwa.AspectRatio
import com.ss.android.uilib.cropiwa.CropIwaView
import com.ss.android.uilib.cropiwa.config.CropSaveConfig
import com.ss.android.uilib.cropiwa.shape.CropIwaExpandRectShape
import com.ss.android.uilib.cropiwa.shape.CropIwaOvalButRectShape
import id.co.quavinia.R
import java.io.File

class ImageCropActivity : BuzzAbsSlideCloseActivity(), CropIwaView.CropSaveCompleteListener, CropIwaView.ErrorListener {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_image_crop)
        initCropView()
        // Must run before the complete button can be tapped, because the click handler and both
        // crop callbacks use the lateinit progressDialog.
        initProgressDialog()
        requireViewById<ImageView>(R.id.cancel_btn).setOnClickListener { onBackPressed() }
        requireViewById<TextView>(R.id.complete_btn).setOnClickListener {
            progressDialog.show()
            // Saves as JPEG at quality 80 to the file from createOutputUri. Success or failure
            // comes back through the listeners registered in initCropView.
            requireViewById<CropIwaView>(R.id.crop_view).crop(
                    CropSaveConfig.Builder(createOutputUri())
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setQuality(80).build()
            )
        }
    }

    /**
     * This is lateinit, so reading it before initProgressDialog runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressDialog: ProgressDialog

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(this)
        progressDialog.setProgressDrawable(AppInit.sApplication.resources.getDrawable(R.drawable.account_modify_prograss_bg))
        // Cancelable, so back can close the dialog while the crop is still saving.
        progressDialog.setCancelable(true)
    }

    private fun initCropView() {
        // The safe cast turns a missing extra, or one that is not a Uri, into null, and that null
        // is passed to setImageUri.
        val uri = intent.getParcelableExtra<Parcelable>("ImageUri") as? Uri
        val cropShape = intent.getStringExtra("cropShape")
        requireViewById<CropIwaView>(R.id.crop_view).setImageUri(uri)
        val config = requireViewById<CropIwaView>(R.id.crop_view).configureOverlay()
        if (cropShape != null) {
            // A null or unrecognised shape keeps the overlay's default shape. "expand_rectangle"
            // also fixes a 45:17 ratio at crop scale 1, while "circle" changes only the shape.
            when (cropShape) {
                "expand_rectangle" -> {
                    config.setCropShape(CropIwaExpandRectShape(requireViewById<CropIwaView>(R.id.crop_view).configureOverlay()))
                    config.setAspectRatio(AspectRatio(45, 17))
                    config.setCropScale(1f)
                }
                "circle" -> {
                    config.setCropShape(
                            CropIwaOvalButRectShape(requireViewById<CropIwaView>(R.id.crop_view).configureOverlay())
                    )
                }
            }

        }
        // Settings shared by every crop shape, applied to the overlay at the end
        config.setDrawGrid(false)
        config.setDynamicCrop(false)
        // Called after every setter above, including the shape chosen in the when, so all of them
        // are applied together.
        config.apply()

        requireViewById<CropIwaView>(R.id.crop_view).setCropSaveCompleteListener(this)
        requireViewById<CropIwaView>(R.id.crop_view).setErrorListener(this)
    }

    override fun onError(error: Throwable?) {
        progressDialog.dismiss()
        // Code 2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell a
        // failed crop from a cancelled one.
        setResult(2)
        finish()
    }


    private fun createOutputUri(): Uri {
        val time = System.currentTimeMillis()
        // Names the file after the current time in milliseconds, as "<millis>.jpg", under the
        // "head/" directory. Two saves in the same millisecond would get the same name.
        return Uri.fromFile(File(AppSettings.getFileDir(this, "head/"), time.toString() + ".jpg"))

    }

    override fun onCropSaveComplete(uri: Uri?) {
        progressDialog.dismiss()
        val data = Intent()
        data.data = uri
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Every touch-down turns slide-to-close off, so drag gestures on the crop area are not read as
     * a swipe back. Nothing here turns it back on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            setSlideBackEnabled(false)
        }
        return super.dispatchTouchEvent(ev)
    }

}
