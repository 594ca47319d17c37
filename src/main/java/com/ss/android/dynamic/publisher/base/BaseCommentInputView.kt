/*
 * A comment composer docked to the bottom of its parent. It combines an edit text that handles @
 * mentions, # hashtags, emoji and detected links with one optional picture or GIF and a repost
 * checkbox. Callers first call bindInput with the arguments and a FragmentManager, which restores
 * draft text and picture and shows or hides each option. Every edit recomputes the remaining
 * character budget and the send button state, and picking media stores selectedPicture and locks
 * the repost option. Sending builds a CommentRequest from the text, spans, picture and repost
 * flag. Other events, such as mention or hashtag input, media picking, link lookups and send
 * results, go out through the ContentChangeListener.
 */
package com.ss.android.dynamic.publisher.base

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.bytedance.i18n.router.openUrl
import com.bytedance.mediachooser.MediaChooserOnlineGIFResultItem
import com.bytedance.mediachooser.MediaChooserResultItem
import com.ss.android.application.article.comment.ImeLinearLayout
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.comment.model.MentionLinkInfo
import com.ss.android.comment.CommentInputArgs
import com.ss.android.comment.CommentRequest
import com.ss.android.comment.CommentSubmitListener
import com.ss.android.comment.SelectedPicture
import com.ss.android.dynamic.publisher.draft.PublisherDraftManager
import com.ss.android.dynamic.publisher.emoji.EmojiSelectListener
import com.ss.android.dynamic.publisher.emoji.model.EmojiModel
import com.ss.android.dynamic.publisher.emoji.util.EmojiUtils
import com.ss.android.dynamic.publisher.emoji.view.EmojiBoard
import com.ss.android.dynamic.publisher.view.ContentChangeListener
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.listener.DrawableCallback
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.framework.imageloader.base.request.ImageRequestOptions
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.edittext.at.MentionEditText
import com.ss.android.uilib.edittext.at.MentionSpan
import com.ss.android.uilib.edittext.at.listener.MentionKeyInputListener
import com.ss.android.uilib.edittext.at.listener.MentionTextChangeListener
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.ui.SimpleTextWatcher

