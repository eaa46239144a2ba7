/*
 * Carries the generic List<OrganizeBean> type so that Gson can parse organization lists.
 */
package im.whale.isd.web.jsbridge

import com.google.gson.reflect.TypeToken
import im.whale.isd.mine.bean.OrganizeBean

class OrganizeListTypeToken : TypeToken<List<OrganizeBean>>()
