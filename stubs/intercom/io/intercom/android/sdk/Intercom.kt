/*
 * Stand-in for the Intercom chat messenger, a hosted customer-chat service that needs the
 * provider's keys and servers. It keeps only what the app calls: opening the messenger and the
 * unread conversation count with its listeners. The count changes only through a test's call
 * to setUnreadConversationCount.
 */
package io.intercom.android.sdk

fun interface UnreadConversationCountListener {
    fun onCountUpdate(count: Int)
}

class Intercom private constructor() {
    private val listeners = mutableListOf<UnreadConversationCountListener>()

    var unreadConversationCount = 0
        private set

    var isMessengerOpen = false
        private set

    fun displayMessenger() {
        // Only sets a flag; Intercom's SDK opens the messenger screen here.
        isMessengerOpen = true
    }

    fun addUnreadConversationCountListener(listener: UnreadConversationCountListener) {
        listeners.add(listener)
    }

    fun removeUnreadConversationCountListener(listener: UnreadConversationCountListener) {
        listeners.remove(listener)
    }

    fun setUnreadConversationCount(count: Int) {
        unreadConversationCount = count
        listeners.toList().forEach { it.onCountUpdate(count) }
    }

    companion object {
        private val client = Intercom()

        @JvmStatic
        fun client() = client
    }
}
