/*
 * Holds the method names Android uses when it calls into Flutter to report tracking events.
 */
package im.whale.isd.flutter.method_channel

class ChannelMethod {

    companion object {
        /**
         * android 通知flutter端 数据埋点
         */
        const val TRACK_ANALYTICS =  "nativeUserTrackEvent"
        /**
         * android 通知flutter端 行为埋点
         */
        const val TRACK_DATA =  "nativeUserTrackAction"
    }

}
