package com.dalsalor.zero.main.download.report

/**
 * A record of a game download for DownloadReporter: its url and what happened to it (status).
 */
class DownloadParams(val url: String?, val status: Int) {

    companion object {
        /** The file was handed to the installer. */
        const val STATUS_INSTALL = 2
    }
}
