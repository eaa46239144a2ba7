/*
 * Holds a draft's description text together with its attached file list.
 */
package im.whale.isd.task.immersive.bean

data class ImmersivePartDraft(
    val des: String,
    val fileList: List<ImmersionTaskBean.FileInfo>
)
