/*
 * Server group that lists both its database clients and its online clients.
 */
package net.draravo.ts3clientapi.api.model;

import java.util.Set;

public interface IServerGroup extends IGroup {

    Set<IDatabaseClient> getDatabaseClients();

    Set<IClient> getOnlineClients();

}
