/*
 * Lists the two screen orientations, each carrying an integer code.
 */
package im.whale.isd.cms.viewmodel

enum class ScreenOrientation(val value: Int) {
    LANDSCAPE(1),
    PORTRAIT(2)
}
