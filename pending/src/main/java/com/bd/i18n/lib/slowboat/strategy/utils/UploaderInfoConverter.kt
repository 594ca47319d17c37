/*
 * Converts uploader SDK result objects into the library's own image and video info types, copying
 * fields one by one, and builds TTImageUploader instances from an ImageUploadConfig.
 * generateImageUploader picks a constructor and process action by type, then hands the uploader to
 * configureImageUploader. That function copies the config's domain, retry, slice, socket and auth
 * settings and decides HTTPS from the environment.
 */
package com.bd.i18n.lib.slowboat.strategy.utils

import com.bd.i18n.lib.slowboat.UploadImageInfo
import com.bd.i18n.lib.slowboat.VideoUploadInfo
import com.bd.i18n.lib.slowboat.db.config.ImageUploadConfig
import com.bd.i18n.lib.slowboat.service.UploadServiceLocator
import com.ss.ttuploader.TTImageInfo
import com.ss.ttuploader.TTImageUploader
import com.ss.ttuploader.TTVideoInfo
import java.util.TreeMap

// 用于SDK实体类的转换及通用的处理

fun TTImageInfo.parseToUploaderImageInfo() = UploadImageInfo(
    mEncryptionImageTosKey,
    mImageToskey,
    mSecretKey,
    mAlgorithm,
    mVersion,
    mFileIndex,
    mProgress,
    mErrcode,
    mSourceMd5,
    mExtra,
    mMetaInfo
)

/**
 * Arguments are positional, like the image conversion above, so their order must follow the
 * VideoUploadInfo constructor; reordering would swap fields of the same type without a compile
 * error.
 */
fun TTVideoInfo.parseToUploadVideoInfo() = VideoUploadInfo(
    mVideoId,
    mCoverUrl,
    mCoverUri,
    mTosKey,
    mLog,
    mObjectId,
    mSecretKey,
    mAlgorithm,
    mVersion,
    mSourceMd5,
    mExtra,
    mPlainObjectId,
    mProgress,
    mErrcode,
    mVideoMediaInfo,
    mEncryptionVideoTosKey
)

/**
 * Type 1 hashes with md5, type 2 encrypts with a cipher config, and any other value gets a default
 * uploader with no process action.
 */
fun ImageUploadConfig.generateImageUploader(type: Int): TTImageUploader {
    val uploader = when (type) {
        1, 2 -> {
            TTImageUploader(1).apply {
                if (type == 1) {
                    setProcessAction("md5")
                } else {
                    // 元数据加密
                    val config = TreeMap<String, Any>().apply {
                        // Both settings are stored as strings, including the boolean-looking
                        // can_demotion.
                        this["can_demotion"] = "true"
                        this["copies"] = "cipher_v2"
                    }
                    setConfig(config)
                    setProcessAction("encryption")
                }
            }
        }
        else -> TTImageUploader()
    }
    // Shared settings are applied after the type-specific setup, for every type.
    configureImageUploader(this, uploader)
    return uploader
}

fun configureImageUploader(config: ImageUploadConfig, uploader: TTImageUploader) {
    uploader.apply {
        setImageUploadDomain(config.imageUploadDomain)
        setFileRetryCount(config.fileRetryCount)
        setSliceReTryCount(config.sliceRetryCount)
        setSliceSize(config.sliceSize)
        setSliceTimeout(config.sliceTimeout)
        setSocketNum(config.socketNum)
        setUserKey(config.userKey)
        setMaxFailTime(config.maxFailTime)
        setAuthorization(config.authorization)
        setServerParameter(config.serverParameter)

        // In the BOE environment, BOE mode is turned on and HTTPS is forced to 0 whatever
        // config.enableHttps holds; elsewhere the config value is used unchanged.
        if (UploadServiceLocator.dispatchers.environment.isBoeEnv()) {
            setOpenBoe(true)
            setEnableHttps(0)
        } else {
            setEnableHttps(config.enableHttps)
        }
    }
}
