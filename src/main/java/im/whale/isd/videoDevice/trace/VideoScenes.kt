/*
 * Marker interface that adds no members to BaseScenes.
 */
package im.whale.isd.videoDevice.trace

import im.whale.isd.common.trace.BaseScenes

interface VideoScenes : BaseScenes {
}
