/*
 * Holds a handler id, a target channel id, a reason and a client id, each keyed by
 * @EventParameter. It gets the tab from the async API and the client from that tab's registry.
 */
package net.draravo.ts3clientapi.implementation.event;

import net.draravo.ts3clientapi.api.event.EventParameter;
import net.draravo.ts3clientapi.api.event.TS3ClientNotifyEvent;
import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.api.model.IServerTab;

public class NotifyClientMoved extends TS3ClientNotifyEvent {

    @EventParameter("schandlerid")
    private int schandlerId;

    @EventParameter("ctid")
    private int channelId;

    /**
     * Unlike the enter and left view events, reasonid is held as a String here, so getReasonId
     * returns text.
     */
    @EventParameter("reasonid")
    private String reasonId;

    @EventParameter("clid")
    private int clientId;

    public NotifyClientMoved() {
    }

    /**
     * Null when getServerTab yields null; otherwise the registry's result for clientId.
     */
    public IClient getClient(){
        if(this.getServerTab() == null){
            return null;
        }

        return this.getServerTab().getClientRegistry().getClientByID(this.clientId);
    }

    public IServerTab getServerTab(){
        return this.getAsyncAPI().getServerTab(this.schandlerId);
    }

    public int getSchandlerId() {
        return schandlerId;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getReasonId() {
        return reasonId;
    }

    public int getClientId() {
        return clientId;
    }
}
