package im.whale.isd.workbench.model

import com.google.gson.annotations.SerializedName

/**
 * h5 app 问题反馈
 */
data class H5AppFeedbackRequest(
    @SerializedName("problem_types")
    val problemTypes: String,
    @SerializedName("problem_description")
    val problemDescription: String,
    @SerializedName("accessory")
    val accessory:List<String>,
    @SerializedName("module_name")
    val moduleName:String,
    @SerializedName("data_source")
    val dataSource:String
)
