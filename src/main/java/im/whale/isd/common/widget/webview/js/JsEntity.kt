package im.whale.isd.common.widget.webview.js

/**
 * A JS bridge call waiting for its answer: its sequence id and method.
 */
data class JsEntity(val seqid: Int, val method: String?)
