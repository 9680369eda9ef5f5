/*
 * Keeps a server tab's client registry in step when a client enters view: entries with the event's
 * client id are dropped and a new Client built from the event's fields is added. Flags arrive as
 * ints and go through getBooleanByInt. Server groups arrive as a comma-separated string that is
 * split and parsed into an int array, so "6,8" gives {6,8} and an empty string gives an empty
 * array. A non-numeric group entry makes Integer.valueOf throw NumberFormatException.
 */
package net.draravo.ts3clientapi.implementation.listener;

import java.util.Arrays;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.event.ITS3ClientNotifyListener;
import net.draravo.ts3clientapi.implementation.event.NotifyClientEnterView;
import net.draravo.ts3clientapi.implementation.model.Client;
import net.draravo.ts3clientapi.implementation.model.registry.ClientRegistry;

public class NotifyClientEnterViewListener implements ITS3ClientNotifyListener<NotifyClientEnterView> {

    /**
     * The add runs for every event with a tab. If the removal takes out the old entry, a client id
     * seen twice ends with one entry holding the latest event's data.
     */
    @Override
    public void handle(ITS3ClientAsyncAPI clientAPI, NotifyClientEnterView event) {
        // Nothing is added when the event's tab is unknown; a client not yet in the registry is
        // added.
        if(event.getServerTab() == null){
            // Nothing is removed either.
            return;
        }

        // Replace any existing entry for this client id with a freshly built client
        event.getServerTab().getClientRegistry().getClients().stream().filter(iClient -> iClient.getClientID() == event.getClientId()).forEach(iClient -> ((ClientRegistry)event.getServerTab().getClientRegistry().getUnsafe()).getClientsUnsafe().remove(iClient));
        ((ClientRegistry)event.getServerTab().getClientRegistry().getUnsafe()).getClientsUnsafe().add(new Client(event.getServerTab(), clientAPI, event.getClientId(), event.getClientDatabaseId(), event.getClientUUID(), event.getClientType(), event.getChannelId(), event.getClientName(), event.getBooleanByInt(event.getClientAway()), event.getClientAwayMessage(), event.getBooleanByInt(event.getClientIsTalker()), event.getBooleanByInt(event.getClientInputMuted()), event.getBooleanByInt(event.getClientOutputMuted()), event.getBooleanByInt(event.getClientInputHardware()), event.getBooleanByInt(event.getClientOutputHardware()), event.getClientTalkPower(), event.getBooleanByInt(event.getClientPrioritySpeaker()), event.getBooleanByInt(event.getClientRecording()), event.getBooleanByInt(event.getClientChannelCommander()), event.getBooleanByInt(event.getClientOutputOnlyMuted()), event.getClientServerGroups().isEmpty() ? new int[0] : Arrays.stream(event.getClientServerGroups().split(",")).mapToInt(Integer::valueOf).toArray(), event.getChannelGroupId(), event.getIconId(), event.getClientCountry()));
    }
}
