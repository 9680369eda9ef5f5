package net.draravo.ts3clientapi.api.model.registry;

import java.util.Set;

import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.api.model.IServerTab;

/**
 * Registry of the clients visible on one server tab, with lookup by connection id, database id or
 * uid.
 */
public interface IClientRegistry extends IRegistry {

    /**
     * Get all clients that the user sees
     *
     * @return return the client objects
     */
    Set<IClient> getClients();

    /**
     * Get the client with the provided client_id
     *
     * @param clid id of the client
     * @return returns the client or null if not found
     */
    IClient getClientByID(int clid);

    /**
     * Get the clientObject by database id
     *
     * @param id
     * @return
     */
    IClient getClientByDatabaseID(int id);

    /**
     * Get client by uid
     *
     * @param uuid
     * @return
     */
    IClient getClientByUid(String uuid);

    /**
     * Get the clients object of self user interface
     *
     * @return
     */
    IClient getOwnClient();

    /**
     * Get the ServerTab
     *
     * @return return the tab
     */
    IServerTab getServerTab();

    /**
     * Refreshes the client set; the own client and id lookups are only as current as the last
     * update.
     */
    void update();

}
