/*
 * Removes a client from its server tab's registry when the client leaves view, matching on client
 * id.
 */
package net.draravo.ts3clientapi.implementation.listener;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.event.ITS3ClientNotifyListener;
import net.draravo.ts3clientapi.implementation.event.NotifyClientLeftView;
import net.draravo.ts3clientapi.implementation.model.registry.ClientRegistry;

public class NotifyClientLeftViewListener implements ITS3ClientNotifyListener<NotifyClientLeftView> {

    @Override
    public void handle(ITS3ClientAsyncAPI clientAPI, NotifyClientLeftView event) {
        if(event.getServerTab() != null){
            // Every entry with the matching id is removed, so duplicates all go. An id not present
            // changes nothing, and an event with no tab is ignored.
            event.getServerTab().getClientRegistry().getClients().stream().filter(iClient -> iClient.getClientID() == event.getClientId()).forEach(((ClientRegistry)event.getServerTab().getClientRegistry().getUnsafe()).getClientsUnsafe()::remove);
        }
    }
}
