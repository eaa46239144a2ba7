/*
 * Gson type token describing a list of ShopDetail.ShopBean for deserialization.
 */
package im.whale.isd.spaceData

import com.google.gson.reflect.TypeToken
import im.whale.isd.mine.bean.ShopDetail

internal class CompanySpaceBeanListToken : TypeToken<ArrayList<ShopDetail.ShopBean>>()
