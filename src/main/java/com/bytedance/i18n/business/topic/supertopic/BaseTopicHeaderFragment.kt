/*
 * Builds a topic page header fragment. It fills the header with a topic's icon, name, view count
 * and description, and sets a blurred background image. When the view is created, it asks
 * TopicFragmentProvider for the list fragment. If that fragment is a BaseVisibilityFragment with
 * an event param helper, it observes the topic from the topic tabs, hands each topic to the
 * subclass's onBindTopic, and sends a header-show event. Subclasses call bindTopic from there.
 * bindTopic sets maxTextWidth before ellipsizeDescription uses it, then reads the truncated flag
 * that ellipsizeDescription leaves behind.
 */
package com.bytedance.i18n.business.topic.supertopic

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.topic.framework.TopicFragmentProvider
import com.bytedance.i18n.business.topic.framework.reset.TopicViewFactory
import com.bytedance.i18n.business.topic.framework.statistics.TdHeaderUiShowEvent
import com.bytedance.i18n.business.topic.general.service.avatar.TopicAvatarClickEvent
import com.bytedance.i18n.business.topic.supertopic.event.TopicDescriptionClickEvent
import com.bytedance.i18n.business.topic.uicommon.dialog.BuzzTopicDescDetailDialog
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.callback.BitmapLoadCallback
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.page.BaseVisibilityFragment
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.util.BlurUtils
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.app.AppViewUtils
import id.co.quavinia.R

abstract class BaseTopicHeaderFragment<TOPIC : BuzzTopic> : BuzzAbsFragment() {

    /**
     * Written by ellipsizeDescription and read right after it in bindTopic to decide whether
     * tapping the description opens the full-text dialog.
     */
    private var truncated = false

    /**
     * Width in px the description line may use: screen width minus 32dp. For example, a 1080px
     * screen at density 3 gives 1080 − 96 = 984.
     */
    private var maxTextWidth = 0f

    abstract fun getLayoutId(): Int

    val eventHelper: SafeMultiTypeAdapter = SafeMultiTypeAdapter()

    /**
     * Returns without loading when there is no activity or no URL. On success the image is
     * flattened onto black, blurred and set as the header background; failures leave the
     * background unchanged.
     */
    private fun loadBackground(url: String?) {
        val context = activity ?: return
        if (url == null) return
        ImageLoader.getInstance().with(context).asBitmap().load(url).listener(object : BitmapLoadCallback {
            override fun onLoadStarted(placeHolder: Drawable?) {
                super.onLoadStarted(placeHolder)
            }

            override fun onLoadSuccess(resource: Bitmap, isFirstResource: Boolean, request: ImageRequestInfo?) {
                // Pixels of the loaded image that are not fully opaque end up mixed with black, so
                // the blur below has no transparent areas.
                val overlayed = overlayBitmap(Color.parseColor("#FF000000"), resource)
                val bmp = BlurUtils.blur(overlayed, 7, 0.25f)
                requireView().findViewById<SSImageView>(R.id.iv_topic_detail_bg)!!.setImageBitmap(bmp)
            }

            override fun onLoadFailed(isFirstResource: Boolean, request: ImageRequestInfo?) {
            }

        }).submit()
    }

    /**
     * Returns a new bitmap with the same size and config as input. It is filled with color first
     * and input is drawn over it, so color shows only where input is not opaque.
     */
    private fun overlayBitmap(color: Int, input: Bitmap): Bitmap {
        // 创建一个画笔
        val paint = Paint()
        paint.color = color
        // 创建一个新的bitmap
        val result = Bitmap.createBitmap(input.width, input.height, input.config!!)
        // 创建一个画板
        val canvas = Canvas(result)
        // 在新的bitmap上用画笔设置背景颜色
        canvas.drawRect(
            0f,
            0f,
            input.width.toFloat(),
            input.height.toFloat(),
            paint
        )
        // 在设置了背景颜色的bitmap上画上原图
        canvas.drawBitmap(input, 0f, 0f, paint)
        return result
    }

    /**
     * Nothing is observed or sent unless an activity exists and the list fragment is a
     * BaseVisibilityFragment with a non-null eventParamHelper. The observer is tied to
     * viewLifecycleOwner, so it stops when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { fragmentActivity ->
            val fragment = ServiceFactory.get(TopicFragmentProvider::class.java)
                .getListFragment(fragmentActivity) as? BaseVisibilityFragment
            fragment?.eventParamHelper?.let { eventHelper ->
                ServiceFactory.get(TopicFragmentProvider::class.java)
                    .getTopicTabs(fragmentActivity).observeTopic<TOPIC>()
                    .observe(viewLifecycleOwner, Observer {
                        // Emissions whose data is null are skipped.
                        it.data?.let { topic ->
                            onBindTopic(topic, eventHelper)
                        }
                    })

                // The flag is 1 when the view is recreated from saved state and 0 on a first
                // creation.
                EventDispatcher.sendEvent(
                    TdHeaderUiShowEvent(
                        eventParamHelper,
                        if (savedInstanceState != null) 1 else 0
                    )
                )
            }
        }
    }

    /**
     * Receives each non-null topic observed while the view is alive, together with the list
     * fragment's event param helper.
     */
    abstract fun onBindTopic(
        topic: TOPIC,
        detailEventHelper: EventParamHelper
    )

