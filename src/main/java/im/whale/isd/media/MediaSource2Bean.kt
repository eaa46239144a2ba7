/*
 * One row of the flat media list: a header carrying a date when itemType is 1, or a media cell
 * with an entity and selection flags when it is 2.
 */
package im.whale.isd.media

import com.chad.library.adapter.base.entity.MultiItemEntity

import im.whale.isd.db.VideoInspectionEntity

data class MediaSource2Bean(
    val date :Long,
    val bean : VideoInspectionEntity?,
    var isSelect :Boolean,
    var isShowSelect :Boolean,
    override val itemType: Int
) : MultiItemEntity
