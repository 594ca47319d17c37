/*
 * Runs an image crop screen whose crop area, rotation and aspect ratio are driven by a
 * CropViewGroup. onCreate reads the ImageCropParams argument and connects an activity-scoped
 * ResizeOptionViewModel, so scale-type and rotation changes reach the crop view. onViewCreated
 * applies the CropOption, wires the buttons and rotation wheel, and loads the image on the IO
 * dispatcher behind a loading indicator. Done saves the cropped bitmap as a JPEG and passes an
 * ImageCropResult to the next strategy named in the arguments. Back and close ask for confirmation
 * only when the crop view reports changes.
 */
package com.bytedance.i18n.media.crop

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.media.crop.view.CropViewGroup
import com.bytedance.i18n.media.crop.view.HorizontalProgressWheelView
import com.bytedance.i18n.media.crop.view.ScrollingListener
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.StrategyRegistry
import com.bytedance.i18n.ugc.strategy.nextStrategyClassName
import com.bytedance.i18n.ugc.strategy.withNextStrategy
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.PublishCropDoneClickEvent
import com.ss.android.article.ugc.workspace.dir.WorkspaceDirs
import com.ss.android.buzz.event.send
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.dismissFragmentLoading
import com.ss.android.uilib.base.saveBitmapToFile
import com.ss.android.uilib.base.showFragmentLoading
import com.ss.android.utils.FileUtils2
import com.ss.android.utils.screen.ScreenAdapter
import id.co.quavinia.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Buzz crop page
 */
class ImageCropFragment : AbsUgcFragment() {
    /**
     * Obtained with the activity as owner, so any fragment of the same activity that requests this
     * class receives the same instance.
     */
    private lateinit var cropViewModel: ResizeOptionViewModel
    private lateinit var imagePath: String
    private var cropOption: CropOption? = null
    private lateinit var traceParams: UgcTraceParams

    /**
     * Built once, on first access, and null when there is no host activity. The negative button
     * has no listener and only dismisses; the positive one cancels the result and finishes the
     * activity.
     */
    private val exitDialog: AlertDialog? by lazy {
        activity?.let { hostActivity ->
            AlertDialog.Builder(hostActivity).setTitle(R.string.ti)
                .setMessage(R.string.i7)
                .setNegativeButton(R.string.a9e, null)
                .setPositiveButton(R.string.oz) { _, _ ->
                    activity?.setResult(Activity.RESULT_CANCELED)
                    activity?.finish()
                }.create()
        }
    }

    /**
     * Releases the crop view before the view is torn down; the safe calls skip this if the view no
     * longer exists.
     */
    override fun onDestroyView() {
        view?.findViewById<CropViewGroup>(R.id.crop_view_group)?.release()
        super.onDestroyView()
    }

    /**
     * Consumes back (returns true) while there are unsaved crop changes, showing the exit dialog
     * instead. Otherwise it sets a cancelled result and returns false so the host handles back as
     * usual.
     */
    override fun onBackPressed(): Boolean {
        if (requireView().findViewById<CropViewGroup>(R.id.crop_view_group)!!.hasChanged) {
            exitDialog?.show()
            return true
        }
        activity?.setResult(Activity.RESULT_CANCELED)
        return false
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Fails with IllegalArgumentException when the fragment was not created through
        // newInstance or the params are missing.
        val params =
            (arguments?.getParcelable<ImageCropParams>(IMAGE_CROP_PARAMS)) ?: throw IllegalArgumentException()
        traceParams = params.traceParams
        imagePath = params.imagePath
        cropOption = params.imageCropOption
        activity?.let {
            cropViewModel = ViewModelProvider(it).get(ResizeOptionViewModel::class.java)
        }
        // Observers are bound to the fragment's lifecycle rather than the view's, so each change
        // looks the crop view up again and is skipped while no view exists. A value set in
        // bindCropOption before the fragment starts is delivered after the view has been created.
        cropViewModel.selectedScaleType.observe(this, Observer {
            view?.findViewById<CropViewGroup>(R.id.crop_view_group)?.xyRadio = it
        })
        cropViewModel.rotation.observe(this, Observer {
            view?.findViewById<CropViewGroup>(R.id.crop_view_group)?.cropRotation = it
        })
    }

