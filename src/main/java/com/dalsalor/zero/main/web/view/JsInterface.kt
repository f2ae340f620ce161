package com.dalsalor.zero.main.web.view

/**
 * JS Bridge接口标记：BaseWebView 只接受实现它的对象，按命名空间调用其 @JavascriptInterface 方法(参数 Any?)
 */
interface JsInterface
