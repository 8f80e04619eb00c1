/*
 * Routes each incoming message to the single handler registered for its message id, looked up in a
 * HashMap.
 */
package com.h3d.qqx5.framework.callcenter;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.utils.Logger2;

import java.util.HashMap;
import java.util.Map;

public class EventDispatcher2 implements EventDispatcher {

    private Map<Integer, EventHandler> handlers = new HashMap<Integer, EventHandler>();

    @Override
    public void registerHandler(int clsid, EventHandler handler) {
        // Registering a second handler for the same clsid replaces the first.
        handlers.put(clsid, handler);
    }

    @Override
    public void dispatchEvent(Message2 event) {
        Integer clsid = event.getMessageId();
        EventHandler handler = handlers.get(clsid);
        // A message with no registered handler is only logged and goes nowhere else.
        if (handler != null) {
            handler.handleEvent(event);
        } else {
            Logger2.error("event_dispatch", "DispatchEvent msg callback not found. clsid:"
                    + clsid.toString());
        }
    }
}
