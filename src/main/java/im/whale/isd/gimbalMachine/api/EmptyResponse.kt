/*
 * A memberless class, used as the payload type for calls that return no data.
 */
package im.whale.isd.gimbalMachine.api

class EmptyResponse
