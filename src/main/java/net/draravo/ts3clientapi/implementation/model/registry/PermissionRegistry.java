/*
 * Holds the server groups and channel groups of one server tab in two concurrent sets and exposes
 * them read-only. init does not fill the sets here. It sends the use, servergrouplist and
 * channelgrouplist commands over the event telnet connection. Within this class nothing adds to
 * the sets; the writable sets are handed out by getServerGroupsUnsafe and getChannelGroupsUnsafe.
 * Until something adds to them, both read-only getters return empty views.
 */
package net.draravo.ts3clientapi.implementation.model.registry;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.model.IChannelGroup;
import net.draravo.ts3clientapi.api.model.IServerGroup;
import net.draravo.ts3clientapi.api.model.IServerTab;
import net.draravo.ts3clientapi.api.model.registry.IPermissionRegistry;
import net.draravo.ts3clientapi.implementation.TS3ClientAsyncAPI;
import net.draravo.ts3clientapi.implementation.command.server.Use;
import net.draravo.ts3clientapi.implementation.telnet.TelnetController;

public class PermissionRegistry implements IPermissionRegistry {

    private final ITS3ClientAsyncAPI asyncAPI;
    private final IServerTab iServerTab;

    private final Set<IServerGroup> iServerGroups;
    private final Set<IChannelGroup> iChannelGroups;

    public PermissionRegistry(ITS3ClientAsyncAPI asyncAPI, IServerTab iServerTab) {
        this.iServerGroups = ConcurrentHashMap.newKeySet();
        this.iChannelGroups = ConcurrentHashMap.newKeySet();
        this.asyncAPI = asyncAPI;
        this.iServerTab = iServerTab;
    }

    @Override
    public Set<IServerGroup> getServerGroups() {
        // Unmodifiable view of the live set, so groups added later also appear through a view
        // returned earlier.
        return Collections.unmodifiableSet(this.iServerGroups);
    }

    @Override
    public Set<IChannelGroup> getChannelGroups() {
        return Collections.unmodifiableSet(this.iChannelGroups);
    }

    @Override
    public void init() {
        // use selects this tab on the event connection before the sends, because sendUnsafeSync
        // takes no tab id, unlike executeCommandSync. The groups come back as notifications.
        TelnetController eventTelnetController = ((TS3ClientAsyncAPI) this.asyncAPI.getUnsafe()).getEventTelnetController();
        eventTelnetController.sendUnsafeSync(new Use(iServerTab.getID()).getCommandLine());
        eventTelnetController.sendUnsafeSync("servergrouplist");
        eventTelnetController.sendUnsafeSync("channelgrouplist");
    }

    public Set<IServerGroup> getServerGroupsUnsafe() {
        // Returns the backing set itself; anything added through it is what getServerGroups later
        // shows.
        return this.iServerGroups;
    }

    public Set<IChannelGroup> getChannelGroupsUnsafe() {
        // Returns the backing set itself; anything added through it is what getChannelGroups later
        // shows.
        return this.iChannelGroups;
    }
}
