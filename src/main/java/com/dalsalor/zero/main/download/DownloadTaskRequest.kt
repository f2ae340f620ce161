package com.dalsalor.zero.main.download

/**
 * A download for DownloadController: the file at url for the task of that key, platform and game; md5, when
 * given, is what the finished file must hash to.
 */
class DownloadTaskRequest(val url: String?, val key: String?, val platformId: Int, val gameId: Int, val md5: String?)
