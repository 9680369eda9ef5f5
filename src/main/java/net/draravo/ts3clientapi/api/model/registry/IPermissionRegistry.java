package net.draravo.ts3clientapi.api.model.registry;

import java.util.Set;

import net.draravo.ts3clientapi.api.model.IChannelGroup;
import net.draravo.ts3clientapi.api.model.IServerGroup;

/**
 * Registry of the server groups and channel groups known to the user.
 */
public interface IPermissionRegistry extends IRegistry {

    /**
     * Get all IServerGroups that the user knows
     *
     * @return return server group objects
     */
    Set<IServerGroup> getServerGroups();

    /**
     * Get all IChannelGroups that the user knows
     *
     * @return return channel group objects
     */
    Set<IChannelGroup> getChannelGroups();

}
