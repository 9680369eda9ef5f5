/*
 * Holds a handler id and a status string from one notification. getSelectedTab turns the handler
 * id into a tab through the async API.
 */
package net.draravo.ts3clientapi.implementation.event;

import net.draravo.ts3clientapi.api.event.EventParameter;
import net.draravo.ts3clientapi.api.event.TS3ClientNotifyEvent;
import net.draravo.ts3clientapi.api.model.IServerTab;

public class NotifyConnectStatusChange extends TS3ClientNotifyEvent {
    
    @EventParameter("schandlerid")
    private int schandlerId;
    
    /**
     * The status is kept as raw text and is not parsed here.
     */
    @EventParameter("status")
    private String status;

    public NotifyConnectStatusChange() {
    }

    public IServerTab getSelectedTab(){
        return this.getAsyncAPI().getServerTab(this.schandlerId);
    }
    
    public int getSchandlerId() {
        return schandlerId;
    }

    
    public String getStatus() {
        return status;
    }
    
}
