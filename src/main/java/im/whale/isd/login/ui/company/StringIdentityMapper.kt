/*
 * Maps a string to itself, so string options display unchanged.
 */
package im.whale.isd.login.ui.company

object StringIdentityMapper : (String) -> String {
    override fun invoke(str: String): String = str
}