import id.co.quavinia.R

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BaseCommentInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Characters left under maxLength. Only updateTextCount writes it, and updateSendButton reads
     * it; a negative value means the text is over the limit. It starts at 0, which still counts as
     * within the limit.
     */
    private var remainingCount = 0
    /**
     * These getters look the view up again on each access, and the !! throws if the inflated
     * layout lacks the id.
     */
    val emojiBoard: View
        get() = this.findViewById<EmojiBoard>(R.id.emoji_board)!!
    val emojiBtn: View
        get() = this.findViewById<SSImageView>(R.id.emoji_btn)!!
    val imeBtn: View
        get() = this.findViewById<SSImageView>(R.id.ime_btn)!!
    val imeRootView: View
        get() = this.findViewById<ImeLinearLayout>(R.id.ime_layout)!!
    val inputView: EditText
        get() = this.findViewById<MentionEditText>(R.id.et_comment)!!
    private val maxLength = 2000
    /**
     * Maps each detected URL to its fetched MentionLinkInfo so each URL is looked up once per
     * view. An entry is stored only when the fetch returns a non-null result.
     */
    private val linkInfoCache = HashMap<String, MentionLinkInfo>()

    private var contentChangeListener: ContentChangeListener? = null
    private var commentListener: CommentSubmitListener? = null

    private var selectedPicture: SelectedPicture? = null
    private var inputData: CommentInputArgs? = null

    /**
     * Becomes true after the first emoji is inserted and is not reset anywhere in this class.
     */
    var emojiClicked = false
        private set

    /**
     * The layout must be inflated before the setup calls, because each of them looks up child
     * views with !!.
     */
    init {
        gravity = Gravity.BOTTOM
        inflate(context, R.layout.c7, this)
        setupClickListeners()
        setupEditText()
        bindPicButton()
        bindGifButton()
    }

    /**
     * Only applyInputOptions reads this listener, so it is initialised by then even though it is
     * declared after the init block.
     */
    private val emojiListener = object : EmojiSelectListener {
        override fun onEmojiSelected(model: EmojiModel) {
            findViewById<MentionEditText>(R.id.et_comment)!!.apply {
                val start = selectionStart
                // The emoji code is turned into a styled span sized to the current line height and
                // inserted at the cursor.
                editableText?.insert(start, EmojiUtils.parseEmoji(context, model.code, this.lineHeight, true))
            }
            emojiClicked = true
        }
    }

    private fun setupClickListeners() {
        findViewById<AppCompatCheckBox>(R.id.cb_repost)!!.apply {
            // Gives the checkbox background a fixed 14dp square bounds.
            background?.setBounds(0, 0, DimensionUtils.dpToPx(14, context).toInt(), DimensionUtils.dpToPx(14, context).toInt())
        }
        // Tapping anywhere in the row toggles the checkbox. Checking it greys out the picture and
        // GIF buttons, so a repost and attached media exclude each other.
        findViewById<LinearLayout>(R.id.click_layout)!!.setOnClickListener {
            findViewById<AppCompatCheckBox>(R.id.cb_repost)!!.toggle()
        }
        findViewById<AppCompatCheckBox>(R.id.cb_repost)!!.setOnCheckedChangeListener { _, isChecked ->
            toggleMediaButtons(isChecked)
        }

        // The send button is wired to EmojiClickListener, which launches sendComment.
        findViewById<TextView>(R.id.tv_send)!!.setOnClickListener(EmojiClickListener())

        // Removing the attached media re-enables repost and both media buttons, then refreshes the
        // send button, which may turn off if no text is left.
        findViewById<FrameLayout>(R.id.pic_clear_view_holder)!!.setOnClickListener {
            clearPicture()
            updateSendEnabled(findViewById<MentionEditText>(R.id.et_comment)!!.text?.toString() ?: "")
            updateSendButton()
        }
    }

    /**
     * Enables the picture button in black and disables the GIF button with the greyed tint.
     */
    fun selectPicMode() {
        findViewById<SSImageView>(R.id.pic_btn)!!.apply {
            isEnabled = true
            setColorFilter(Color.BLACK)
        }
        findViewById<SSImageView>(R.id.gif_btn)!!.apply {
            isEnabled = false
            setColorFilter(ContextCompat.getColor(context, R.color.g6))
        }
    }

    /**
     * Mirror of selectPicMode: the GIF button stays usable and the picture button is greyed out.
     */
    fun selectGifMode() {
        findViewById<SSImageView>(R.id.gif_btn)!!.apply {
            isEnabled = true
            setColorFilter(Color.BLACK)
        }
        findViewById<SSImageView>(R.id.pic_btn)!!.apply {
            isEnabled = false
            setColorFilter(ContextCompat.getColor(context, R.color.g6))
        }
    }

    fun enableMediaButtons() {
        findViewById<SSImageView>(R.id.pic_btn)!!.apply {
            isEnabled = true
            setColorFilter(Color.BLACK)
        }
        findViewById<SSImageView>(R.id.gif_btn)!!.apply {
            isEnabled = true
            setColorFilter(Color.BLACK)
        }
    }

    /**
     * Resets the picture state and hides the thumbnail, clear button and GIF label. It does not
     * refresh the send button; callers do that afterwards.
     */
    private fun clearPicture() {
        selectedPicture = null
        findViewById<SSImageView>(R.id.pic_thumbnail)!!.apply {
            setImageDrawable(null)
            visibility = View.GONE
        }
        findViewById<FrameLayout>(R.id.pic_clear_view_holder)!!.apply {
            visibility = View.GONE
        }
        findViewById<SSTextView>(R.id.gif_lable)!!.apply {
            visibility = View.GONE
        }
        enableMediaButtons()
    }

    private fun setupEditText() {
        findViewById<MentionEditText>(R.id.et_comment)!!.apply {
            // Registers '#' as a trigger character so the key listener below is told about it.
            addHitKey('#')
            applyLinkRule(BuzzSPModel.heloUgcLinkDetectRule.value)
            // IME_FLAG_NO_FULLSCREEN stops the keyboard from taking over the screen in landscape,
            // so the composer stays visible.
            imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN
            setEditTextKeyInputListener(object : MentionKeyInputListener {
                override fun onKeyInput(hitKey: Char) {
                    // A trigger key is forwarded only when its flag in inputData is true. Before
                    // bindInput, inputData is null, so both keys are ignored.
                    when (hitKey) {
                        '@' -> {
                            if (inputData?.enableMention == true) {
                                contentChangeListener?.onMentionInput()
                            }
                        }
                        '#' -> {
                            if (inputData?.enableHashtag == true) {
                                contentChangeListener?.onHashtagInput()
                            }
                        }
                    }
                }
            })

            // A paste reads only the first clip item. The text is inserted with emoji codes turned
            // into spans, and if parsing throws, the raw text is inserted instead. An empty clip,
            // or a missing clipboard service, inserts nothing.
            setOnPasteListener(object : MentionEditText.OnPasteListener {
                override fun onPaste() {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                            ?: return
                    val clipData = clipboard.primaryClip ?: return
                    if (clipData.itemCount <= 0 || clipData.getItemAt(0) == null) {
                        return
                    }
                    // A clip item without text yields an empty string, so nothing visible is
                    // inserted.
                    val clipText = clipData.getItemAt(0).text?.toString() ?: ""
                    val selectionStart = this@apply.selectionStart
                    this@apply.text?.let { editable ->
                        try {
                            editable.insert(selectionStart, EmojiUtils.parseEmoji(context, clipText,
                                    this@apply.lineHeight, true))
                        } catch (e: Exception) {
                            editable.insert(selectionStart, clipText)
                        }
                    }
                }
            })

            setTextChangeListener(object : MentionTextChangeListener {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

                // The count must be recomputed here before addTextWatcher's listener calls
                // updateSendButton, which reads remainingCount.
                override fun afterTextChanged(editText: MentionEditText, editable: Editable, list: ArrayList<MentionSpan>?) {
                    updateTextCount(editable)
                    updateSendEnabled(editable.toString())
                }
            })
        }
        // A second, plain watcher keeps the send button in step with each edit; the
        // updateSendButton call that follows sets its initial state.
        addTextWatcher()
        updateSendButton()
    }

    /**
     * Repost stays enabled only while no picture path is set. With an attached picture, this keeps
     * repost disabled and unchecked.
     */
    private fun updateSendEnabled(text: String) {
        setMediaEnabled(TextUtils.isEmpty(selectedPicture?.path))
    }

    /**
     * Disabling also unchecks repost. Through the checked-change listener, that re-enables the
     * picture and GIF buttons.
     */
    private fun setMediaEnabled(enable: Boolean) {
        findViewById<AppCompatCheckBox>(R.id.cb_repost)!!.isEnabled = enable
        findViewById<LinearLayout>(R.id.click_layout)!!.isEnabled = enable
        findViewById<SSTextView>(R.id.repost_desc)!!.isEnabled = enable
        val textColor: Int
        if (enable) {
            textColor = ContextCompat.getColor(context, R.color.g4)
        } else {
            findViewById<AppCompatCheckBox>(R.id.cb_repost)!!.isChecked = enable
            textColor = ContextCompat.getColor(context, R.color.g6)
        }
        findViewById<SSTextView>(R.id.repost_desc)!!.setTextColor(textColor)
    }

    /**
     * Counts the raw text length and charges each link a flat five characters instead of its own
     * length.
     */
    private fun updateTextCount(editable: Editable) {
        val length = editable.toString().length
        val linkSpan = findViewById<MentionEditText>(R.id.et_comment)!!.linkSpan
        var totalLength = 0
        for (span in linkSpan) {
            totalLength += span.linkText.length
        }
        // Each link counts as five characters instead of its full text
        remainingCount = (maxLength - length + totalLength - linkSpan.size * 5)

        findViewById<TextView>(R.id.text_count)!!.apply {
            // The counter appears only once the limit is exceeded, and it then shows the negative
            // overflow, for example -12.
            if (remainingCount < 0) {
                text = remainingCount.toString()
                visibility = View.VISIBLE
            } else {
                text = ""
                visibility = View.GONE
            }
        }
    }

    /**
     * Send is enabled when there is non-blank text or an attached picture, and only while
     * remainingCount is not negative. Text of only spaces with no picture disables it.
     */
    private fun updateSendButton() {
        val inputText = findViewById<MentionEditText>(R.id.et_comment)!!.text?.trim()?.length ?: 0
        val enable = if (inputText > 0 ||
                !TextUtils.isEmpty(selectedPicture?.path)) {
            0 <= remainingCount
        } else {
            false
        }
        findViewById<TextView>(R.id.tv_send)!!.apply {
            isEnabled = enable
            if (enable) {
                setTextColor(ContextCompat.getColor(context, R.color.ga))
            } else {
                setTextColor(ContextCompat.getColor(context, R.color.g4))
            }
        }
    }

    /**
     * The button only asks the listener to open a picker; the chosen item comes back through
     * setSelectedPicture.
     */
    private fun bindPicButton() {
        findViewById<SSImageView>(R.id.pic_btn)!!.apply {
            setOnClickListener {
                contentChangeListener?.onPickPicture()
            }
        }
    }

    /**
     * The chosen GIF comes back through setSelectedPicture or setSelectedOnlineGIF.
     */
    private fun bindGifButton() {
        findViewById<SSImageView>(R.id.gif_btn)!!.apply {
            setOnClickListener {
                contentChangeListener?.onPickGif()
            }
        }
    }

    private fun addTextWatcher() {
        findViewById<MentionEditText>(R.id.et_comment)!!.apply {
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(editable: Editable?) {
                    updateSendButton()
                }
            })
        }
    }

    /**
     * Passing true greys out and disables both media buttons, and passing false restores them in
     * black.
     */
    private fun toggleMediaButtons(disable: Boolean) {
        if (disable) {
            findViewById<SSImageView>(R.id.pic_btn)!!.isEnabled = false
            findViewById<SSImageView>(R.id.gif_btn)!!.isEnabled = false
            findViewById<SSImageView>(R.id.gif_btn)!!.setColorFilter(ContextCompat.getColor(context, R.color.g6))
            findViewById<SSImageView>(R.id.pic_btn)!!.setColorFilter(ContextCompat.getColor(context, R.color.g6))
        } else {
            findViewById<SSImageView>(R.id.pic_btn)!!.isEnabled = true
            findViewById<SSImageView>(R.id.gif_btn)!!.isEnabled = true
            findViewById<SSImageView>(R.id.gif_btn)!!.setColorFilter(Color.BLACK)
            findViewById<SSImageView>(R.id.pic_btn)!!.setColorFilter(Color.BLACK)
        }
    }

    /**
     * A locally chosen picture shows the GIF label only when it is a GIF. It passes false where
     * the online path passes fromGifskey.
     */
    fun setSelectedPicture(pic: MediaChooserResultItem) {
        if (pic.isGif) {
            findViewById<SSTextView>(R.id.gif_lable)!!.visibility = View.VISIBLE
        } else {
            findViewById<SSTextView>(R.id.gif_lable)!!.visibility = View.GONE
        }
        val picture = SelectedPicture(pic.filePath,
                pic.mimeType, pic.fromCamera, pic.isGif,
                pic.height, pic.width, false)
        showPicture(picture, picture.height, picture.width)
    }

    /**
     * An online GIF always shows the label and keeps its source metadata (key, URL, tab, search
     * text and supplier id) for the request.
     */
    fun setSelectedOnlineGIF(pic: MediaChooserOnlineGIFResultItem) {
        findViewById<SSTextView>(R.id.gif_lable)!!.visibility = View.VISIBLE
        val picture = SelectedPicture(pic.filePath,
                pic.mimeType, pic.fromCamera, pic.isGif, pic.height,
                pic.width, pic.fromGifskey, pic.gifKey, pic.gifUrl,
                pic.gifTab, pic.gifSearchText, pic.supplierGifId)
        showPicture(picture, picture.height, picture.width)
    }

    /**
     * selectedPicture must be set before updateSendButton so that a comment with only a picture
     * can be sent. setMediaEnabled(false) then disables and unchecks repost.
     */
    private fun showPicture(pic: SelectedPicture, height: Int, width: Int) {
        selectedPicture = pic

        findViewById<SSImageView>(R.id.pic_thumbnail)!!.apply {
            visibility = View.VISIBLE
            // The thumbnail is loaded from the local path with a placeholder and 4dp rounded
            // corners.
            val builder = ImageLoader.get().from(context).load(pic.path).placeholder(R.drawable.uw)
            ImageRequestOptions().apply { roundCorner(DimensionUtils.dpToPx(4, context)) }.let {
                builder.options(it).listener(ThumbnailLoadListener()).into(this)
            }
            setOnClickListener(ThumbnailClickListener(pic))
        }

        findViewById<FrameLayout>(R.id.pic_clear_view_holder)!!.apply {
            visibility = View.VISIBLE
        }

        updateSendButton()
        setMediaEnabled(false)
    }

    /**
     * Does nothing unless the bound input carries a draft id.
     */
    private fun deleteDraft() {
        val id = inputData
        id?.draftId?.let {
            PublisherDraftManager.deleteDraft(it)
        }
    }

    /**
     * Runs after a successful send. setText("") fires the text listeners, and then the picture,
     * draft, media buttons and send state are reset.
     */
    private fun clearInput() {
        findViewById<MentionEditText>(R.id.et_comment)!!.apply {
            setText("")
            this.setSelection(0)
        }
        clearPicture()
        deleteDraft()
        enableMediaButtons()
        updateSendEnabled("")
        updateSendButton()
    }

    /**
     * Applies the hint. defaultText is used only when there is no draft id; with a draft id, saved
     * draft text replaces it.
     */
    private fun renderInput() {
        val data = inputData
        data?.hint?.let {
            findViewById<MentionEditText>(R.id.et_comment)!!.hint = it
        }
        if (TextUtils.isEmpty(data?.draftId) && !TextUtils.isEmpty(data?.defaultText)) {
            findViewById<MentionEditText>(R.id.et_comment)!!.setText(data?.defaultText)
        }
        // Example: with a draft id but no saved text, defaultText, or an empty builder if that is
        // also null, is shown. Saved text is parsed for emoji at a 14dp line height.
        data?.draftId?.let { id ->
            val draftText: CharSequence = data?.defaultText ?: SpannableStringBuilder()
            val mentions = PublisherDraftManager.getSpans(id)
            val draftPic = PublisherDraftManager.getText(id)
            var editText = draftText
            draftPic?.let {
                editText = EmojiUtils.parseEmoji(context, it, DimensionUtils.dpToPx(14, context).toInt(), true)
            }
            findViewById<MentionEditText>(R.id.et_comment)!!.apply {
                // Saved spans are restored with setTextWithSpans under the "Link" tag, and the
                // cursor moves to the end of the text.
                if (mentions != null && mentions.isNotEmpty()) {
                    this.setTextWithSpans(editText, mentions, "Link")
                } else {
                    setText(editText)
                }
                editableText?.let {
                    setSelection(it.length)
                }
            }
        }
    }

    /**
     * Shows or hides the option rows. A null input hides repost and emoji and leaves the GIF
     * button hidden.
     */
    private fun applyInputOptions(fragmentManager: FragmentManager) {
        val data = inputData
        data?.hint?.let {
            findViewById<MentionEditText>(R.id.et_comment)!!.hint = it
        }
        (data?.disableRepost?.not() ?: false).let { g ->
            findViewById<LinearLayout>(R.id.repost_layout)!!.visibility = if (g) View.VISIBLE else View.GONE
        }
        (BuzzSPModel.isEnableGifComment.value && data?.enableGif == true).let { g ->
            findViewById<SSImageView>(R.id.gif_btn)!!.visibility = if (g) View.VISIBLE else View.GONE
        }

        if (data?.disableEmoji?.not() ?: false) {
            findViewById<FrameLayout>(R.id.emoji_ime_layout)!!.visibility = View.VISIBLE
            findViewById<SSImageView>(R.id.emoji_btn)!!.visibility = View.VISIBLE
            // The emoji board is attached to the fragment manager and the listener only when emoji
            // are allowed.
            findViewById<EmojiBoard>(R.id.emoji_board)!!.attachToFragmentManager(fragmentManager)
            findViewById<EmojiBoard>(R.id.emoji_board)!!.setOnEmojiItemClickListener(emojiListener)
        } else {
            findViewById<FrameLayout>(R.id.emoji_ime_layout)!!.visibility = View.GONE
        }

        // Link detection stays on for a null input and is turned off only when an input sets
        // enableLinkDetect to false.
        val linkFindListener = if (data != null && !data.enableLinkDetect) null else {
            LinkFindListener()
        }
        findViewById<MentionEditText>(R.id.et_comment)!!.setLinkFindListener(linkFindListener)
    }

    /**
     * The order matters: renderInput loads the text, the picture button and draft picture follow,
     * and applyInputOptions sets the remaining options. A null input hides the picture button.
     */
    fun bindInput(input: CommentInputArgs?, fragmentManager: FragmentManager) {
        inputData = input
        renderInput()

        val needImg = input != null && !input.disableImage
        findViewById<SSImageView>(R.id.pic_btn)!!.visibility = if (needImg) View.VISIBLE else View.GONE
        if (needImg) {
            restoreDraftPicture()
        }

        applyInputOptions(fragmentManager)
    }

    /**
     * Shows a picture saved for this draft; showPicture also locks repost.
     */
    private fun restoreDraftPicture() {
        val id = inputData
        id?.draftId?.let {
            PublisherDraftManager.getPicture(it)?.let {
                showPicture(it, it.height, it.width)
            }
        }
    }

    /**
     * Builds the request from the trimmed text, all span ranges, the current picture and the
     * repost state. Only a true result from submit counts as success, so having no listener
     * reports failure.
     */
    private suspend fun sendComment() {
        val fromAtUsers = findViewById<MentionEditText>(R.id.et_comment)!!.text.toString().trim()
        val request = CommentRequest(fromAtUsers)
        request.spans = findViewById<MentionEditText>(R.id.et_comment)!!.allSpanRange
        request.picture = selectedPicture
        request.isRepost = findViewById<AppCompatCheckBox>(R.id.cb_repost)!!.isChecked
        if (commentListener?.submit(request) == true) {
            clearInput()

            contentChangeListener?.onCommentSent()
        } else {
            contentChangeListener?.onCommentFailed()
        }
    }

    /**
     * Does nothing without a draft id. It saves the plain text, the picture (which may be null)
     * and the span ranges, which renderInput and restoreDraftPicture read back.
     */
    fun saveDraft() {
        inputData?.draftId?.let {
            PublisherDraftManager.saveText(it, findViewById<MentionEditText>(R.id.et_comment)!!.text.toString())
            PublisherDraftManager.savePicture(it, selectedPicture)
            PublisherDraftManager.saveSpans(it, findViewById<MentionEditText>(R.id.et_comment)!!.allSpanRange)
        }
    }

    fun setCommentListener(listener: CommentSubmitListener?) {
        commentListener = listener
    }

    fun setContentChangeListener(listener: ContentChangeListener) {
        contentChangeListener = listener
    }

    /**
     * Passes the mention to the edit text, which places it, along with the hit key and replacement
     * flag.
     */
    fun insertMention(uid: Long, text: String, hitKey: Char?, isMustReplacing: Boolean) {
        findViewById<MentionEditText>(R.id.et_comment)!!.insertMention(uid, text, hitKey, isMustReplacing)
    }

    class ThumbnailLoadListener : DrawableCallback<Drawable> {
        override fun onResourceReady(resource: Drawable, isMemoryCacheHit: Boolean,
                                     imageLoadInfo: ImageRequestInfo?) {
        }
    }

    /**
     * Cached valid URLs are marked at once. Uncached URLs are fetched on the network dispatcher,
     * then marked and cached on the main thread. A null fetch result is not cached, so that URL is
     * fetched again on the next report.
     */
    inner class LinkFindListener : MentionEditText.LinkFindListener {
        override fun onLinksFound(list: List<String>) {
            for (uri in list) {
                if (!linkInfoCache.containsKey(uri)) {
                    GlobalScope.launch(ThreadPools.networkDispatcher()) {
                        val call = contentChangeListener?.fetchLinkInfo(uri)
                        withContext(Dispatchers.Main) {
                            if (call != null) {
                                if (call.isValid) {
                                    findViewById<MentionEditText>(R.id.et_comment)!!.markLink(uri, "Link")
                                }
                                linkInfoCache[uri] = call
                            }
                        }
                    }
                } else {
                    val info = linkInfoCache[uri]
                    if (info != null && info.isValid) {
                        findViewById<MentionEditText>(R.id.et_comment)!!.markLink(uri, "Link")
                    }
                }
            }
        }
    }

    /**
     * Opens the photo route with the attached picture's local path as a one-item list.
     */
    inner class ThumbnailClickListener(private val pic: SelectedPicture) : View.OnClickListener {
        override fun onClick(v: View?) {
            openUrl("//buzz/profile/photo", context) {
                putStringArrayList("localUriList", arrayListOf(pic.path))
            }
        }
    }

    /**
     * Starts sendComment on the main dispatcher, because it reads and resets views.
     */
    inner class EmojiClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            GlobalScope.launch(Dispatchers.Main) {
                sendComment()
            }
        }
    }
}
