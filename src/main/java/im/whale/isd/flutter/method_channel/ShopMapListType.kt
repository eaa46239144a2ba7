/*
 * Gson type token for a list of string-keyed maps, which ShopListTotalResultCallback uses to read
 * shop JSON back as plain maps.
 */
package im.whale.isd.flutter.method_channel

import com.google.gson.reflect.TypeToken

class ShopMapListType : TypeToken<List<Map<String?, Any?>?>?>()
