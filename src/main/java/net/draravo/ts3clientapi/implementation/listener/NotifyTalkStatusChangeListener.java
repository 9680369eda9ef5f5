/*
 * Records whether a client is talking from a talk status event. Events with no resolved tab or no
 * resolved client are ignored.
 */
package net.draravo.ts3clientapi.implementation.listener;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.event.ITS3ClientNotifyListener;
import net.draravo.ts3clientapi.implementation.event.NotifyTalkStatusChange;
import net.draravo.ts3clientapi.implementation.model.Client;

public class NotifyTalkStatusChangeListener implements ITS3ClientNotifyListener<NotifyTalkStatusChange> {

    @Override
    public void handle(ITS3ClientAsyncAPI clientAPI, NotifyTalkStatusChange event) {
        if(event.getServerTab() != null){
            // The status is passed straight to setTalking with no conversion.
            if(event.getClient() != null){
                ((Client)event.getClient().getUnsafe()).setTalking(event.getStatus());
            }
        }
    }
}
