package com.dalsalor.zero.main.download

/**
 * Every field has a default, so DownloadInfo() is valid and fields can be set later.
 */
data class DownloadInfo(
    var url: String? = "",    //原下载地址
    var urlMd5: String? = "",    //原下载地址md5
    var startOffset: Long = 0L,    //起始
    var endLocalFileLength: Long = 0L,    //需下载的大小

    var isCancelDownload: Boolean = false, //是否取消下载了
    var endInputSize: Int = 0, //输入流读取的字节
    var fileMd5: String? = "",   //文件md5
    var responseCode: Int = 0,   //返回码
    var isRequestNull: Boolean = false   //response是否返回null
)
