/*
 * Declares an empty class with no members, state or behavior.
 */
package im.whale.isd.main.engine.request

class NewCustomerSwitch
