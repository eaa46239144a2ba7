/*
 * Sends company-related HTTP requests (industry types, the demo company list, joining a demo
 * company, joining by code, switching to a demo token) and turns their responses into app-wide
 * events. Each request method enqueues a call tagged with a business id, and the inherited engine
 * later hands the response back to onHttpSuccessResponse or onHttpUnSuccessResponse with that same
 * id, where a when routes it. Joining a demo company chains into the token refresh, which stores
 * the new login info and loads permissions before its event fires. Callers reach the shared object
 * through the companion's instance.
 */
package im.whale.isd.company.engine

import com.tellalor.XApp
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.http.BEngine
import im.whale.isd.common.http.RestResponse
import com.tellalor.framework.model.ModelUtils
import im.whale.isd.common.model.bean.LoginInfo
import im.whale.isd.common.utils.XLog
import im.whale.isd.company.api.CompanyApi
import im.whale.isd.login.http.company.request.JoinCompanyWithCodeReq
import im.whale.isd.company.bean.req.JoinDemoCompanyReq
import im.whale.isd.company.bean.rsp.DemoCompanyListResp
import im.whale.isd.company.bean.rsp.IndustryTypeResp
import im.whale.isd.login.http.company.response.JoinCompanyWithCodeResp
import im.whale.isd.permissions.IBizPermission
import retrofit2.Response

class CompanyEngine : BEngine() {

    fun getBusinessTypeInfo() {
        enqueue(create(CompanyApi::class.java).getBusinessTypeInfo(), BUSINESS_GET_COMPANY_TYPE_INFO)
    }
    fun refreshToDemoToken() {
        enqueue(create(CompanyApi::class.java).refreshToDemoToken(), BUSINESS_REFRESH_TO_DEMO_TOKEN)
    }
    fun listDemoCompany() {
        enqueue(create(CompanyApi::class.java).listDemoCompany(0), BUSINESS_LIST_DEMO_COMPANY)
    }

    fun joinDemoCompany(companyId: String, info: Map<String, String>,userId: String) {
        // The single company id is wrapped in a one-element list.
        val req = JoinDemoCompanyReq(listOf(companyId),0,info,0,userId)
        enqueue(create(CompanyApi::class.java).joinDemoCompany(req), BUSINESS_JOIN_DEMO_COMPANY)
    }
    fun joinCompanyWithCode(code: String,id: String) {
        enqueue(create(CompanyApi::class.java).joinCompanyWithCode(
                JoinCompanyWithCodeReq(code,id)), BUSINESS_JOIN_COMPANY_WITH_CODE)
    }

    override fun onHttpSuccessResponse(content: RestResponse?, httpCode: Int, uniqueId: Long, businessId: Int, requestVar: Any?, cacheKey: String?, response: Response<String?>?) {
        // A null content throws here, before any branch runs or any event is sent.
        content!!
        XLog.d("onHttpSuccessResponse:$httpCode>>>${content.rawString}>>>$businessId")
        when (businessId) {
            BUSINESS_LIST_DEMO_COMPANY -> {
                // The body is parsed before the success check, so the fail event carries the same
                // parsed object, which may be null.
                val data: DemoCompanyListResp? = RestResponse.getData(content.rawString, DemoCompanyListResp::class.java)
                if (content.isSuccess){
                    XApp.sendEvent(EventConst.EVENT_GET_DEMO_COMPANY_LIST_SUCCESS, data)
                }else{
                    XApp.sendEvent(EventConst.EVENT_GET_DEMO_COMPANY_LIST_FAIL, data)
                }
            }
            BUSINESS_JOIN_DEMO_COMPANY -> {
                if (content.isSuccess){
                    // No event is sent on this success; callers learn the outcome from the token
                    // events of the refresh branch, which this call leads to.
                    refreshToDemoToken()
                }else{
                    XApp.sendEvent(EventConst.EVENT_JOIN_DEMO_COMPANY_FAIL)
                }
            }
            BUSINESS_GET_COMPANY_TYPE_INFO -> {
                val data: IndustryTypeResp? = RestResponse.getData(content.rawString, IndustryTypeResp::class.java)
                if (content.isSuccess){
                    XApp.sendEvent(EventConst.EVENT_GET_INDUSTRY_INFO_SUCCESS, data)
                }else{
                    XApp.sendEvent(EventConst.EVENT_GET_INDUSTRY_INFO_FAIL, content.errmsg)
                }
            }
            BUSINESS_JOIN_COMPANY_WITH_CODE -> {
                // Unlike the other branches, this one builds its object from content.data rather
                // than parsing rawString.
                val data: JoinCompanyWithCodeResp? = ModelUtils.create(content.data, JoinCompanyWithCodeResp::class.java)
                if (content.isSuccess){
                    XApp.sendEvent(EventConst.EVENT_JOIN_COMPANY_WITH_CODE_SUCCESS, data)
                }else{
                    XApp.sendEvent(EventConst.EVENT_JOIN_COMPANY_WITH_CODE_FAIL, content.errmsg)
                }
            }
            BUSINESS_REFRESH_TO_DEMO_TOKEN -> {
                val data: LoginInfo? = RestResponse.getData(content.rawString, LoginInfo::class.java)
                // loginInfo is replaced only when the refresh succeeds.
                if (content.isSuccess) DataCenter.getInstance().loginInfo = data
                // Permission loading is not gated on isSuccess: it runs whenever the parsed body
                // has permission keys.
                data?.user_info?.permissionKeys?.let {
                    Beans.factory().get(IBizPermission::class.java).loadPermissions(it,false)
                }
                if (content.isSuccess){
                    XApp.sendEvent(EventConst.EVENT_CREATE_TOKEN_BY_AC_TOKEN_OK, data)
                }else{
                    XApp.sendEvent(EventConst.EVENT_CREATE_TOKEN_BY_AC_TOKEN_FAIL, content.errmsg)
                }
            }
            else -> {}
        }
    }

    override fun onHttpUnSuccessResponse(content: String?, httpCode: Int, uniqueId: Long, businessId: Int, requestVar: Any?, cacheKey: String?): Boolean {
        // For join-with-code, the fail event is sent without an error message. Other ids get only
        // the base handling, whose return value is passed back unchanged.
        if (businessId == BUSINESS_JOIN_COMPANY_WITH_CODE) {
            XApp.sendEvent(EventConst.EVENT_JOIN_COMPANY_WITH_CODE_FAIL)
        }
        return super.onHttpUnSuccessResponse(content, httpCode, uniqueId, businessId, requestVar, cacheKey)
    }


    companion object{
        val instance: CompanyEngine
            get() = shareInstance(CompanyEngine::class.java)
        /**
         * These ids tag each enqueued call and select the branch in onHttpSuccessResponse, so each
         * must stay distinct.
         */
        const val BUSINESS_LIST_DEMO_COMPANY = 130001
        const val BUSINESS_JOIN_DEMO_COMPANY = 130002
        const val BUSINESS_JOIN_COMPANY_WITH_CODE = 130003
        const val BUSINESS_REFRESH_TO_DEMO_TOKEN = 130006
        const val BUSINESS_GET_COMPANY_TYPE_INFO = 130005

    }
}
