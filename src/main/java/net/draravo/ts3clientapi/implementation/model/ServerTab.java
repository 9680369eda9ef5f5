/*
 * Represents one server tab addressed by its handler ID. The constructor runs two synchronous
 * queries, connect info first and then server variables, to fix the address, name and unique ID.
 * It then creates the four registries with this tab as owner and starts a periodic client refresh;
 * callers must call init afterwards so the registries load their data. Commands from this tab
 * route by the handler ID, except use, which carries the ID inside the command.
 */
package net.draravo.ts3clientapi.implementation.model;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.model.IServerTab;
import net.draravo.ts3clientapi.api.model.registry.IChannelRegistry;
import net.draravo.ts3clientapi.api.model.registry.IClientRegistry;
import net.draravo.ts3clientapi.api.model.registry.ILogRegistry;
import net.draravo.ts3clientapi.api.model.registry.IPermissionRegistry;
import net.draravo.ts3clientapi.api.model.registry.IRegistry;
import net.draravo.ts3clientapi.implementation.command.client.SendTextMessage;
import net.draravo.ts3clientapi.implementation.command.server.ServerConnectInfo;
import net.draravo.ts3clientapi.implementation.command.server.ServerVariable;
import net.draravo.ts3clientapi.implementation.command.server.Use;
import net.draravo.ts3clientapi.implementation.model.registry.ChannelRegistry;
import net.draravo.ts3clientapi.implementation.model.registry.ClientRegistry;
import net.draravo.ts3clientapi.implementation.model.registry.LogRegistry;
import net.draravo.ts3clientapi.implementation.model.registry.PermissionRegistry;

public class ServerTab implements IServerTab {

  private final String ip;
  private final int port;
  private final String serverName;
  private final String serverUID;
  private final String serverUIDBase64;

  private final ITS3ClientAsyncAPI asyncAPI;
  private final int schandlerId;
  private final IChannelRegistry iChannelRegistry;
  private final IClientRegistry iClientRegistry;
  private final IPermissionRegistry iPermissionRegistry;
  private final ILogRegistry iLogRegistry;

  public ServerTab(ITS3ClientAsyncAPI asyncAPI, int schandlerId) {
    this.asyncAPI = asyncAPI;
    this.schandlerId = schandlerId;

    Map<String, String> serverInfo = asyncAPI.executeCommandSync(this.schandlerId, new ServerConnectInfo()).flatMap();
    this.ip = serverInfo.get("ip");

    // If the connect info has no port entry, 9987 is stored in the map first, so parseInt never
    // receives null here; a present but non-numeric port still throws.
    serverInfo.computeIfAbsent("port", k -> String.valueOf(9987));
    this.port = Integer.parseInt(serverInfo.get("port"));

    serverInfo = asyncAPI.executeCommandSync(this.schandlerId, new ServerVariable()).flatMap();
    this.serverName = serverInfo.get("virtualserver_name");

    // The reply must contain this key, because the check below calls endsWith on it.
    String serverUID = serverInfo.get("virtualserver_unique_identifier");

    // Appends one trailing '=' only when it is missing; a value that already ends in '=' is kept
    // as is.
    if (!serverUID.endsWith("=")) {
      serverUID = serverUID + "=";
    }

    this.serverUID = serverUID;
    // Encodes the padded UID string's bytes in the platform default charset; it does not decode
    // the UID.
    this.serverUIDBase64 = Base64.getEncoder().encodeToString(serverUID.getBytes());

    // Each registry receives this tab while the registry fields after it are still unset, so a
    // registry constructor that called those getters would see null.
    this.iChannelRegistry = new ChannelRegistry(asyncAPI, this);
    this.iClientRegistry = new ClientRegistry(asyncAPI, this);
    this.iPermissionRegistry = new PermissionRegistry(asyncAPI, this);
    this.iLogRegistry = new LogRegistry(asyncAPI, this);

    // Refresh the client list once a minute, on a daemon thread that does not keep the program
    // running
    new Timer(true).scheduleAtFixedRate(new TimerTask() {
      @Override
      public void run() {
        // Runs on the timer's own thread, so update can overlap with calls made on other threads.
        getClientRegistry().update();
      }
    }, 1000 * 60, 1000 * 60);
  }

  public ServerTab init() {
    // Initialize every registry held in a field of this tab
    for (Field declaredField : this.getClass().getDeclaredFields()) {
      try {
        // Only fields whose current value is a registry are initialized, which covers the four
        // registry fields; getDeclaredFields has no guaranteed order, so no registry's init should
        // depend on another having run.
        if (declaredField.get(this) instanceof IRegistry)
          ((IRegistry) declaredField.get(this)).init();
      } catch (IllegalAccessException e) {
        // A failed field read is printed and skipped, and the loop goes on to the remaining
        // fields.
        e.printStackTrace();
      }
    }

    return this;
  }

  @Override
  public void sendMessage(String message) {
    this.asyncAPI.executeCommandSync(this.schandlerId, new SendTextMessage(3, message));
  }

  @Override
  public IChannelRegistry getChannelRegistry() {
    return this.iChannelRegistry;
  }

  @Override
  public IClientRegistry getClientRegistry() {
    return this.iClientRegistry;
  }

  @Override
  public IPermissionRegistry getPermissionRegistry() {
    return this.iPermissionRegistry;
  }

  @Override
  public ILogRegistry getLogRegistry() {
    return this.iLogRegistry;
  }

  public int getID() {
    return this.schandlerId;
  }

  public void use() {
    // Unlike the other commands, the handler ID goes inside the Use command rather than as the
    // routing argument.
    this.asyncAPI.executeCommandSync(new Use(this.schandlerId));
  }

  @Override
  public String getIp() {
    return this.ip;
  }

  @Override
  public int getPort() {
    return this.port;
  }

  @Override
  public String getServerName() {
    return this.serverName;
  }

  @Override
  public String getServerUIDBase64() {
    return this.serverUIDBase64;
  }

  @Override
  public String getServerUID() {
    return this.serverUID;
  }
}
