/*
 * Shared group contract: a name, an id, and permissions keyed by string.
 */
package net.draravo.ts3clientapi.api.model;

import java.util.Map;

public interface IGroup {

    String getName();

    int getID();

    Map<String, IPermission> getPermissions();

}
