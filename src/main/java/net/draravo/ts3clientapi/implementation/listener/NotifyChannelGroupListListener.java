package net.draravo.ts3clientapi.implementation.listener;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.event.ITS3ClientNotifyListener;
import net.draravo.ts3clientapi.implementation.event.NotifyChannelGroupList;
import net.draravo.ts3clientapi.implementation.model.group.ChannelGroup;
import net.draravo.ts3clientapi.implementation.model.registry.PermissionRegistry;

/**
 * Adds the announced channel group to the tab of the event's handler only, as
 * NotifyServerGroupListListener does for server groups.
 */
public class NotifyChannelGroupListListener implements ITS3ClientNotifyListener<NotifyChannelGroupList> {

    @Override
    public void handle(ITS3ClientAsyncAPI clientAPI, NotifyChannelGroupList event) {
        // Only the tab whose id equals the event's handler id is touched; an unknown handler id
        // adds nothing.
        clientAPI.getServerTabs().stream().filter(iServerTab -> iServerTab.getID() == event.getSchandlerId()).forEach(iServerTab -> {
            // The cast expects a PermissionRegistry behind getUnsafe; any other type throws
            // ClassCastException.
            PermissionRegistry permissionRegistry = (PermissionRegistry) iServerTab.getPermissionRegistry().getUnsafe();
            // Skips tabs that already hold a group with this id.
            if(permissionRegistry.getChannelGroupsUnsafe().stream().noneMatch(iChannelGroup -> iChannelGroup.getID() == event.getChannelGroupId())){
                // Only the id and name are kept; the type, icon and savedb values are dropped.
                permissionRegistry.getChannelGroupsUnsafe().add(new ChannelGroup(event.getChannelGroupId(), event.getChannelGroupName()));
            }
        });
    }
}
