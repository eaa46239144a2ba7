/*
 * Captures the generic type List<Map<String?, Any?>?>? as a Gson TypeToken at runtime.
 */
package im.whale.isd.customerService.ui.activity

import com.google.gson.reflect.TypeToken

internal class OnResultListType : TypeToken<List<Map<String?, Any?>?>?>()
