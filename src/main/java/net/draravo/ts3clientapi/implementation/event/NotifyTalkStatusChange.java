/*
 * Holds the handler id, a whisper flag, the client id and the status from one notification. It
 * gets the tab from the async API and the client from that tab's registry. The client is null when
 * no tab is found.
 */
package net.draravo.ts3clientapi.implementation.event;

import net.draravo.ts3clientapi.api.event.EventParameter;
import net.draravo.ts3clientapi.api.event.TS3ClientNotifyEvent;
import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.api.model.IServerTab;

public class NotifyTalkStatusChange extends TS3ClientNotifyEvent {

    @EventParameter("schandlerid")
    private int schandlerId;

    /**
     * The only boolean field among these events; it comes from key isreceivedwhisper and defaults
     * to false.
     */
    @EventParameter("isreceivedwhisper")
    private boolean receiveWhisper;

    @EventParameter("clid")
    private int clientId;

    /**
     * No key is given, so by the convention noted in the text-message event the field name status
     * is the key.
     */
    @EventParameter
    private int status;

    public NotifyTalkStatusChange() {
    }

    public IServerTab getServerTab(){
        return this.getAsyncAPI().getServerTab(this.schandlerId);
    }

    /**
     * Fetches the tab once for the null check and again for the lookup of clientId.
     */
    public IClient getClient(){
        if(this.getServerTab() == null){
            return null;
        }

        return this.getServerTab().getClientRegistry().getClientByID(this.clientId);
    }

    public int getSchandlerId() {
        return schandlerId;
    }

    public boolean isReceiveWhisper() {
        return receiveWhisper;
    }

    public int getClientId() {
        return clientId;
    }

    public int getStatus() {
        return status;
    }
}
