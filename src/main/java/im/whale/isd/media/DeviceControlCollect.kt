/*
 * Feeds viewModel.showDeviceControl into a DeviceControlCollector for this fragment and never
 * returns normally.
 */
package im.whale.isd.media

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun MediaSourceFragment.deviceControlCollect(): Nothing = viewModel.showDeviceControl
  .collect(DeviceControlCollector(this))
