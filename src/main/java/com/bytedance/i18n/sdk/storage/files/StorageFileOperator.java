/*
 * Declares a file removal action together with a separate check that tells whether a given file
 * may be removed.
 */
package com.bytedance.i18n.sdk.storage.files;

import java.io.File;

public interface StorageFileOperator {
    /**
     * 执行删除
     */
    void removeFile(File file);

    /**
     * 删除前检查
     */
    boolean isRemovable(File file);
}
