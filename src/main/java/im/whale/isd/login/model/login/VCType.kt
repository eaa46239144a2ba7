/*
 * Source-retained IntDef naming seven verification-code flows, numbered 1 through 7: phone or
 * email login, phone or email sign-up, phone or email password change, and binding a phone during
 * WeChat login.
 */
package im.whale.isd.login.model.login

import androidx.annotation.IntDef

@IntDef(VCType.VC_PHONE,
        VCType.VC_EMAIL,
        VCType.VC_SIGN_UP_PHONE,
        VCType.VC_CHANGE_PHONE_PSW,
        VCType.VC_CHANGE_EMAIL_PSW,
        VCType.VC_SIGN_UP_EMAIL,
        VCType.VC_WECHAT_BIND_PHONE)
@Retention(AnnotationRetention.SOURCE)
annotation class VCType {
    companion object {
        const val VC_UNKNOWN = -1
        const val VC_PHONE = 1
        const val VC_EMAIL = 2
        const val VC_SIGN_UP_PHONE = 3
        const val VC_CHANGE_PHONE_PSW = 4
        const val VC_CHANGE_EMAIL_PSW = 5
        const val VC_SIGN_UP_EMAIL = 6
        const val VC_WECHAT_BIND_PHONE = 7
    }
}
