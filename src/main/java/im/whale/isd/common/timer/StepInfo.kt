/*
 * Pairs a step name with the elapsed time recorded for it.
 */
package im.whale.isd.common.timer

data class StepInfo(val name: String, val duration: Duration)
