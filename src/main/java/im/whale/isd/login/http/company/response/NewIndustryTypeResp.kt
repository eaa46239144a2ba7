/*
 * Reads a list of option groups, each with a key, raw JSON options, a placeholder and a type, and
 * exposes typed views of chosen groups. Every lookup goes through a map from key to group that is
 * built on first use. The string getters convert each option with asString, while the industry
 * getter turns each option into a NewIndustry with Gson. A missing key yields an empty group that
 * carries the requested key instead of null.
 */
package im.whale.isd.login.http.company.response

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NewIndustryTypeResp(
    @SerializedName("data")
    val optionDataList: List<NewTypeInfo<JsonElement>>
) {

    //公司行业
    data class NewIndustry(
        val name: String,
        val id: Int,
        val parent_id: Int
    )

    data class NewTypeInfo<T>(
        val key: String,
        var options: List<T>? = emptyList(),
        var placeholder: String? = "",
        var type: String = ""
    ) : Serializable

    /**
     * Built on first use and never rebuilt afterwards.
     */
    private var optionsMap: Map<String, NewTypeInfo<JsonElement>>? = null

    private fun getOptionMap(): Map<String, NewTypeInfo<JsonElement>> {
        if (optionsMap == null) {
            val map = mutableMapOf<String, NewTypeInfo<JsonElement>>()
            optionDataList.forEach {
                // When two groups share a key, the later one overwrites the earlier.
                map[it.key] = it
            }
            optionsMap = map
        }
        return optionsMap!!
    }

    fun getIndustryOption(): NewTypeInfo<String> {
        return getAsStringOption("industry")
    }

    fun getNewIndustryOption(): NewTypeInfo<NewIndustry> {
        val info = getOptionMap()["new_industry"]
        return if (info == null) {
            NewTypeInfo("new_industry", emptyList(), "", "")
        } else {
            val gson = Gson()
            NewTypeInfo(
                info.key ?: "",
                info.options?.map {
                    // Each element must be an object shaped like NewIndustry, and Gson throws when
                    // an element does not match.
                    gson.fromJson(
                        it,
                        NewIndustry::class.java
                    )
                } ?: emptyList(),
                info.placeholder ?: "",
                info.type ?: ""
            )
        }
    }

    fun getStaffCountOption(): NewTypeInfo<String> {
        return getAsStringOption("staffCount")
    }

    fun getAreaOption(): NewTypeInfo<String> {
        return getAsStringOption("area")
    }

    fun getJobOption(): NewTypeInfo<String> {
        return getAsStringOption("new_job")
    }

    fun getSceneOption(): NewTypeInfo<String> {
        return getAsStringOption("scene")
    }

    private fun getAsStringOption(key: String): NewTypeInfo<String> {
        val info = getOptionMap()[key]
        return if (info == null) {
            NewTypeInfo(key, emptyList(), "", "")
        } else {
            // asString fails on JSON objects, so the groups read here need primitive options.
            NewTypeInfo(
                info.key ?: "",
                info.options?.map { it.asString } ?: emptyList(),
                info.placeholder ?: "",
                info.type ?: ""
            )
        }
    }
}
