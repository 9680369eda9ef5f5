package net.draravo.ts3clientapi.api.model.registry;

import java.util.Set;

import net.draravo.ts3clientapi.api.model.IChannel;
import net.draravo.ts3clientapi.api.model.IServerTab;

/**
 * Registry of the channels of one server tab; getServerTab names the tab whose channels it holds.
 */
public interface IChannelRegistry extends IRegistry {

    /**
     * Get the channel with the provided cid
     *
     * @param cid cid of the channel
     * @return returns the channel or null if not found
     */
    IChannel getChannelByID(int cid);

    /**
     * Get all channels the user knows
     *
     * @return return channel objects
     */
    Set<IChannel> getChannels();

    /**
     * Get the server tab of the channel
     *
     * @return return the tab
     */
    IServerTab getServerTab();

    /**
     * Refreshes the channel set from the client; lookups reflect the state of the last update.
     */
    void update();

}
