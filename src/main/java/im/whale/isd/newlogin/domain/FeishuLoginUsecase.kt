/*
 * Groups the third-party platform sign-in calls, namely the app id lookup and the Feishu, Lark,
 * DingTalk, WeCom and WeChat logins, as thin pass-throughs to one shared LoginEngine. Each method
 * forwards its arguments unchanged and in the same order, and returns Unit.
 */
package im.whale.isd.newlogin.domain

import im.whale.isd.login.engine.LoginEngine

/**
 * 第三方平台（飞书、企微、微信、钉钉、lark）
 */
class FeishuLoginUsecase(val loginEngine: LoginEngine) {

    /**
     * 获取第三方平台的 app_id （飞书、企微、微信、钉钉、lark）
     */
    fun getAppIdBySlug(slug:String,type:Int){
        // The slug and the type code go through as given; this class does not validate the type.
        loginEngine.getAppIdBySlug(slug,type)
    }

    /**
     * 飞书登录
     */
    fun feishuLogin(companyId:String,code:String){
        // The same companyId and code pair is sent by every login method here, with no blank
        // check.
        loginEngine.feishuLogin(companyId,code)
    }

    /**
     * lark登录
     */
    fun larkLogin(companyId:String,code:String){
        loginEngine.larkLogin(companyId,code)
    }

    /**
     * 钉钉登录
     */
    fun dingdingLogin(companyId:String,code:String){
        loginEngine.dingdingLogin(companyId,code)
    }

    /**
     * 企业微信登录
     */
    fun  workWechatLogin(companyId:String,code:String){
        loginEngine.workWechatLogin(companyId,code)
    }

    /**
     * 微信登录
     */
    fun  wechatLogin(companyId:String,code:String){
        loginEngine.wechatLogin(companyId,code)
    }
}
