/*
 * Wraps DustMessageManager.ingestDustMessages as an (IDustMessage) -> Unit function object that
 * forwards each message unchanged.
 */
package com.braze.managers

import com.braze.models.dust.IDustMessage

internal class IngestDustMessagesReference(private val dustMessageManager: DustMessageManager) :
    (IDustMessage) -> Unit {
    override fun invoke(dustMessage: IDustMessage) {
        dustMessageManager.ingestDustMessages(dustMessage)
    }
}
