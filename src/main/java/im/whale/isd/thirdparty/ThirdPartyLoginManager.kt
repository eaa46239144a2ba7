/*
 * Stores the third-party login provider picked for an attempt, the provider of the last successful
 * login, and the app, company and corp identifiers in shared preferences through SpUtils, all from
 * static companion functions. A login flow first calls saveLoginType and saveLoginInfo. When the
 * server answers, thirdLoginSuccess points the base URL at the returned zone, copies the pending
 * type into the success key and sends an analytics event. isThirdLoginInfoAvailable then needs
 * both a success type and stored identifiers. Types are saved as the enum's string values, and any
 * unknown string reads back as null.
 */
package im.whale.isd.thirdparty

import com.tellalor.base.utils.SpUtils
import im.whale.isd.common.URLConst
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.login.http.login.response.GetAppIDBySlugResp
import im.whale.isd.main.engine.response.ZoneRsp
import im.whale.isd.newlogin.data.response.ThirdpartLoginResp

class ThirdPartyLoginManager {
    companion object {
        /**
         * KEY_TYPE holds the pending provider and KEY_SUCCESS_TYPE the one copied after success,
         * so an attempt that was started but never finished does not make
         * isThirdLoginInfoAvailable true.
         */
        private const val KEY_TYPE = "third_party_login_type"
        private const val KEY_APP_ID = "third_party_login_app_id"
        private const val KEY_COMPANY_ID = "third_party_login_company_id"
        private const val KEY_SUCCESS_TYPE = "third_party_login_success_type"
        private const val KEY_CORP_ID = "third_party_login_corp_id"

        @JvmStatic
        fun saveLoginType(thirdLoginType: Type?) {
            if (null == thirdLoginType) return
            // Every enum value saves its string, for example Type.FeiShu stores "feishu"; a null
            // argument returns early and keeps the earlier value.
            when (thirdLoginType) {
                Type.WorkWechat -> SpUtils.saveString(
                    KEY_TYPE,
                    thirdLoginType.type
                )

                Type.DingDing -> SpUtils.saveString(
                    KEY_TYPE,
                    thirdLoginType.type
                )

                Type.FeiShu -> SpUtils.saveString(
                    KEY_TYPE,
                    thirdLoginType.type
                )

                Type.Lark -> SpUtils.saveString(
                    KEY_TYPE,
                    thirdLoginType.type
                )

                else -> {

                }
            }
        }

        @JvmStatic
        fun saveLoginType(thirdLoginType: String?) {
            if (null == thirdLoginType) return
            // Only the four enum strings are stored; any other string, such as "wechat", leaves
            // the earlier value in place.
            if (thirdLoginType == Type.WorkWechat.type) {
                SpUtils.saveString(KEY_TYPE, thirdLoginType)
            } else if (thirdLoginType == Type.DingDing.type) {
                SpUtils.saveString(KEY_TYPE, thirdLoginType)
            } else if (thirdLoginType == Type.FeiShu.type) {
                SpUtils.saveString(KEY_TYPE, thirdLoginType)
            } else if (thirdLoginType == Type.Lark.type) {
                SpUtils.saveString(KEY_TYPE, thirdLoginType)
            }
        }

        @JvmStatic
        fun saveLoginSuccessType() {
            // Depends on saveLoginType having run first: with no pending type, or an unknown one,
            // this is null, nothing is written and an older success type stays.
            val loginType = getLoginType()?.type
            if (loginType == Type.WorkWechat.type) {
                SpUtils.saveString(KEY_SUCCESS_TYPE, loginType)
            } else if (loginType == Type.DingDing.type) {
                SpUtils.saveString(KEY_SUCCESS_TYPE, loginType)
            } else if (loginType == Type.FeiShu.type) {
                SpUtils.saveString(KEY_SUCCESS_TYPE, loginType)
            } else if (loginType == Type.Lark.type) {
                SpUtils.saveString(KEY_SUCCESS_TYPE, loginType)
            }
        }

        @JvmStatic
        fun getSuccessLoginType(): Type? {
            // A missing or unrecognized stored string gives null.
            val share = SpUtils.getString(KEY_SUCCESS_TYPE)
            return if (share == Type.WorkWechat.type) {
                return Type.WorkWechat
            } else if (share == Type.DingDing.type) {
                return Type.DingDing
            } else if (share == Type.FeiShu.type) {
                return Type.FeiShu
            } else if (share == Type.Lark.type) {
                return Type.Lark
            } else {
                null
            }
        }

        @JvmStatic
        fun getLoginType(): Type? {
            val share = SpUtils.getString(KEY_TYPE)
            return if (share == Type.WorkWechat.type) {
                return Type.WorkWechat
            } else if (share == Type.DingDing.type) {
                return Type.DingDing
            } else if (share == Type.FeiShu.type) {
                return Type.FeiShu
            } else if (share == Type.Lark.type) {
                return Type.Lark
            } else {
                null
            }
        }

        /**
         * ① 是否登录成功；
         * ② 是否已经保存了第三方登录信息。
         */
        @JvmStatic
        fun isThirdLoginInfoAvailable(): Boolean {
            // Both parts are required: a success type without identifiers, or identifiers without
            // a successful login, give false.
            val loginType = getSuccessLoginType()
            val loginInfo = getLoginInfo()

            return (null != loginType && null != loginInfo)
        }

        @JvmStatic
        fun saveLoginInfo(bySlugResp: GetAppIDBySlugResp?) {
            if (null == bySlugResp) return
            // getLoginInfo later needs appId and companyId to be non-empty, while corpId may be
            // absent.
            SpUtils.saveString(KEY_APP_ID, bySlugResp.appId)
            SpUtils.saveString(KEY_COMPANY_ID, bySlugResp.companyId)
            SpUtils.saveString(KEY_CORP_ID, bySlugResp.corpId)
        }

        @JvmStatic
        fun getLoginInfo(): GetAppIDBySlugResp? {
            val appId = SpUtils.getString(KEY_APP_ID)
            val companyId = SpUtils.getString(KEY_COMPANY_ID)
            val corpId = SpUtils.getString(KEY_CORP_ID)

            // If appId or companyId is null or empty the result is null; corpId is passed through
            // as read, even when empty.
            return if (appId.isNullOrEmpty() || companyId.isNullOrEmpty()) {
                null
            } else {
                GetAppIDBySlugResp(appId, companyId, corpId)
            }
        }

        @JvmStatic
        fun clearLoginInfo() {
            // Only the identifiers are removed and both type keys stay, so
            // isThirdLoginInfoAvailable becomes false because getLoginInfo returns null.
            SpUtils.remove(KEY_APP_ID)
            SpUtils.remove(KEY_COMPANY_ID)
            SpUtils.remove(KEY_CORP_ID)
        }

        fun thirdLoginSuccess(resp: ThirdpartLoginResp) {
            // The response's baseDomain and h5Url are copied into zoneUrl and h5url, so URLConst
            // switches to the server-chosen zone before the success type is saved.
            val rsp = ZoneRsp()
            rsp.id = resp.zoneRsp.id
            rsp.zoneUrl = resp.zoneRsp.baseDomain
            rsp.h5url = resp.zoneRsp.h5Url
            rsp.cloud = resp.zoneRsp.cloud
            URLConst.updateBaseUrl(rsp)
            saveLoginSuccessType()
            // A missing or unknown pending type is still tracked, with an empty login_type.
            val third = getLoginType()?.type ?: ""
            val properties: MutableMap<String, String> = HashMap()
            properties["login_type"] = third
            AnalyticsHelper.trackEvent("user_login_success", properties)
        }

    }


    /**
     * These strings are what gets persisted and compared, so renaming one makes values saved
     * earlier read back as null.
     */
    enum class Type(val type: String) {
        WorkWechat("work_wechat"),
        DingDing("dingding"),
        FeiShu("feishu"),
        Lark("lark"),
    }
}
