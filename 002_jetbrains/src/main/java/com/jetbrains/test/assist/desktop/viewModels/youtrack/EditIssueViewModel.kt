package com.jetbrains.test.assist.desktop.viewModels.youtrack

fun Long.toReadableSize(): String {
    var u = 0
    var bytes = this
    while (bytes > 1024 * 1024) {
        bytes = bytes shr 10
        u++
    }
    if (bytes > 1024) {
        u++
    }
    // Example: 3145728 gives "3.0 MB" and 2048 gives "2.0 kB".
    return "%.1f %cB".format(bytes / 1024f, " kMGTPE"[u])
}
