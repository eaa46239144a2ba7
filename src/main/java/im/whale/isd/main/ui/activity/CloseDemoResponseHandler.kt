/*
 * Receives a close-demo response and ignores it, as the invoke body is empty.
 */
package im.whale.isd.main.ui.activity

import im.whale.isd.videoShop.demo.bean.CloseVideoDemoResponse

internal object CloseDemoResponseHandler : (CloseVideoDemoResponse) -> Unit {
    override fun invoke(response: CloseVideoDemoResponse) {}
}
