/*
 * Holds one record id string; its JSON key is the property name.
 */
package im.whale.isd.customerService.bean

data class CreateServiceResponse(
    val recordId:String = ""
)
