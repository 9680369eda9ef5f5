/*
 * Follows a switch of the active server connection. A tab for the event's handler id is created
 * when none is found, and then it becomes the API's selected tab.
 */
package net.draravo.ts3clientapi.implementation.listener;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.event.ITS3ClientNotifyListener;
import net.draravo.ts3clientapi.implementation.TS3ClientAsyncAPI;
import net.draravo.ts3clientapi.implementation.event.NotifyCurrentServerConnectionChanged;
import net.draravo.ts3clientapi.implementation.model.ServerTab;

public class NotifyCurrentServerConnectionChangedListener implements ITS3ClientNotifyListener<NotifyCurrentServerConnectionChanged> {

    @Override
    public void handle(ITS3ClientAsyncAPI clientAPI, NotifyCurrentServerConnectionChanged event) {
        // The created tab is not initialised here. NotifyConnectStatusChangeListener calls init
        // when connection_established arrives.
        if(event.getSelectedTab() == null){
            ((TS3ClientAsyncAPI) clientAPI.getUnsafe()).getServerTabsUnsafe().add(new ServerTab(clientAPI, event.getSchandlerId()));
        }

        // Looked up again, so a tab added just above is selected too.
        clientAPI.setSelectedTab(event.getSelectedTab());
    }
}
