/*
 * Upload item that holds only its type, with its own fixed status text.
 */
package com.bytedance.i18n.ugc.feed.service

import id.co.quavinia.R

class PlainUploadItemTwo(type: UploadType) : BaseUploadItem(type, R.string.apm)
