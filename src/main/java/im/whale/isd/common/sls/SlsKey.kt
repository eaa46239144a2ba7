/*
 * Declares one module-internal string constant whose value equals its name.
 */
package im.whale.isd.common.sls

internal const val ACTIVITY_ROUTER = "ActivityRouter"
