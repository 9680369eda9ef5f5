package net.draravo.ts3clientapi.implementation.listener;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.event.ITS3ClientNotifyListener;
import net.draravo.ts3clientapi.implementation.event.NotifyServerGroupList;
import net.draravo.ts3clientapi.implementation.model.group.ServerGroup;
import net.draravo.ts3clientapi.implementation.model.registry.PermissionRegistry;

/**
 * Adds the announced server group to the tab of the event's handler only.
 */
public class NotifyServerGroupListListener implements ITS3ClientNotifyListener<NotifyServerGroupList> {

    @Override
    public void handle(ITS3ClientAsyncAPI clientAPI, NotifyServerGroupList event) {
        clientAPI.getServerTabs().stream().filter(iServerTab -> iServerTab.getID() == event.getSchandlerId()).forEach(iServerTab -> {
            PermissionRegistry permissionRegistry = (PermissionRegistry) iServerTab.getPermissionRegistry().getUnsafe();
            // Skips tabs that already hold a group with this id, so repeated notifications add no
            // duplicates.
            if(permissionRegistry.getServerGroupsUnsafe().stream().noneMatch(iServerGroup -> iServerGroup.getID() == event.getServerGroupId())){
                // The group is built for this tab from the event's group id, name, type, icon and
                // save flag.
                permissionRegistry.getServerGroupsUnsafe().add(new ServerGroup(iServerTab, event.getServerGroupId(), event.getServerGroupName(), event.getServerGroupType(), event.getServerGroupIconId(), event.getServerGroupSaveDb()));
            }
        });
    }
}
