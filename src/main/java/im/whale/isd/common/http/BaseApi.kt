package im.whale.isd.common.http

/**
 * Marks the app's Retrofit service interfaces.
 */
interface BaseApi
