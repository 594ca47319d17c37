package com.ss.android.utils

import java.io.File

/** The file at [path] under this folder; an absolute path is kept whole below it ("/a/b" gives "<this>/a/b"). */
fun File.subFile(path: String): File = File(this, path)
