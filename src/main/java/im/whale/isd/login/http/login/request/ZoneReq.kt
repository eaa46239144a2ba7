/*
 * Body for queryZone; userName is required and fixed once constructed.
 */
package im.whale.isd.login.http.login.request

data class ZoneReq(val userName: String)
