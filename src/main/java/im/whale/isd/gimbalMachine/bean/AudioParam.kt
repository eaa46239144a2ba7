/*
 * Mutable input and output volume integers, each zero by default.
 */
package im.whale.isd.gimbalMachine.bean

data class AudioParam(
    var inputVolume: Int = 0,
    var outputVolume: Int = 0
)
