/*
 * Hosts a post title editor with two modes: a plain edit text in a simple container, and a rich
 * edit text shown over a background image or colour with a mirror text view beside it. The
 * background-image handler and layout passes of three views feed updateCurrEditStatus, which sets
 * currEditStatus. Its delegate publishes each change to the view model's status LiveData, and the
 * observer in onCreate swaps which container is shown. In rich mode, the rich edit text's line
 * count steps its font down, while the mirror view, kept one size step larger, decides when the
 * font can step back up. Font size and per-line lengths are written back into the current title
 * value.
 */
package com.bytedance.i18n.ugc.publish.title.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.publish.background.viewmodel.WordBackgroundImgHandler
import com.bytedance.i18n.ugc.publish.background.viewmodel.WordBackgroundImgHandlerProvider
import com.bytedance.i18n.ugc.publish.title.bean.UgcWordEditStatus
import com.bytedance.i18n.ugc.publish.util.PublishPageUtils
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.BzImage
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.callback.ImageLoadCallbacks
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import kotlin.math.roundToInt
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Word ugc title fragment: include a background image section to insert word in it.
 */
class UgcPublishPoemTitleSectionFragment : BasePublishTitleSectionFragment() {
    /**
     * Rich edit text size in dip, copied into wordsBgTextSize of the current title value on every
     * set; if the title LiveData holds no value yet, the write is dropped.
     */
    private var wordsWithBgTitleTextSize: Float by TextSizeObservable(24f)
    /**
     * Character count of each laid-out line of the rich edit text, newline included, copied into
     * the title value's wordsBgEachLineLength on every set.
     */
    private var wordsWithBgTitleEachLineLengthList: List<Int> by EachLineLengthListObservable(listOf())
    /**
     * Null until the first updateCurrEditStatus call; its delegate resets font sizes on each
     * change and publishes the new status.
     */
    private var currEditStatus: UgcWordEditStatus? by EditStatusObservable(null)
    /**
     * Font size of the rich edit text; its delegate applies it to the view and mirrors it into
     * wordsWithBgTitleTextSize. It starts at 24 but is reset to 12 whenever the status becomes
     * RichText.
     */
    private var richTextSizeEt: Float by RichTextEtSizeObservable(24f)
    /**
     * Font size of the mirror text view, kept one step above richTextSizeEt in rich mode so its
     * line count shows whether the edit text could grow.
     */
    private var richTextSizeTv: Float by RichTextTvSizeObservable(24f)

    /**
     * Line counts from the latest layout of the rich edit text and the mirror text view; both stay
     * 0 until those views have a layout.
     */
    private var richTextEtLineCount = 0
    private var richTextTvLineCount = 0
    /**
     * Set by simpleTextLayoutListener when the simple container's height reaches three quarters of
     * its width.
     */
    private var isSimpleTextTall = false

    /**
     * Set in onCreate only when an activity is attached; every observer and listener below reads
     * it, so a missing activity makes the first read throw.
     */
    private lateinit var wordBgViewModel: WordBackgroundImgHandler

