/*
 * Forwards password resets to LoginEngine, either by mail with a code and new password, or by
 * phone with code, new password and ccc.
 */
package im.whale.isd.newlogin.domain

import im.whale.isd.login.engine.LoginEngine

class PasswordUsecase(private val loginEngine: LoginEngine) {
    fun resetPasswordByMail(mail:String,code:String,psw:String){
        loginEngine.resetPasswordByMail(mail,code,psw)
    }

    fun resetPasswordByPhone(phone:String,code:String,oldPsw:String,psw:String,ccc:String){
        loginEngine.resetPassword(phone,code,psw,ccc)
    }
}
