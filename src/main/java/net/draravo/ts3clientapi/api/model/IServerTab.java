/*
 * Model for one server tab. It exposes registries for channels, clients, permissions and logs, the
 * server address and identity, and sending a message. init returns an IServerTab, so calls can be
 * chained from it.
 */
package net.draravo.ts3clientapi.api.model;

import net.draravo.ts3clientapi.api.model.registry.IChannelRegistry;
import net.draravo.ts3clientapi.api.model.registry.IClientRegistry;
import net.draravo.ts3clientapi.api.model.registry.ILogRegistry;
import net.draravo.ts3clientapi.api.model.registry.IPermissionRegistry;

public interface IServerTab extends IModel {

    IChannelRegistry getChannelRegistry();

    IClientRegistry getClientRegistry();

    IPermissionRegistry getPermissionRegistry();

    ILogRegistry getLogRegistry();

    int getID();

    void use();

    IServerTab init();

    String getIp();

    int getPort();

    String getServerName();

    String getServerUID();

    String getServerUIDBase64();

    void sendMessage(String message);

}
