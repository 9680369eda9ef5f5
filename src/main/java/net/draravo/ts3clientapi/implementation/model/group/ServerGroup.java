package net.draravo.ts3clientapi.implementation.model.group;

import java.util.Map;
import java.util.Set;

import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.api.model.IDatabaseClient;
import net.draravo.ts3clientapi.api.model.IPermission;
import net.draravo.ts3clientapi.api.model.IServerGroup;

/**
 * Holds the values of one server group row as given; type, iconId and savedb stay raw integers and
 * no argument is checked, so a null name is accepted.
 */
public class ServerGroup implements IServerGroup {

    private int id;
    private String name;
    private int type;
    private int iconId;
    private int savedb;

    public ServerGroup(int id, String name, int type, int iconId, int savedb) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.iconId = iconId;
        this.savedb = savedb;
    }

    @Override
    public Set<IDatabaseClient> getDatabaseClients() {
        return null;
    }

    @Override
    public Set<IClient> getOnlineClients() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getID() {
        return 0;
    }

    @Override
    public Map<String, IPermission> getPermissions() {
        return null;
    }

    public int getType() {
        return type;
    }

    public int getIconId() {
        return iconId;
    }

    public int getSavedb() {
        return savedb;
    }

}
