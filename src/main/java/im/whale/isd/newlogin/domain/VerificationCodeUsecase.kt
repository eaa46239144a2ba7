/*
 * Sends and checks mail or phone verification codes by relaying each call to LoginEngine. The type
 * and check_phone_exist values are forwarded exactly as given.
 */
package im.whale.isd.newlogin.domain

import im.whale.isd.login.engine.LoginEngine

/**
 * 发送 校验 验证码
 */
class VerificationCodeUsecase(private val loginEngine: LoginEngine) {
    fun sendMailCode(mail:String, type:Int){
        loginEngine.sendMailCode(mail,type)
    }
    fun sendPhoneCode(ccc:String, type:Int, phone:String){
        // Callers pass ccc first, but the engine receives phone first and ccc last, so this call
        // reorders the arguments.
        loginEngine.sendPhoneCode(phone,type,ccc)
    }
    fun checkMailCode(mail:String, code:String, type:Int, check_phone_exist:Boolean){
        loginEngine.checkMailCode(mail,code,type,check_phone_exist)
    }
    fun checkPhoneCode(phone:String, type:Int, code:String, check_phone_exist:Boolean, ccc:String){
        // The argument order here matches the engine's, so no reordering is needed.
        loginEngine.checkPhoneCode(phone,type,code,check_phone_exist,ccc)
    }

}
