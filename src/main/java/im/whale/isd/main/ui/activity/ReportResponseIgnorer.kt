/*
 * A response handler that discards any BaseResponse it receives.
 */
package im.whale.isd.main.ui.activity

import com.im.whale.base.direct_retrofit.BaseResponse

private object ReportResponseIgnorer : (BaseResponse) -> Unit {
    override fun invoke(it: BaseResponse) = Unit
}
