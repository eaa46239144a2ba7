package im.whale.isd.workbench.model

import com.google.gson.annotations.SerializedName

/**
 * A site variable's value: the address of an H5 app (customer service, chat).
 */
data class ResponseH5Address(@SerializedName("value") val value: String)
