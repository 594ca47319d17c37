package com.ss.android.framework.image

import com.ss.android.framework.image.manager.ImageDownloadHelper

/**
 * The service that sets up ImageDownloadHelper once it is created (its default download folder);
 * the helper works with its defaults when none is bound.
 */
interface ImageConfig : ImageListener<ImageDownloadHelper>
