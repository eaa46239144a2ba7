/*
 * Lookup body; Gson serializes the property names app and key unchanged.
 */
package im.whale.isd.workbench.model

data class H5AddressRequest(val app: String, val key: String)
