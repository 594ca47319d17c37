/*
 * Copies the upload settings stored in an UploadProgress record onto a TTVideoUploader before an
 * upload. Some values are applied conditionally: the external network loader settings depend on a
 * configured loader, and the HTTPS setting depends on the current environment.
 */
package com.bd.i18n.lib.slowboat.strategy.video

import com.bd.i18n.lib.slowboat.service.UploadServiceLocator
import com.bd.i18n.lib.slowboat.db.entity.UploadProgress
import com.ss.ttuploader.TTVideoUploader

fun UploadProgress.attachTo(videoUploader: TTVideoUploader) {
    videoUploader.setFileUploadDomain(fileUploadDomain)
    videoUploader.setVideoUploadDomain(videoUploadDomain)
    videoUploader.setFileRetryCount(fileRetryCount)
    videoUploader.setSliceReTryCount(sliceReTryCount)
    videoUploader.setSliceSize(sliceSize)
    videoUploader.setSocketNum(socketNum)
    videoUploader.setSliceTimeout(sliceTimeout)
    videoUploader.setUserKey(userKey)
    videoUploader.setMaxFailTime(maxFailTime)
    videoUploader.setPoster(poster)
    videoUploader.setAuthorization(authorization)
    // The uploader takes an int flag here, so the stored boolean is mapped to 1 or 0.
    videoUploader.setEnableExternDNS(if (enableExternDNS) 1 else 0)
    videoUploader.setOpenResume(openResume)
    videoUploader.setServerParameter(serverParameter)
    // Zero disables this block. If no loader is provided, neither extern net nor QUIC is set, even
    // when the value is nonzero.
    if (enableExternNet != 0) {
        UploadServiceLocator.instance
            .uploaderProvider
            .loader?.let {
                videoUploader.setEnableExternNet(enableExternNet)
                videoUploader.setTTExternLoader(it)
                videoUploader.setEnableQuic(enableQuic)
            }
    }
    // In the Boe environment HTTPS is forced to 0 and the stored enableHttps value is ignored.
    if (UploadServiceLocator.instance.environment.isBoe) {
        videoUploader.setOpenBoe(true)
        videoUploader.setEnableHttps(0)
    } else {
        videoUploader.setOpenBoe(false)
        videoUploader.setEnableHttps(enableHttps)
    }
}
