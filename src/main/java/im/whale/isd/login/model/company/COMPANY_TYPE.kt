/*
 * Source-only marker holding two integer codes that say where the company screen was opened from.
 */
package im.whale.isd.login.model.company

@Retention(AnnotationRetention.SOURCE)
annotation class COMPANY_TYPE {
    companion object {
        const val FROM_REGISTER_OR_LOGIN = 1
        const val FROM_SELF_CENTER_OR_FRAGMENT = 2
    }
}