    /**
     * A null option leaves the default layout untouched. Missing functions are hidden with
     * INVISIBLE, not GONE, so the remaining controls keep their positions.
     */
    private fun bindCropOption(option: CropOption?) {
        option?.apply {
            title?.let { title ->
                requireView().findViewById<AppCompatTextView>(R.id.tv_title)!!.text = title
            }
            if (!option.funcList.contains(CropFuncItem.ROTATE)) {
                requireView().findViewById<LinearLayout>(R.id.btn_rotate)!!.visibility = View.INVISIBLE
            }
            if (!option.funcList.contains(CropFuncItem.RESIZE)) {
                requireView().findViewById<LinearLayout>(R.id.btn_resize)!!.visibility = View.INVISIBLE
            }
            if (!option.funcList.contains(CropFuncItem.ROTATE_PANEL)) {
                requireView().findViewById<HorizontalProgressWheelView>(R.id.crop_progress_wheel)!!.visibility = View.INVISIBLE
            }
            // For a given-scale crop, the scale value is set on the crop view before the type is
            // published. Publishing the type's ordinal then reaches xyRadio through the observer
            // set up in onCreate.
            option.customCropScale?.let { scale ->
                if (scale.scaleType == CropScaleType.CROP_SCALE_GIVEN) {
                    requireView().findViewById<CropViewGroup>(R.id.crop_view_group)!!.givenCropScaleValue = scale.scaleValue
                }
                cropViewModel.selectedScaleType.value = scale.scaleType.ordinal
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        if (ScreenAdapter.shouldAdapt(context)) {
            ScreenAdapter.adapt(view)
        }
        bindCropOption(cropOption)
        // The resize sheet is a child fragment and receives no arguments here.
        requireView().findViewById<LinearLayout>(R.id.btn_resize)!!.setOnClickListener {
            val resizeOptionDialogFragment = ResizeOptionFragment()
            resizeOptionDialogFragment.show(childFragmentManager, null)
        }
        requireView().findViewById<LinearLayout>(R.id.btn_rotate)!!.setOnClickListener {
            cropViewModel.rotateLeft()
        }
        requireView().findViewById<AppCompatImageView>(R.id.btn_close)!!.setOnClickListener {
            if (requireView().findViewById<CropViewGroup>(R.id.crop_view_group)!!.hasChanged) {
                // With changes present this routes through onBackPressed only to show the exit
                // dialog; its return value is ignored.
                onBackPressed()
            } else {
                activity?.setResult(Activity.RESULT_CANCELED)
                activity?.finish()
            }
        }
        // The crop view stays hidden and the loading indicator stays up until init has finished on
        // the IO dispatcher. Both are switched back on the main dispatcher, because view
        // visibility must change on the UI thread.
        showFragmentLoading(this)
        requireView().findViewById<CropViewGroup>(R.id.crop_view_group)!!.visibility = View.INVISIBLE
        launch(ThreadPools.ioDispatcher()) {
            requireView().findViewById<CropViewGroup>(R.id.crop_view_group)!!.init(imagePath)
            withContext(ThreadPools.mainDispatcher()) {
                requireView().findViewById<CropViewGroup>(R.id.crop_view_group)!!.visibility = View.VISIBLE
                dismissFragmentLoading(this@ImageCropFragment)
            }
        }
        requireView().findViewById<FrameLayout>(R.id.btn_done)!!.setOnClickListener(DoneClickListener(this))
        // While the wheel is being dragged the crop view is put in rotating mode, and each scroll
        // forwards the wheel's angle; the delta is not used.
        requireView().findViewById<HorizontalProgressWheelView>(R.id.crop_progress_wheel)!!
            .setScrollingListener(object : ScrollingListener {
                override fun onScrollStart() {
                    this@ImageCropFragment.view?.findViewById<CropViewGroup>(R.id.crop_view_group)?.isRotatingMode = true
                }

                override fun onScrollEnd() {
                    this@ImageCropFragment.view?.findViewById<CropViewGroup>(R.id.crop_view_group)?.isRotatingMode = false
                }

                override fun onScroll(angle: Float, delta: Float) {
                    this@ImageCropFragment.view?.findViewById<CropViewGroup>(R.id.crop_view_group)?.onRotate(angle)
                }
            })
    }

    /**
     * A nested class rather than an inner one, so it reaches the fragment only through the
     * explicit reference.
     */
    class DoneClickListener(private val fragment: ImageCropFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            send(PublishCropDoneClickEvent(), UgcDependencies.instance().eventHelper())
            fragment.launch(ThreadPools.ioDispatcher()) {
                // Ends silently, without saving anything, if the view is gone or cropBitmap yields
                // null.
                val view = fragment.view?.findViewById<CropViewGroup>(R.id.crop_view_group) ?: return@launch
                val resultBitmap = view.cropBitmap() ?: return@launch
                // The file goes into the image directory for this trace id and is named from the
                // current time in milliseconds plus .jpg.
                val saveFile = FileUtils2.createFile(
                    WorkspaceDirs.getImageDir(fragment.traceParams.traceId),
                    "${System.currentTimeMillis()}.jpg"
                )
                saveBitmapToFile(resultBitmap, saveFile)
                val path = saveFile.absolutePath
                val result = ImageCropResult(path)
                // The result is delivered only if the arguments named a next strategy. A detached
                // fragment at this point throws IllegalStateException.
                fragment.nextStrategyClassName?.let { strategyName ->
                    StrategyRegistry.findNextStrategy<ImageCropResult>(strategyName).execute(
                        fragment.activity ?: throw IllegalStateException(),
                        NextStrategyResult(Activity.RESULT_OK, result),
                        fragment.eventParamHelper,
                        PassThroughExtras.get(fragment)
                    )
                }
            }
        }
    }

    companion object {
        private const val IMAGE_CROP_PARAMS = "image_crop_params"

        /**
         * Stores the params under the key that onCreate reads and records the next strategy name
         * that DoneClickListener looks up.
         */
        fun newInstance(params: ImageCropParams, nextStrategyName: String): ImageCropFragment =
            ImageCropFragment().apply {
                val args = Bundle()
                args.putParcelable(IMAGE_CROP_PARAMS, params)
                args.withNextStrategy(nextStrategyName)
                arguments = args
            }
    }

    /**
     * The inflated view is not attached here, because the fragment manager attaches it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View =
        inflater.inflate(R.layout.t3, container, false)
}
