/*
 * Passes WhaleHotfixApplication the delegate's fully qualified class name as a string.
 */
package im.whale.isd

import im.whale.hotfix.WhaleHotfixApplication

open class HotfixApplication : WhaleHotfixApplication("im.whale.isd.HotfixApplicationLike")
