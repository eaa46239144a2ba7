/*
 * Declares two internal string constants whose values equal their names.
 */
package im.whale.isd.common.timer.config

internal const val SPACE_LOADING = "SPACE_LOADING"

internal const val VIDEO_LIST_LOADING = "VIDEO_LIST_LOADING"
