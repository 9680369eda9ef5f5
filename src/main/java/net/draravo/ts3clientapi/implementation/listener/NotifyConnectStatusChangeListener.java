/*
 * Tracks server tabs as connection status changes. A tab for the event's handler id is created
 * when none is found, and once the status is connection_established that tab is initialised.
 */
package net.draravo.ts3clientapi.implementation.listener;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.event.ITS3ClientNotifyListener;
import net.draravo.ts3clientapi.implementation.TS3ClientAsyncAPI;
import net.draravo.ts3clientapi.implementation.event.NotifyConnectStatusChange;
import net.draravo.ts3clientapi.implementation.model.ServerTab;

public class NotifyConnectStatusChangeListener implements ITS3ClientNotifyListener<NotifyConnectStatusChange> {

    @Override
    public void handle(ITS3ClientAsyncAPI clientAPI, NotifyConnectStatusChange event) {
        // A missing tab is created for any status, not only connection_established.
        if(event.getSelectedTab() == null){
            ((TS3ClientAsyncAPI) clientAPI.getUnsafe()).getServerTabsUnsafe().add(new ServerTab(clientAPI, event.getSchandlerId()));
        }

       // getSelectedTab looks the tab up again, so it also finds a tab added just above.
       if(event.getStatus().equals("connection_established")){
            // init runs on every connection_established event, including for tabs that already
            // existed.
            event.getSelectedTab().init();
       }
    }
}
