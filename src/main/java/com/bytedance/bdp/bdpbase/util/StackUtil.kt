/*
 * Builds log text that starts with a caller's method, file and line number, and turns a slice of a
 * throwable's stack trace into one string. Both methods keep no state and are exposed as static
 * methods to Java callers.
 */
package com.bytedance.bdp.bdpbase.util

object  StackUtil{

    /**
     * 创建调用日志信息，例如：main(Main.kt:12)  1 2 3
     * @param os 调用打印日志的参数列表
     * @return 完整调用日志信息，例如：main(Main.kt:12)  1 2 3
     */
    @JvmStatic
    fun createLog(os: Array<Any?>?): String {
        // A null argument array returns the fixed text "emptyLog" and never reads the stack.
        if (os == null) {
            return "emptyLog"
        }
        val sb = StringBuilder()

        var methodName = "unknown"
        var fileName = "unknown file"
        var lineNum = -1
        // Frame 0 is createLog itself and frame 1 is its direct caller, so frame 2 is the caller
        // one level above that. With fewer than three frames, the "unknown" defaults and line -1
        // are kept.
        val stackElements = Throwable().stackTrace
        if (stackElements.size > 2) {
            val stackElement = stackElements[2]
            fileName = stackElement.fileName
            methodName = stackElement.methodName
            lineNum = stackElement.lineNumber
        }

        // Example: method main at Main.kt:12 with arguments [1, null] gives "main(Main.kt:12)  1
        // null". The two spaces come from the ") " suffix plus the leading space added before each
        // argument.
        sb.append(methodName).append("(").append(fileName).append(":").append(lineNum).append(") ")

        for (obj in os) {
            sb.append(" ")
            if (obj != null) {
                sb.append(obj)
            } else {
                sb.append("null")
            }
        }
        return sb.toString()
    }

    /**
     * 获取throwable的调用栈，从 start 位置开始，取count行，以空格拼接
     */
    @JvmStatic
    fun getStackInfoFromThrowable(throwable: Throwable, start: Int, count: Int): String {
        val result = StringBuilder()
        val stacks = throwable.stackTrace

        // The end index is clamped to the trace length, so a count that runs past the end is cut
        // short. For example, 10 frames with start 8 and count 5 give end 10, which yields frames
        // 8 and 9. If start is not below end, the result is an empty string.
        var end = start + count
        if (end > stacks.size) {
            end = stacks.size
        }

        if (start < end) {
            result.append(stacks[start])
            for (i in start + 1 until end) {
                result.append(" ").append(stacks[i])
            }
        }
        return result.toString()
    }
}
