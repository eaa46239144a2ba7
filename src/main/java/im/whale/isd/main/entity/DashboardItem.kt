/*
 * Holds one dashboard item's fields, mapped from JSON by Gson.
 */
package im.whale.isd.main.entity

import com.google.gson.annotations.SerializedName

data class DashboardItem(
	val id: String,
	val name: String,
	val icon: String,
	val source: Int,
	@SerializedName("has_demo")
	val hasDemo: Boolean?
)
