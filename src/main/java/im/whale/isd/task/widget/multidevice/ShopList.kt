/*
 * Declares ShopList, an empty class with no fields or methods.
 */
package im.whale.isd.task.widget.multidevice

class ShopList {
}
