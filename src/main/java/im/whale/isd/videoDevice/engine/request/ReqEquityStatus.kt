/*
 * Request body holding device serial numbers; the engines send one at a time.
 */
package im.whale.isd.videoDevice.engine.request

data class ReqEquityStatus(val sn_list: ArrayList<String>)
