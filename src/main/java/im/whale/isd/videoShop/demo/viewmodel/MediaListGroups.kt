/*
 * Maps a media list response to media groups, giving null when the response carries no
 * mediaEntityData.
 */
package im.whale.isd.videoShop.demo.viewmodel

import im.whale.isd.media.asMediaGroupMediaEntityData
import im.whale.isd.videoShop.api.entitys.MediaGroup
import im.whale.isd.videoShop.engine.response.MediaListResponse

fun mediaGroups(res: MediaListResponse): List<MediaGroup>? {
    return res.mediaEntityData?.asMediaGroupMediaEntityData()
}
