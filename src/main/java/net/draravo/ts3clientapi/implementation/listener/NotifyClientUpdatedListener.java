/*
 * Applies a partial update to a registered Client. Each of six properties is written only when the
 * event carries it, and the rest keep their current values.
 */
package net.draravo.ts3clientapi.implementation.listener;

import java.util.concurrent.atomic.AtomicReference;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.event.ITS3ClientNotifyListener;
import net.draravo.ts3clientapi.implementation.event.NotifyClientUpdated;
import net.draravo.ts3clientapi.implementation.model.Client;

public class NotifyClientUpdatedListener implements ITS3ClientNotifyListener<NotifyClientUpdated> {

    @Override
    public void handle(ITS3ClientAsyncAPI clientAPI, NotifyClientUpdated event) {

        if(event.getClient() == null){
            return;
        }

        // getUnsafe gives the mutable Client behind the event's client, and the null check below
        // guards that result as well.
        Client clientByID = (Client)event.getClient().getUnsafe();

        // -1 and empty values mean the property was not part of this update
        if(clientByID != null) {
            // A flag becomes true only for 1. Any other value except -1 sets it false, so input
            // hardware 0 sets false and -1 leaves it unchanged.
            if(event.getClientInputHardware() != -1) clientByID.setInputHardware(event.getClientInputHardware() == 1);
            if(event.getClientOutputHardware() != -1) clientByID.setOutputHardware(event.getClientOutputHardware() == 1);
            if(!event.getIconId().isEmpty()) clientByID.setIconId(event.getIconId());
            if(event.getClientInputMuted() != -1) clientByID.setInputMuted(event.getClientInputMuted() == 1);
            if(event.getClientOutputMuted() != -1) clientByID.setOutputMuted(event.getClientOutputMuted() == 1);
            // An empty nickname leaves the stored name unchanged, so a name cannot be cleared
            // through this path.
            if(!event.getClientNickName().isEmpty()) clientByID.setName(event.getClientNickName());
        }
    }

    AtomicReference<Integer> count = new AtomicReference<>();
}
