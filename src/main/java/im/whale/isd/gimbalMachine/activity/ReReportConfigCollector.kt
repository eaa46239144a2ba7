/*
 * Receives each successful config re-report result and ignores it, so emitting has no side
 * effects.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.api.EmptyResponse

import kotlinx.coroutines.flow.FlowCollector

class ReReportConfigCollector :FlowCollector<EmptyResponse>{
    override suspend fun emit(value: EmptyResponse) {

    }
}
