package im.whale.isd.login.http.base

/**
 * 登录相关网络接口父 interface
 */
interface WhaleLoginBaseApi {
}
