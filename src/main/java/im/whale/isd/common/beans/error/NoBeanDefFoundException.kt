/*
 * An Exception subclass that adds nothing beyond its message text.
 */
package im.whale.isd.common.beans.error

class NoBeanDefFoundException(msg: String) : Exception(msg)