    private fun updateCurrEditStatus() {
        when {
            // No background: SimpleText, or ForceSimpleText when the simple container is tall and
            // the mirror view has more than 12 lines.
            wordBgViewModel.imageLiveData.value == null -> {
                currEditStatus = when {
                    isSimpleTextTall -> {
                        when {
                            richTextTvLineCount > 12 -> UgcWordEditStatus.ForceSimpleText
                            else -> UgcWordEditStatus.SimpleText
                        }
                    }

                    else -> {
                        UgcWordEditStatus.SimpleText
                    }
                }
            }

            // With a background: rich text whose edit text passes 12 lines is forced to simple
            // text, a forced state stays forced while the mirror view passes 12 lines, and
            // anything else becomes RichText. For example, ForceSimpleText with 10 mirror lines
            // goes back to RichText.
            currEditStatus == UgcWordEditStatus.RichText
                && richTextEtLineCount > 12 -> currEditStatus = UgcWordEditStatus.ForceSimpleText
            currEditStatus == UgcWordEditStatus.ForceSimpleText
                && richTextTvLineCount > 12 -> currEditStatus = UgcWordEditStatus.ForceSimpleText
            else -> currEditStatus = UgcWordEditStatus.RichText
        }
        // Logs on every call, even without a change; the delegate logs real transitions
        // separately.
        Logger.d("UgcPostEditPoemTitleFragment", "updateCurrEditStatus: ${currEditStatus?.name}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let {
            wordBgViewModel = ServiceFactory.getService(WordBackgroundImgHandlerProvider::class.java).getHandler(it)
        }

        // Reacts to the statuses published by EditStatusObservable by swapping which container is
        // shown and which edit text has focus.
        viewModel.editStatusLiveData.observe(
            this,
            object : Observer<UgcWordEditStatus> {
                override fun onChanged(t: UgcWordEditStatus?) {
                    when (t) {
                        UgcWordEditStatus.ForceSimpleText -> {
                            // A forced simple state with a background present shows a toast and
                            // calls selectImage(null).
                            if (wordBgViewModel.imageLiveData.value != null) {
                                ToastUtils.showToast(getString(R.string.alo), Toast.LENGTH_SHORT)
                                wordBgViewModel.selectImage(null)
                            }
                            // Runs only while the simple container is hidden, so a repeated simple
                            // status does not restart the fade; the rich container fades out and
                            // ends INVISIBLE through HideViewRunnable.
                            if (requireView().requireViewById<LinearLayout>(R.id.simple_text_container).visibility != View.VISIBLE) {
                                requireView().requireViewById<EditTextForUGC>(R.id.simple_text_input_et).visibility = View.VISIBLE
                                fadeIn(requireView().requireViewById<LinearLayout>(R.id.simple_text_container))
                                requireView().requireViewById<EditTextForUGC>(R.id.simple_text_input_et).requestFocus()
                                fadeOut(requireView().requireViewById<FrameLayout>(R.id.rich_text_container))
                            }
                        }

                        UgcWordEditStatus.SimpleText -> {
                            if (requireView().requireViewById<LinearLayout>(R.id.simple_text_container).visibility != View.VISIBLE) {
                                requireView().requireViewById<EditTextForUGC>(R.id.simple_text_input_et).visibility = View.VISIBLE
                                fadeIn(requireView().requireViewById<LinearLayout>(R.id.simple_text_container))
                                requireView().requireViewById<EditTextForUGC>(R.id.simple_text_input_et).requestFocus()
                                // Unlike the forced case, the rich container is hidden at once,
                                // without a fade.
                                requireView().requireViewById<FrameLayout>(R.id.rich_text_container).visibility = View.INVISIBLE
                            }
                        }

                        UgcWordEditStatus.RichText -> {
                            fadeIn(requireView().requireViewById<FrameLayout>(R.id.rich_text_container))
                            fadeOut(requireView().requireViewById<LinearLayout>(R.id.simple_text_container))
                            // Making the simple edit text GONE is what lets getVisibleEditText and
                            // the title observer pick the rich edit text afterwards.
                            requireView().requireViewById<EditTextForUGC>(R.id.simple_text_input_et).visibility = View.GONE
                            requireView().requireViewById<EditTextForUGC>(R.id.rich_text_input_et).requestFocus()
                            // Non-empty text is centred; an empty field is start-aligned.
                            requireView().requireViewById<EditTextForUGC>(R.id.rich_text_input_et).gravity =(if (requireView().requireViewById<EditTextForUGC?>(R.id.rich_text_input_et)?.text?.isNotEmpty() ==
                                true)
                                Gravity.CENTER
                            else
                                Gravity.START)
                        }

                        else -> {
                        }
                    }
                }
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.a4f, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both edit texts get initEditText; only the rich one also gets setup().
        requireView().requireViewById<EditTextForUGC>(R.id.simple_text_input_et)?.let { initEditText(it) }

        requireView().requireViewById<EditTextForUGC>(R.id.rich_text_input_et)?.let {
            initEditText(it)
            it.setup()
        }

        // Registers the three layout listeners that drive line counts, font sizing and the
        // tall-text flag; any exception here is swallowed, leaving those updates off.
        try {
            requireView().requireViewById<EditTextForUGC>(R.id.rich_text_input_et)?.viewTreeObserver?.addOnGlobalLayoutListener(richTextEtLayoutListener)
            requireView().requireViewById<TextViewForUGC>(R.id.rich_text_input_tv)?.viewTreeObserver?.addOnGlobalLayoutListener(richTextTvLayoutListener)
            requireView().requireViewById<LinearLayout>(R.id.simple_text_container)?.viewTreeObserver?.addOnGlobalLayoutListener(simpleTextLayoutListener)
        } catch (ignore: Exception) {
        }

        // Only the simple edit text forwards its touches.
        requireView().requireViewById<EditTextForUGC>(R.id.simple_text_input_et)?.setOnTouchListener(EditTextTouchForwarder)

        // Both edit texts show the same hint for the current page type.
        requireView().requireViewById<EditTextForUGC>(R.id.simple_text_input_et)?.hint = getTitleHint(PublishPageUtils.getPageType(this))
        requireView().requireViewById<EditTextForUGC>(R.id.rich_text_input_et)?.hint = getTitleHint(PublishPageUtils.getPageType(this))

        // On each title value, pushes it into both edit texts and the mirror view and refreshes
        // the counter. It then hands setEditText the edit text whose container is visible,
        // preferring the simple one; if neither container is visible, setEditText is not called.
        viewModel.titleLiveData.observe(
            viewLifecycleOwner,
            Observer {
                requireView().requireViewById<EditTextForUGC>(R.id.simple_text_input_et)?.bindItem(it)
                requireView().requireViewById<EditTextForUGC>(R.id.rich_text_input_et)?.bindItem(it)
                requireView().requireViewById<TextViewForUGC>(R.id.rich_text_input_tv)?.setRichContent(it.title, it.richSpanList)
                updateCounter(it, requireView().requireViewById<TextView>(R.id.text_input_counter_tv))

                when (requireView().requireViewById<LinearLayout>(R.id.simple_text_container).visibility) {
                    View.VISIBLE -> {
                        setEditText(requireView().requireViewById<EditTextForUGC>(R.id.simple_text_input_et))
                    }
                    else -> {
                        if (requireView().requireViewById<FrameLayout>(R.id.rich_text_container).visibility == View.VISIBLE) {
                            setEditText(requireView().requireViewById<EditTextForUGC>(R.id.rich_text_input_et))
                        }
                    }
                }
            }
        )

        // Each emission, null included, first re-evaluates the status, so clearing the image
        // returns the editor to simple text before the early return.
        wordBgViewModel.imageLiveData.observe(
            viewLifecycleOwner,
            Observer {
                updateCurrEditStatus()

                if (it == null) {
                    return@Observer
                }

                val originImage = it.image
                val uploadImage = it.originalImage

                // the image with color
                if (it.isColorBackground) {
                    // A null colour falls back to 0, a fully transparent colour int.
                    requireView().requireViewById<SSImageView>(R.id.rich_text_background_iv).setBackgroundColor(
                        it.bgColor ?: 0
                    )
                } else if (originImage != null) {
                    wordBgViewModel.deselectImage(it)

                    // Requests a 4:3 bitmap: a screen 1080 px wide gives round(810.0) = 810 px
                    // tall. The same ratio is the tall-text threshold in simpleTextLayoutListener.
                    val screenWidth = DimenUtils.getScreenWidth(context)
                    val resizedHeight = (screenWidth * 0.75f).roundToInt()

                    // When the edited image and the uploaded original share a uri, "-origin" is
                    // appended so this request carries a distinct uri, e.g. "abc" becomes
                    // "abc-origin".
                    val circleAvatar = BzImage(
                        originImage.urlList, null,
                        originImage.width, originImage.height,
                        uri = if (originImage.uri == uploadImage?.uri) "${originImage.uri}-origin" else originImage.uri
                    )

                    // The predicate ignores each entry, so url is the first entry's url when the
                    // item's id is not blank, and null otherwise.
                    val url = originImage.urlList?.firstOrNull { _ -> it.id.isNotBlank() }?.url
                    // On a cache miss for that url, the original image is loaded into the view
                    // first, ahead of the resized request below.
                    if (ImageLoader.getInstance().getCachedImage(url) == null) {
                        requireView().requireViewById<SSImageView>(R.id.rich_text_background_iv).apply {
                            AppImageLoader.loadImage(this, it.originalImage)
                        }
                    }
                    // Both outcomes of the resized load call deleteImage for this item; a failure
                    // shows a toast only if the item is still the current LiveData value, so a
                    // replaced image fails silently.
                    AppImageLoader.loadImage(
                        requireView().requireViewById<SSImageView>(R.id.rich_text_background_iv).resize(screenWidth, resizedHeight).listener(
                            object : ImageLoadCallbacks {
                                override fun onLoadFailed(isFromPlaceHolder: Boolean, requestInfo: ImageRequestInfo?) {
                                    if (wordBgViewModel.imageLiveData.value == it) {
                                        ToastUtils.showToast(R.string.ak4, Toast.LENGTH_SHORT)
                                    }
                                    wordBgViewModel.deleteImage(it)
                                }

                                override fun onResourceReady(resource: Drawable, isFromCache: Boolean, requestInfo: ImageRequestInfo?) {
                                    wordBgViewModel.deleteImage(it)
                                }
                            }
                        ),
                        circleAvatar
                    )
                }
            }
        )
    }

    /**
     * Listeners are removed before super.onDestroyView, while requireView still returns the view;
     * exceptions are swallowed as during registration.
     */
    override fun onDestroyView() {
        try {
            requireView().requireViewById<EditTextForUGC>(R.id.rich_text_input_et)?.viewTreeObserver?.removeOnGlobalLayoutListener(richTextEtLayoutListener)
            requireView().requireViewById<TextViewForUGC>(R.id.rich_text_input_tv)?.viewTreeObserver?.removeOnGlobalLayoutListener(richTextTvLayoutListener)
            requireView().requireViewById<LinearLayout>(R.id.simple_text_container)?.viewTreeObserver?.removeOnGlobalLayoutListener(simpleTextLayoutListener)
        } catch (ignore: Exception) {
        }
        super.onDestroyView()
    }

    /**
     * Returns the simple edit text if visible, else the rich one if visible, else null; in
     * RichText mode the simple one is GONE, so the rich one wins.
     */
    override fun getVisibleEditText(): EditText? {
        return listOf<EditText>(requireView().requireViewById<EditTextForUGC>(R.id.simple_text_input_et), requireView().requireViewById<EditTextForUGC>(R.id.rich_text_input_et)).firstOrNull { it.visibility == View.VISIBLE }
    }

    private val richTextEtLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Skips layout passes where the rich edit text has no Layout yet.
            if (requireView().requireViewById<EditTextForUGC>(R.id.rich_text_input_et)?.layout != null) {
                richTextEtLineCount = requireView().requireViewById<EditTextForUGC>(R.id.rich_text_input_et).lineCount

                // index holds the previous line end, so each entry is one line's length including
                // its newline. For "abcdef\ngh" laid out as lines ending at 7 and 9, the list is
                // [7, 2]; empty text has one line ending at 0, giving [0].
                var index = 0
                val list = arrayListOf<Int>()

                for (i in 0 until requireView().requireViewById<EditTextForUGC>(R.id.rich_text_input_et).lineCount) {
                    val lineEnd = requireView().requireViewById<EditTextForUGC>(R.id.rich_text_input_et).layout.getLineEnd(i)
                    val lastIndex = if (lineEnd > index)
                        requireView().requireViewById<EditTextForUGC>(R.id.rich_text_input_et).text?.subSequence(index, lineEnd)?.toString() ?: ""
                    else
                        ""
                    index = lineEnd
                    list.add(lastIndex.length)
                }
                wordsWithBgTitleEachLineLengthList = list.toList()

                // Runs after the counts are stored, so the shrink step sees this layout's line
                // count.
                adjustRichTextEtSize()
            }
        }
    }

