/*
 * Template creation returns a cold flow that emits 1L once per collection and ignores its request,
 * and addMaterial does nothing.
 */
package im.whale.isd.cms.domain

import im.whale.isd.cms.model.CreateTemplateRequest

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CmsProgramEditUsecase {

    suspend fun createTemplateStructs(
        request: CreateTemplateRequest
    ): Flow<Long> = flow<Long> {
        emit(
            1L
        )
    }

    fun addMaterial() {

    }
}