    /**
     * Returns early without an activity. Otherwise the view must exist, because every step looks
     * it up with requireView.
     */
    fun bindTopic(topic: TOPIC, fragmentManager: FragmentManager) {
        val context = activity ?: return
        maxTextWidth = (DimenUtils.getScreenWidth(context) - DimensionUtils.dpToPx(32, context)).toFloat()
        loadBackground(topic.background?.getFirstUrl())
        requireView()
            .findViewById<SSImageView>(R.id.iv_topic_detail_icon)!!
            .placeholder(R.drawable.an2)
            .roundedCorner(DimensionUtils.dpToPx(8, context))
            .load(topic.background?.getUrlImageUrlList())

        requireView().findViewById<SSImageView>(R.id.iv_topic_detail_icon)!!
            .setOnClickListener(IconClickListener(topic))

        requireView().findViewById<TextView>(R.id.tv_topic_name)!!.text = topic.name

        // The posts label is hidden when viewCount is zero or negative, though its text is still
        // set below.
        requireView().findViewById<TextView>(R.id.tv_posts)!!.visibility = if (topic.viewCount > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }

        requireView().findViewById<TextView>(R.id.tv_posts)!!.text =
            "${AppViewUtils.formatCount(context, topic.viewCount).toLowerCase()} ${requireActivity().getString(R.string.or).toLowerCase()}"

        // An empty description only hides the view, so truncated keeps its value from the previous
        // call.
        if (topic.description.isNotEmpty())  {
            requireView().findViewById<TextView>(R.id.tv_desc)!!.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_desc)!!.text = ellipsizeDescription(requireView().findViewById(R.id.tv_desc)!!, topic.description)
        } else {
            requireView().findViewById<TextView>(R.id.tv_desc)!!.visibility = View.GONE
        }
        // The full-text dialog is only reachable when the description had to be shortened.
        if (truncated) {
            requireView().findViewById<TextView>(R.id.tv_desc)!!.setOnClickListener(
                DescClickListener(
                    500L,
                    500L,
                    topic,
                    fragmentManager
                )
            )
        }
    }

    /**
     * The text is kept whole when label + ": " + description fits. For example, with label 100,
     * separator 10, text 800 and max 984, 910 fits and the result is "label: description".
     * Otherwise the description is cut to max − label − showDetail − "..." widths and showDetail
     * is appended. With text 1200, showDetail 150 and ellipsis 30, that leaves 984 − 100 − 150 −
     * 30 = 704px.
     */
    private fun ellipsizeDescription(descTextView: TextView, description: String): String {
        val descriptionLabel = resources.getString(R.string.ak5)
        val showDetail = resources.getString(R.string.ak6)
        val paint = descTextView.paint
        val labelLength = paint.measureText(descriptionLabel)
        val separatorLength = paint.measureText(": ")
        val textLength = paint.measureText(description)

        return if (labelLength + separatorLength + textLength <= maxTextWidth) {
            truncated = false
            "$descriptionLabel: $description"
        } else {
            truncated = true
            val showDetailLength = paint.measureText(showDetail)
            val ellipseLength = paint.measureText("...")
            "$descriptionLabel: ${TextUtils.ellipsize(description, paint, maxTextWidth - labelLength - showDetailLength - ellipseLength, TextUtils.TruncateAt.END)}$showDetail"
        }
    }

    /**
     * The view is built by TopicViewFactory from the subclass's getLayoutId and the fixed layout
     * passed here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ServiceFactory.get(TopicViewFactory::class.java).createView(activity, getLayoutId(),
            R.layout.rf, container)
    }

    override fun fillEventParams(helper: EventParamHelper) {
        // The header adds no event params of its own
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only reports the avatar click with the topic id; it opens nothing.
     */
    class IconClickListener(
        val topic: BuzzTopic,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            EventDispatcher.sendEvent(TopicAvatarClickEvent(topic.id))
        }
    }

    /**
     * interval goes to DebouncedClickListener. A click with a null view does nothing; otherwise it
     * reports the click and shows the description dialog on the given FragmentManager under a
     * fixed tag.
     */
    class DescClickListener(val delay: Long, interval: Long, val topic: BuzzTopic, private val fragmentManager: FragmentManager) : DebouncedClickListener(interval) {
        override fun doClick(v: View?) {
            v?.also {
                EventDispatcher.sendEvent(TopicDescriptionClickEvent(topic.id))
                BuzzTopicDescDetailDialog.newInstance(topic).show(fragmentManager, "topic_detail_desc_detail_dialog")

            }
        }
    }
}