    private val simpleTextLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val height = requireView().requireViewById<LinearLayout>(R.id.simple_text_container)?.height
            val width = requireView().requireViewById<LinearLayout>(R.id.simple_text_container)?.width

            // A pass where either size is zero or missing leaves isSimpleTextTall unchanged.
            if (height != null && height > 0
                && width != null && width > 0
            ) {
                // Integer arithmetic: a container 1080 px wide counts as tall from 810 px. A tall
                // container moves a GONE rich container to INVISIBLE, otherwise INVISIBLE goes
                // back to GONE; a VISIBLE rich container is left alone.
                if (height >= width * 3 / 4) {
                    if (requireView().requireViewById<FrameLayout>(R.id.rich_text_container)?.visibility == View.GONE) {
                        requireView().requireViewById<FrameLayout>(R.id.rich_text_container)?.visibility = View.INVISIBLE
                    }
                    isSimpleTextTall = true
                } else {
                    if (requireView().requireViewById<FrameLayout>(R.id.rich_text_container)?.visibility == View.INVISIBLE) {
                        requireView().requireViewById<FrameLayout>(R.id.rich_text_container)?.visibility = View.GONE
                    }
                    isSimpleTextTall = false
                }
            }
        }
    }

    private val richTextTvLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (requireView().requireViewById<TextViewForUGC>(R.id.rich_text_input_tv)?.layout != null) {
                // Records the mirror line count, lets shrinkRichTextTvSize try a larger font, then
                // re-evaluates the status with the new count.
                richTextTvLineCount = requireView().requireViewById<TextViewForUGC>(R.id.rich_text_input_tv).lineCount
                shrinkRichTextTvSize()
                updateCurrEditStatus()
            }
        }
    }

    /**
     * step the rich text font sizes up while the text view line count stays small
     */
    private fun shrinkRichTextTvSize() {
        if (currEditStatus != UgcWordEditStatus.RichText) {
            return
        }

        // (edit text size, text view size)
        val sizePair = when {
            // The mirror runs one step above the edit text, so its line count tests the next edit
            // size against the limit adjustRichTextEtSize uses for that size. A mirror at 16 with
            // 9 lines gives edit 16 and mirror 18; at 24 the mirror stays and the edit text
            // catches up to 24.
            richTextSizeTv == 12f && richTextTvLineCount <= 12 -> 12 to 14
            richTextSizeTv == 14f && richTextTvLineCount <= 10 -> 14 to 16
            richTextSizeTv == 16f && richTextTvLineCount <= 9 -> 16 to 18
            richTextSizeTv == 18f && richTextTvLineCount <= 8 -> 18 to 20
            richTextSizeTv == 20f && richTextTvLineCount <= 7 -> 20 to 24
            richTextSizeTv == 24f && richTextTvLineCount <= 6 -> 24 to 24
            else -> 0 to 0
        }

        // With no matching row, both sizes stay. A mirror size change lays the view out again and
        // reaches this method once more, so sizes climb one step per layout.
        if (sizePair.first != 0 && sizePair.second != 0) {
            richTextSizeTv = sizePair.second.toFloat()
            richTextSizeEt = sizePair.first.toFloat()
        }
    }

    /**
     * execute when the rich edit text line count exceeds the limit,
     * step the edit text font size down or fall back to simple text
     */
    private fun adjustRichTextEtSize() {
        if (currEditStatus != UgcWordEditStatus.RichText) {
            return
        }

        // Steps the edit text down one level when it passes the line limit for its size and moves
        // the mirror to the old edit size: edit 20 with 8 lines gives edit 18 and mirror 20.
        // Limits are 6, 7, 8, 9, 10 and 12 lines for sizes 24 down to 12.
        var sizePair = when {
            richTextSizeEt == 24f && richTextEtLineCount > 6 -> 24 to 20
            richTextSizeEt == 20f && richTextEtLineCount > 7 -> 20 to 18
            richTextSizeEt == 18f && richTextEtLineCount > 8 -> 18 to 16
            richTextSizeEt == 16f && richTextEtLineCount > 9 -> 16 to 14
            richTextSizeEt == 14f && richTextEtLineCount > 10 -> 14 to 12
            richTextSizeEt == 12f && richTextEtLineCount > 12 -> 12 to 0
            else -> 0 to 0
        }

        // At the smallest size nothing is left to shrink, so more than 12 lines forces simple
        // text; because of this return, the 12 to 0 row is never applied.
        if (richTextSizeEt == 12f && richTextEtLineCount > 12) {
            currEditStatus = UgcWordEditStatus.ForceSimpleText
            return
        }

        if (sizePair.first != 0 && sizePair.second > 0) {
            richTextSizeEt = sizePair.second.toFloat()
            richTextSizeTv = sizePair.first.toFloat()
        }
    }

    /**
     * Ends with INVISIBLE rather than GONE, so the view keeps its layout space.
     */
    private fun fadeOut(view: View) {
        view.alpha = 1f
        ViewCompat.animate(view).alpha(0f).withEndAction(HideViewRunnable(view)).start()
    }

    private fun fadeIn(view: View) {
        // VISIBLE is set before the animation so the fade is shown starting from alpha 0.
        view.visibility = View.VISIBLE
        view.alpha = 0f
        ViewCompat.animate(view).alpha(1f).start()
    }

    /**
     * Forwards every set, equal values included, to the current title value; nothing is stored
     * while that LiveData is empty.
     */
    private inner class TextSizeObservable(initialValue: Float) : ObservableProperty<Float>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
            viewModel.titleLiveData.value?.wordsBgTextSize = newValue
        }
    }

    private inner class EachLineLengthListObservable(initialValue: List<Int>) : ObservableProperty<List<Int>>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: List<Int>, newValue: List<Int>) {
            viewModel.titleLiveData.value?.wordsBgEachLineLength = newValue
        }
    }

    /**
     * ObservableProperty calls this after storing the new value, so shrinkRichTextTvSize below
     * already sees RichText.
     */
    private inner class EditStatusObservable(initialValue: UgcWordEditStatus?) : ObservableProperty<UgcWordEditStatus?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: UgcWordEditStatus?, newValue: UgcWordEditStatus?) {
            if (oldValue != newValue) {
                Logger.d("UgcPostEditPoemTitleFragment", "currEditStatus: ${oldValue?.name} -> ${newValue?.name}")
            }

            // switching to rich text: reset the font sizes, then fit them to the text view
            if (oldValue != newValue &&
                newValue == UgcWordEditStatus.RichText
            ) {
                // These assignments run their own delegates, resizing both views and updating the
                // title text size before fitting starts.
                richTextSizeTv = 14f
                richTextSizeEt = 12f
                shrinkRichTextTvSize()
            }

            if (oldValue != newValue &&
                (newValue == UgcWordEditStatus.SimpleText || newValue == UgcWordEditStatus.ForceSimpleText)
            ) {
                // Entering either simple state resets only the mirror size; the edit text keeps
                // its last size.
                richTextSizeTv = 12f
            }

            if (oldValue != newValue) {
                // Setting the same status again publishes nothing.
                viewModel.editStatusLiveData.value = newValue
            }
        }
    }

    private inner class RichTextEtSizeObservable(initialValue: Float) : ObservableProperty<Float>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
            if (newValue != oldValue) {
                // richTextSizeEt already holds newValue here, so the title text size receives the
                // size just applied.
                requireView().requireViewById<EditTextForUGC>(R.id.rich_text_input_et)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, newValue)
                requireView().requireViewById<EditTextForUGC>(R.id.rich_text_input_et)?.resizeIcon()
                wordsWithBgTitleTextSize = richTextSizeEt
            }
        }
    }

    private inner class RichTextTvSizeObservable(initialValue: Float) : ObservableProperty<Float>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
            if (newValue != oldValue) {
                requireView().requireViewById<TextViewForUGC>(R.id.rich_text_input_tv)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, newValue)
                requireView().requireViewById<TextViewForUGC>(R.id.rich_text_input_tv)?.resizeIcon()
            }
        }
    }

    /**
     * Used as the fade-out end action.
     */
    private class HideViewRunnable(private val view: View) : Runnable {
        override fun run() {
            view.visibility = View.INVISIBLE
        }
    }

    private object EditTextTouchForwarder : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            (view as? EditTextForUGC)?.handleTouch(event)
            // Returns false so the event is not consumed and the edit text's own touch handling
            // still runs after handleTouch.
            return false
        }
    }
}
