/*
 * Prints a senior-info failure's stack trace to standard error.
 */
package im.whale.isd.gimbalMachine.activity

fun printSeniorInfoError(e: Throwable) {
    e.printStackTrace()
}
