/*
 * Gson type token describing SpaceSelectedList for deserialization.
 */
package im.whale.isd.spaceData

import com.google.gson.reflect.TypeToken

internal class SelectedSpaceListToken : TypeToken<SpaceSelectedList>()
