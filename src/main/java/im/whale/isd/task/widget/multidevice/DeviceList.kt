/*
 * Declares an empty DeviceList class with no members, state or behavior.
 */
package im.whale.isd.task.widget.multidevice

class DeviceList
