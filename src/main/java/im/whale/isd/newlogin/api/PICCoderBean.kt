/*
 * Holds the id and image string returned by PICCoder.genCaptcha.
 */
package im.whale.isd.newlogin.api

data class PICCoderBean(
    val id: Int,
    val image: String,
)
