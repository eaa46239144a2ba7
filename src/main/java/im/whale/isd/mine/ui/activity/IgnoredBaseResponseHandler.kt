/*
 * Supplies a response callback that accepts any BaseResponse and discards it.
 */
package im.whale.isd.mine.ui.activity

import com.im.whale.base.direct_retrofit.BaseResponse

internal object IgnoredBaseResponseHandler : Function1<BaseResponse, Unit> {
    override fun invoke(response: BaseResponse): Unit = Unit
}
