/*
 * Source-retained IntDef that limits annotated Ints to phone (1) or email (2) sign-up, checked at
 * compile time only.
 */
package im.whale.isd.login.model.login

import androidx.annotation.IntDef

@IntDef(SignUpType.SIGN_UP_PHONE, SignUpType.SIGN_UP_EMAIL)
@Retention(AnnotationRetention.SOURCE)
annotation class SignUpType {
    companion object {
        const val SIGN_UP_UNKNOWN = -1
        const val SIGN_UP_PHONE = 1
        const val SIGN_UP_EMAIL = 2
    }
}
