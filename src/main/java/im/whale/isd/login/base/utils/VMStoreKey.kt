/*
 * Exposes one compile-time string constant, COMPANY_STORE, through a companion object.
 */
package im.whale.isd.login.base.utils

class VMStoreKey {
    companion object {
        const val COMPANY_STORE = "COMPANY_STORE"
    }
}
