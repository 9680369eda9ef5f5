package net.draravo.ts3clientapi.implementation.model.group;

import java.util.Map;

import net.draravo.ts3clientapi.api.model.IChannelGroup;
import net.draravo.ts3clientapi.api.model.IPermission;

/**
 * Holds the id and name of one channel group row as given.
 */
public class ChannelGroup implements IChannelGroup {

    /**
     * ChannelGroup does not override equals, so a set holds two rows with the same id as separate
     * groups. This is why the listener checks ids before adding.
     */
    private final int id;
    private final String name;

    public ChannelGroup(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int getID() {
        return this.id;
    }

    /**
     * Returns null, as for server groups: IPermission declares nothing to build.
     */
    @Override
    public Map<String, IPermission> getPermissions() {
        return null;
    }
}
