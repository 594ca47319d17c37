/*
 * Adapts a Glide RequestManager to the image-loader request interface. Each as* method wraps a
 * fresh Glide request builder, the resource class and a new builder from baseImageLoader into a
 * GlideRequest that holds this loader, and the load* shortcuts start from asDrawable. Pause,
 * resume and paused-state queries go straight to the RequestManager, but first pass a flag to
 * Checks.check. In this class only the matching support* method sets that flag, so that method is
 * meant to be called first. The view-level methods find the active Glide Request through the view
 * tag R.id.glide_custom_view_target_tag, which is the id the builder registers with ViewTarget.
 */
package com.ss.android.framework.imageloader.glideloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.Target
import com.ss.android.framework.imageloader.base.BaseImageLoader
import com.ss.android.framework.imageloader.base.BaseRequestManager
import com.ss.android.framework.imageloader.base.RequestLoader
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.base.request.ImageRequest2
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.framework.imageloader.base.util.Checks
import id.co.quavinia.R
import java.io.File

class GlideImageLoader(val requestManager: RequestManager,baseImageLoader: BaseImageLoader) : BaseRequestManager(baseImageLoader),
    RequestLoader {
    /**
     * Handler on the main looper. clearTarget posts through it so that the Glide clear runs on the
     * main thread, whatever thread release is called from.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Records support in the inherited flag that pauseRequests later checks, and always reports
     * true; the two methods below do the same for resume and isPaused.
     */
    override fun supportPauseRequests(): Boolean {
        pauseRequestsSupported = true
        return true
    }

    override fun supportResumeRequests(): Boolean {
        resumeRequestsSupported = true
        return true
    }

    override fun supportIsPause(): Boolean {
        isPausedSupported = true
        return true
    }

    override fun asBitmap(): ImageRequest2<Bitmap> {
        val glideRequestBuilder =
            requestManager.asBitmap()
        // Every GlideRequest built here gets null first and this loader second. The targets built
        // in the request extensions reach clearTarget through the request's requestManager.
        return GlideRequest(
            null,
            this,
            glideRequestBuilder,
            Bitmap::class.java,
            baseImageLoader.newRequestBuilder()
        )
    }

    override fun asDrawable(): ImageRequest2<Drawable> {
        val glideRequestBuilder =
            requestManager.asDrawable()
        return GlideRequest(
            null,
            this,
            glideRequestBuilder,
            Drawable::class.java,
            baseImageLoader.newRequestBuilder()
        )
    }

    override fun asFile(): ImageRequest2<File> {
        val glideRequestBuilder =
            requestManager.asFile()
        return GlideRequest(
            null,
            this,
            glideRequestBuilder,
            File::class.java,
            baseImageLoader.newRequestBuilder()
        )
    }

    override fun pauseRequests() {
        // Passes the flag set by supportPauseRequests, together with that method's name, to
        // Checks.check before pausing every request of the RequestManager.
        Checks.check(pauseRequestsSupported, true, "supportPauseRequests")
        requestManager.pauseRequests()
    }

    override fun resumeRequests() {
        Checks.check(resumeRequestsSupported, true, "supportResumeRequests")
        requestManager.resumeRequests()
    }

    override fun isPaused(): Boolean {
        Checks.check(isPausedSupported, true, "supportIsPause")
        return requestManager.isPaused
    }

    override fun loadResourceId(resourceId: Int): ImageRequest2<Drawable> {
        return asDrawable().load(resourceId)
    }

    override fun loadUri(uri: Uri): ImageRequest2<Drawable> {
        return asDrawable().load(uri)
    }

    /**
     * A missing tag, or a tag of another type, makes the as? cast yield null, and then nothing is
     * cleared.
     */
    override fun clearRequest(view: View) {
        (view.getTag(R.id.glide_custom_view_target_tag) as? Request)?.clear()
    }

    /**
     * A request is begun again only when it is found under the tag and is already cleared; a
     * running request, or a view without one, is left as it is.
     */
    override fun pauseView(view:View) {
        (view.getTag(R.id.glide_custom_view_target_tag) as? Request)?.run {
            if (this.isCleared){
                this.begin()
            }
        }
    }

    /**
     * True whenever the tag holds a Request, whether that request is running or cleared.
     */
    override fun hasRequest(view: View): Boolean {
        return (view.getTag(R.id.glide_custom_view_target_tag) as? Request) != null
    }

    override fun loadUrlModel(model: ImageUrlList): ImageRequest2<Drawable> {
        return asDrawable().load(model)
    }

    override fun loadFile(file: File): ImageRequest2<Drawable> {
        return asDrawable().load(file)
    }

    override fun loadUrl(url: String): ImageRequest2<Drawable> {
        return asDrawable().load(url)
    }

    /**
     * Unlike clearRequest, this does not read the tag itself; it lets the RequestManager find and
     * clear the view's target.
     */
    override fun clearView(view: View) {
        requestManager.clear(view)
    }

    /**
     * Only ImageRequestInfo objects that are also Glide Targets are cleared, such as the ones
     * built in the request extensions; null or any other type is ignored.
     */
    fun clearTarget(target: ImageRequestInfo?) {
        (target as? Target<*>)?.let {
            // 切到主线程清除
            mainHandler.post {
                try {
                    requestManager.clear(it)
                } catch (e: Exception) {
                    // An exception thrown by clear on the main thread goes to the global
                    // exceptionCallback, if one is set, instead of escaping into the looper.
                    BaseImageLoader.exceptionCallback?.onException(
                        e
                    )
                }

            }
        }
    }
}
