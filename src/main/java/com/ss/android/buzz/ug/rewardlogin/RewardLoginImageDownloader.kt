/*
 * Keeps a local copy of each reward-login background image listed in the saved config, one file
 * per key. For each key it deletes the saved file when the configured URL differs from the last
 * one recorded, and starts a download only when no file is cached for that key. After a download,
 * the callback renames the file after its key and records the path and the URL in the reward-login
 * state, which the next run compares against.
 */
package com.ss.android.buzz.ug.rewardlogin

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.findActivity
import com.ss.android.buzz.uggather.reward.UgGatherSpModel
import com.ss.android.framework.image.manager.ImageDownloadHelper
import com.ss.android.framework.image.service.DownloadCallback
import com.ss.android.framework.prefs.edit
import java.io.File

object RewardLoginImageDownloader {
  fun downloadRewardImages(context: Context) {
    UgGatherSpModel.INSTANCE.rewardLoginConfig.get().rewardLoginBgUrl?.let {
      for (entry in it.entries) {
        // Entries with an empty URL skip both the stale check and the download.
        if (!TextUtils.isEmpty(entry.value)) {
          val loginLastUrl =
            UgGatherSpModel.INSTANCE.rewardLoginState.get().getLoginLastUrl(entry.key)

          // The image URL changed, so the previously saved file is stale
          if (loginLastUrl != entry.value) {
            // Only the file is deleted and the stored path is kept, so the cache check below fails
            // and the image is downloaded again. Example: key "a" last stored with URL u1 and now
            // set to u2, so the file is deleted and u2 is fetched.
            val path = UgGatherSpModel.INSTANCE.rewardLoginState.get().getLoginBgPath(entry.key)
            if (path != null && File(path).exists()) {
              File(path).delete()
            }
          }
        }

        // The empty-path check runs first and short-circuits, so hasCachedFile only runs with a
        // non-empty path.
        val isCached =
          !TextUtils.isEmpty(UgGatherSpModel.INSTANCE.rewardLoginState.get().getLoginBgPath(entry.key)) && hasCachedFile(
            entry.key
          )
        if (!isCached && !TextUtils.isEmpty(entry.value)) {
          ImageDownloadHelper.getInstance(context.applicationContext)
            .downloadImageWithPermission(
              context.findActivity(),
              entry.value, dirPath = getRewardLoginDir(), callback = RewardImageCallback(entry),
              checkPermission = true
            )
        }
      }
    }
  }

  /**
   * Downloads go into the "rewardLogin" folder under the app's files directory.
   */
  private fun getRewardLoginDir(): String {
    return BaseApplication.getInst().filesDir.absoluteFile.toString() + "/rewardLogin"
  }

  private fun hasCachedFile(key: String): Boolean {
    val path = UgGatherSpModel.INSTANCE.rewardLoginState.get().getLoginBgPath(key)
    return File(path).exists()
  }

  class RewardImageCallback(private val entry: MutableMap.MutableEntry<String, String>) :
    DownloadCallback {
    override fun onSuccess(file: File) {
      // The new name is <key>.png in the folder the file was downloaded to.
      val newFile = file.parent + File.separator + entry.key + ".png"
      file.renameTo(File(newFile))

      // Storing the URL is what lets the next run spot a changed URL.
      UgGatherSpModel.INSTANCE.rewardLoginState.edit {
        rewardLoginBgPath[entry.key] = newFile
        rewardLoginLastUrl[entry.key] = entry.value
      }
    }
  }
}
