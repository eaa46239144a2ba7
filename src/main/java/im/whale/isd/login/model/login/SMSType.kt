/*
 * Source-retained IntDef that restricts annotated Int values to SMS login (1) or register (2).
 */
package im.whale.isd.login.model.login

import androidx.annotation.IntDef

@IntDef(SMSType.SMS_LOGIN, SMSType.SMS_REGISTER)
@Retention(AnnotationRetention.SOURCE)
annotation class SMSType {
    companion object {
        const val SMS_LOGIN = 1
        const val SMS_REGISTER = 2
    }
}
