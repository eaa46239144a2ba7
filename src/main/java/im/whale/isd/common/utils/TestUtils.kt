/*
 * Raises a crash or blocks the calling thread for thirty seconds.
 */
package im.whale.isd.common.utils

object TestUtils {

    fun mockCrash() {
        throw RuntimeException("mock crash")
    }

    @Throws(InterruptedException::class)
    fun mockAnr() {
        Thread.sleep(30000)
    }
}
