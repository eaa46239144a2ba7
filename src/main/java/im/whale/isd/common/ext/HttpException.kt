/*
 * A message-less exception that the request flows throw for HTTP and transport failures.
 */
package im.whale.isd.common.ext

class HttpException : Exception() {
}
