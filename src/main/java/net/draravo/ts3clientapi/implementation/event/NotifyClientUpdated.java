/*
 * Holds the handler id, the client id and some client properties, namely the mute and hardware
 * values, icon, nickname and description. @EventParameter binds each to a key. getServerTab gets
 * the tab for schandlerId from the async API. getClient looks up clientId in that tab's client
 * registry and returns null when there is no tab. The class never assigns its fields itself.
 */
package net.draravo.ts3clientapi.implementation.event;

import net.draravo.ts3clientapi.api.event.EventParameter;
import net.draravo.ts3clientapi.api.event.TS3ClientNotifyEvent;
import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.api.model.IServerTab;

public class NotifyClientUpdated extends TS3ClientNotifyEvent {
    
    @EventParameter("schandlerid")
    private int schandlerId;
    
    @EventParameter("clid")
    private int clientId;
    
    /**
     * The mute and hardware values are raw ints; this class does not turn them into booleans.
     */
    @EventParameter("client_input_muted")
    private int clientInputMuted;
    
    @EventParameter("client_output_muted")
    private int clientOutputMuted;
    
    @EventParameter("client_input_hardware")
    private int clientInputHardware;
    
    @EventParameter("client_output_hardware")
    private int clientOutputHardware;
    
    /**
     * The icon id is text here, as in the enter view event.
     */
    @EventParameter("client_icon_id")
    private String iconId;
    
    @EventParameter("client_nickname")
    private String clientNickName;
    
    @EventParameter("client_description")
    private String description;

    /**
     * Ints start at 0 and Strings at null, so a field that is never assigned reads back as 0 or
     * null.
     */
    public NotifyClientUpdated() {
    }

    public IServerTab getServerTab(){
        return this.getAsyncAPI().getServerTab(this.schandlerId);
    }

    /**
     * Fetches the tab twice, once for the null check and once for the registry lookup.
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

    
    public int getClientId() {
        return clientId;
    }

    
    public int getClientInputMuted() {
        return clientInputMuted;
    }

    
    public int getClientOutputMuted() {
        return clientOutputMuted;
    }

    
    public int getClientInputHardware() {
        return clientInputHardware;
    }

    public int getClientOutputHardware() {
        return clientOutputHardware;
    }

    
    public String getIconId() {
        return iconId;
    }

    
    public String getClientNickName() {
        return clientNickName;
    }

    
    public String getDescription() {
        return description;
    }
}
