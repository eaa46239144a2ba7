/*
 * Exception with no message, thrown for request failures that are not API errors.
 */
package im.whale.isd.login.http

class HttpException: Exception()
