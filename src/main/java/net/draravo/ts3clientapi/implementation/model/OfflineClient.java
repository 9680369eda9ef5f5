/*
 * Holds a fixed uuid, name and database ID for a client that need not be connected; TextMessage
 * stores one of these as the client tied to a message.
 */
package net.draravo.ts3clientapi.implementation.model;

import net.draravo.ts3clientapi.api.model.IOfflineClient;

public class OfflineClient implements IOfflineClient {

  private final String uuid;
  private final String name;
  private final int databaseId;

  public OfflineClient(String uuid, String name, int databaseId) {
    this.uuid = uuid;
    this.name = name;
    this.databaseId = databaseId;
  }

  public String getUuid() {
    return uuid;
  }

  public String getName() {
    return name;
  }

  public int getDatabaseId() {
    return databaseId;
  }
}
