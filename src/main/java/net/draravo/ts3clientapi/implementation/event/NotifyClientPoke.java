/*
 * Carries the handler id, message and invoker id of one notification, with getters only and no tab
 * or client lookup.
 */
package net.draravo.ts3clientapi.implementation.event;

import net.draravo.ts3clientapi.api.event.EventParameter;
import net.draravo.ts3clientapi.api.event.TS3ClientNotifyEvent;

public class NotifyClientPoke extends TS3ClientNotifyEvent {
    
    @EventParameter("schandlerid")
    private int schandlerId;
    
    /**
     * No key is given; by the convention noted in the text-message event, the field name msg is
     * the key.
     */
    @EventParameter
    private String msg;
    
    /**
     * The invoker id is a String here but an int in the text-message event.
     */
    @EventParameter("invokerid")
    private String invokerId;

    public NotifyClientPoke() {
    }
    
    public int getSchandlerId() {
        return schandlerId;
    }

    
    public String getMsg() {
        return msg;
    }

    
    public String getInvokerId() {
        return invokerId;
    }
}
