/*
 * Tracks the clients on one server tab and which of them belongs to this connection. init clears
 * the set and runs the client list command synchronously for the tab, building a Client from each
 * row. It then runs whoami and resolves the returned client id against the freshly filled set, so
 * the list must load first. Lookups by client id, database id or unique id scan the set and return
 * null when nothing matches.
 */
package net.draravo.ts3clientapi.implementation.model.registry;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.command.result.ITS3ClientCommandResult;
import net.draravo.ts3clientapi.api.exception.command.TS3ClientMalformedCommandArgumentException;
import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.api.model.IServerTab;
import net.draravo.ts3clientapi.api.model.registry.IClientRegistry;
import net.draravo.ts3clientapi.implementation.command.client.ClientList;
import net.draravo.ts3clientapi.implementation.command.client.WhoAmI;
import net.draravo.ts3clientapi.implementation.model.Client;

public class ClientRegistry implements IClientRegistry {

    private final ITS3ClientAsyncAPI asyncAPI;
    private final IServerTab serverTab;

    private final Set<IClient> clients;

    /**
     * Keeps its previous value when whoami returns no rows or its clid cannot be read, and becomes
     * null when the id matches no listed client.
     */
    private IClient ownClient;

    public ClientRegistry(ITS3ClientAsyncAPI asyncAPI, IServerTab serverTab) {
        this.clients = ConcurrentHashMap.newKeySet();
        this.asyncAPI = asyncAPI;
        this.serverTab = serverTab;
    }

    @Override
    public void update() {
        this.init();
    }

    @Override
    public void init() {
        // Cleared before the list arrives, so readers on another thread may see an empty or
        // partial set during a reload.
        this.clients.clear();

        this.asyncAPI.executeCommandSync(this.serverTab.getID(), new ClientList())
                .getResultsWithoutErrorCode().stream().map(result -> {
            try {
                // client_servergroups is a comma-separated id list, so "6,8" becomes {6, 8} and an
                // empty string becomes an empty array; a non-numeric entry raises
                // NumberFormatException, which lies outside this catch.
                return new Client(this.serverTab, this.asyncAPI, result.getInt("clid"),
                        result.getInt("client_database_id"),
                        result.getString("client_unique_identifier"), result.getInt("client_type"),
                        result.getInt("cid"), result.getString("client_nickname"),
                        result.getBooleanByInt("client_away"), result.getString("client_away_message"),
                        result.getBooleanByInt("client_flag_talking"),
                        result.getBooleanByInt("client_input_muted"),
                        result.getBooleanByInt("client_output_muted"),
                        result.getBooleanByInt("client_input_hardware"),
                        result.getBooleanByInt("client_output_hardware"),
                        result.getInt("client_talk_power"),
                        result.getBooleanByInt("client_is_priority_speaker"),
                        result.getBooleanByInt("client_is_recording"),
                        result.getBooleanByInt("client_is_channel_commander"),
                        result.getBooleanByInt("client_outputonly_muted"),
                        result.getString("client_servergroups").isEmpty() ? new int[0]
                                : Arrays.stream(result.getString("client_servergroups").split(","))
                                        .mapToInt(Integer::valueOf).toArray(),
                        result.getInt("client_channel_group_id"), result.getString("client_icon_id"),
                        result.getString("client_country"));
            } catch(TS3ClientMalformedCommandArgumentException e) {
                // Returning null lets the filter drop just this row, so one unreadable client does
                // not stop the others from loading.
                e.printStackTrace();
                return null;
            }
        }).filter(Objects::nonNull).forEach(this.clients::add);

        List<ITS3ClientCommandResult> result = this.asyncAPI.executeCommandSync(this.serverTab.getID(), new WhoAmI())
                .getResultsWithoutErrorCode();
        if (!result.isEmpty()) {
            try {
                // Only the first whoami row is used, and its clid is looked up in the set that was
                // just rebuilt above.
                this.ownClient = this.getClientByID(result.get(0).getInt("clid"));
            } catch(TS3ClientMalformedCommandArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IClient getClientByID(int clientId) {
        return this.clients.stream().filter(client -> client.getClientID() == clientId).findAny().orElse(null);
    }

    @Override
    public IClient getClientByDatabaseID(int clientDatabaseId) {
        return this.clients.stream().filter(client -> client.getDatabaseId() == clientDatabaseId).findAny().orElse(null);
    }

    @Override
    public IClient getClientByUid(String uuid) {
        // A null uid matches no client, because each stored uid is compared with equals.
        return this.clients.stream().filter(client -> client.getClientUUID().equals(uuid)).findAny().orElse(null);
    }

    @Override
    public IClient getOwnClient() {
        return ownClient;
    }

    @Override
    public Set<IClient> getClients() {
        // Read-only view of the live set, so it shows later reloads, but callers cannot add or
        // remove through it.
        return Collections.unmodifiableSet(this.clients);
    }

    public Set<IClient> getClientsUnsafe() {
        // The backing set itself, which the caller can write to.
        return this.clients;
    }

    @Override
    public IServerTab getServerTab() {
        return this.serverTab;
    }

}
