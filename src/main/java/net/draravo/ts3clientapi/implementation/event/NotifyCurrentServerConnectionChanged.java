/*
 * Carries only a handler id. getSelectedTab turns it into a tab by asking the async API, with no
 * caching between calls.
 */
package net.draravo.ts3clientapi.implementation.event;

import net.draravo.ts3clientapi.api.event.EventParameter;
import net.draravo.ts3clientapi.api.event.TS3ClientNotifyEvent;
import net.draravo.ts3clientapi.api.model.IServerTab;

public class NotifyCurrentServerConnectionChanged extends TS3ClientNotifyEvent {
    
    @EventParameter("schandlerid")
    private int schandlerId;

    public NotifyCurrentServerConnectionChanged() {
    }

    public IServerTab getSelectedTab(){
        return this.getAsyncAPI().getServerTab(this.schandlerId);
    }
    
    public int getSchandlerId() {
        return schandlerId;
    }
}
