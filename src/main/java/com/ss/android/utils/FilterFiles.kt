package com.ss.android.utils

import java.io.File

/**
 * Keeps in this directory only the files that [keep] accepts; the others are deleted (directories
 * with their content).
 */
fun File.filterFiles(keep: File.() -> Boolean) {
    listFiles()?.forEach { child ->
        if (!child.keep()) {
            child.deleteRecursively()
        }
    }
}
