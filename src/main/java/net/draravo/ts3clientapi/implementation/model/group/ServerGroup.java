/*
 * Holds one server group's id, name, type, icon id and savedb value, fixed at construction, and
 * ties the group to the server tab it was listed on. Online membership is not stored here. Each
 * call works it out by scanning that tab's client registry, so the answer follows that registry's
 * last init or update.
 */
package net.draravo.ts3clientapi.implementation.model.group;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.api.model.IDatabaseClient;
import net.draravo.ts3clientapi.api.model.IPermission;
import net.draravo.ts3clientapi.api.model.IServerGroup;
import net.draravo.ts3clientapi.api.model.IServerTab;
import net.draravo.ts3clientapi.implementation.model.Client;

public class ServerGroup implements IServerGroup {

    private final IServerTab iServerTab;
    private int id;
    private String name;
    private int type;
    private int iconId;
    private int savedb;

    public ServerGroup(IServerTab iServerTab, int id, String name, int type, int iconId, int savedb) {
        this.iServerTab = iServerTab;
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

    /**
     * The clients online on this group's tab whose server group ids hold this group's id.
     */
    @Override
    public Set<IClient> getOnlineClients() {
        // Each call walks every client in the registry and casts it back to Client to read its
        // group id array, so the cost grows with the client count; a client whose array is empty
        // never matches.
        return this.iServerTab.getClientRegistry().getClients().stream()
                .filter(client -> Arrays.stream(((Client) client.getUnsafe()).getServergroupIds()).anyMatch(groupId -> groupId == this.id))
                .collect(Collectors.toSet());
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int getID() {
        return this.id;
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
