package com.netflix.cl

import com.netflix.cl.model.context.CLContext
import com.netflix.cl.model.event.Event
import com.netflix.cl.model.event.session.Session
import com.netflix.cl.model.event.session.SessionCanceled
import com.netflix.cl.model.event.session.SessionEnded
import com.netflix.cl.model.event.session.SessionStarted
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The CL logger. It keeps the current contexts (at most one of each class) and the open sessions,
 * and builds each logged event with the contexts current at that moment and the ids of the open
 * sessions. Built events go to the platform given to start(); those logged before start() wait
 * for it.
 */
object Logger {
    private var platform: Platform? = null
    private val contexts = LinkedHashMap<Class<out CLContext>, CLContext>()
    private val sessions = LinkedHashMap<Long, Session>()
    private val waiting = ArrayList<JSONObject>()
    private var lastSessionId = 0L

    @Synchronized
    fun start(platform: Platform) {
        this.platform = platform
        waiting.forEach(platform::send)
        waiting.clear()
    }

    /**
     * Makes the context current, in place of the current one of its class.
     */
    @Synchronized
    fun addContext(context: CLContext) {
        contexts[context.javaClass] = context
    }

    @Synchronized
    fun removeExclusiveContext(contextClass: Class<out CLContext>) {
        contexts.remove(contextClass)
    }

    @Synchronized
    fun logEvent(event: Event) {
        deliver(event, null)
    }

    /**
     * Opens the session and returns its id. An exclusive session first ends the open ones of its
     * class.
     */
    @Synchronized
    fun startSession(session: Session): Long {
        if (session.isExclusive) {
            endSessions(session.javaClass)
        }
        val id = ++lastSessionId
        sessions[id] = session
        deliver(SessionStarted(session), id)
        return id
    }

    @Synchronized
    fun endSession(sessionId: Long) {
        sessions[sessionId]?.let { endSession(SessionEnded(it)) }
    }

    /**
     * Ends the open session the event names, logging the event; a session not open is ignored.
     */
    @Synchronized
    fun endSession(ended: SessionEnded) {
        val id = sessions.entries.firstOrNull { it.value === ended.session }?.key ?: return
        sessions.remove(id)
        deliver(ended, id)
    }

    @Synchronized
    fun cancelSession(sessionId: Long) {
        sessions.remove(sessionId)?.let { deliver(SessionCanceled(it), sessionId) }
    }

    @Synchronized
    fun endSessions(sessionClass: Class<out Session>) {
        sessions.values.filter { it.javaClass == sessionClass }.forEach { endSession(SessionEnded(it)) }
    }

    @Synchronized
    fun flush() {
        platform?.flush()
    }

    private fun deliver(event: Event, sessionId: Long?) {
        val platform = platform
        val json: JSONObject
        try {
            json = event.toJSONObject()
            json.put("time", platform?.currentTimeInMs ?: System.currentTimeMillis())
            json.putOpt("sessionId", sessionId)
            json.put("context", JSONArray(contexts.values.map { it.toJSONObject() }))
            json.put("sessions", JSONArray(sessions.keys))
        } catch (e: JSONException) {
            platform?.errorReporter?.logHandledException("CL event ${event.javaClass.simpleName} not built", e)
            return
        }
        if (platform == null) waiting.add(json) else platform.send(json)
    }
}
