/*
 * Collects build-branch settings as static methods that Java can call through @JvmStatic. In this
 * code the values are fixed: isPrivate is false, getPrivateChannel, getAPIBaseUrl and
 * getWosGatewayUrl return empty strings, the nullable getters return null, and initBranchManager
 * does nothing.
 */
package im.whale.isd.branch

import android.app.Application
import im.whale.isd.common.URLConst
import im.whale.wos.WOSType

class BranchManager {
    companion object {

        /**
         * 是否是私有化协议版本
         */
        @JvmStatic
        fun isPrivate():Boolean{
            return false
        }

        @JvmStatic
        fun getPrivateChannel():String{
            return ""
        }

        /**
         * 业务api服务器地址
         */
        @JvmStatic
        fun getAPIBaseUrl():String{
            return ""
        }

        /**
         * wos服务器类型
         */
        @JvmStatic
        fun getWosType(): WOSType {
            // The only value not fixed here; it is taken from URLConst.getCloudType().
            return URLConst.getCloudType()
        }

        /**
         * wos服务器地址
         */
        @JvmStatic
        fun getWosGatewayUrl():String{
            return ""
        }

        /**
         * 顶层协议h5地址
         */
        @JvmStatic
        fun getH5BaseUrl():String?{
            return null
        }

        /**
         * ICP设置
         */
        @JvmStatic
        fun getICPRegistrationNumber():String?{
            return null
        }

        /**
         * Nullable by signature; callers have to handle the null this returns.
         */
        @JvmStatic
        fun getP2PInitKey():String?{
            return null
        }

        /**
         * 设置打开wac web url的地址
         */
        @JvmStatic
        fun getWacWebUrl():String?{
            return null
        }

        /**
         * 初始化分支管理
         */
        @JvmStatic
        fun initBranchManager(application: Application){

        }

    }
}
