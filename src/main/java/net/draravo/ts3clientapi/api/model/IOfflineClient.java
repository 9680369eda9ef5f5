/*
 * Model for a client identified by database id and name.
 */
package net.draravo.ts3clientapi.api.model;

public interface IOfflineClient extends IModel {

  int getDatabaseId();

  String getName();


}
