/*
 * Stores the handler id, the two channel ids, the client id and the reason of one notification,
 * each tied to its key by @EventParameter. getServerTab gets the tab for schandlerId from the
 * async API. getClient uses that tab to look up clientId in its client registry and returns null
 * when there is no tab.
 */
package net.draravo.ts3clientapi.implementation.event;

import net.draravo.ts3clientapi.api.event.EventParameter;
import net.draravo.ts3clientapi.api.event.TS3ClientNotifyEvent;
import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.api.model.IServerTab;

public class NotifyClientLeftView extends TS3ClientNotifyEvent {
    
    @EventParameter("schandlerid")
    private int schandlerId;
    
    @EventParameter("cfid")
    private int fromChannelId;
    
    @EventParameter("ctid")
    private int channelId;
    
    @EventParameter("clid")
    private int clientId;
    
    @EventParameter("reasonid")
    private int reasonId;
    
    /**
     * The only String field here: it stays null if never assigned, while the int fields default to
     * 0.
     */
    @EventParameter("reasonmsg")
    private String reasonMsg;

    public NotifyClientLeftView() {
    }

    /**
     * A new lookup on each call, so getClient makes two of them.
     */
    public IServerTab getServerTab(){
        return this.getAsyncAPI().getServerTab(this.schandlerId);
    }

    public IClient getClient(){
        if(this.getServerTab() == null){
            return null;
        }

        return this.getServerTab().getClientRegistry().getClientByID(this.clientId);
    }
    
    public int getSchandlerId() {
        return schandlerId;
    }

    
    public int getFromChannelId() {
        return fromChannelId;
    }

    
    public int getChannelId() {
        return channelId;
    }

    
    public int getClientId() {
        return clientId;
    }

    
    public int getReasonId() {
        return reasonId;
    }

    
    public String getReasonMsg() {
        return reasonMsg;
    }
}
