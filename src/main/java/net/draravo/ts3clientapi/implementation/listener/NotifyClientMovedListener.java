/*
 * Updates a known client's stored channel id when it moves. Its other fields stay as they are.
 */
package net.draravo.ts3clientapi.implementation.listener;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.event.ITS3ClientNotifyListener;
import net.draravo.ts3clientapi.implementation.event.NotifyClientMoved;
import net.draravo.ts3clientapi.implementation.model.Client;

public class NotifyClientMovedListener implements ITS3ClientNotifyListener<NotifyClientMoved> {

    @Override
    public void handle(ITS3ClientAsyncAPI clientAPI, NotifyClientMoved event) {
        if(event.getClient() == null){
            // A move of a client the event cannot resolve is dropped, so it never reaches the
            // registry.
            return;
        }

        ((Client)event.getClient().getUnsafe()).setChannelId(event.getChannelId());
    }
}
