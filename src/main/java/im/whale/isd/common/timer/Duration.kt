/*
 * Wraps a millisecond count and prints it with an "ms" suffix.
 */
package im.whale.isd.common.timer

class Duration(val milliseconds: Long) {
    override fun toString() = "$milliseconds ms"
}
