/*
 * Declares how a caller drives a running voice client through client query: connecting on a port,
 * running command objects asynchronously with an optional result consumer or synchronously for a
 * result holder, registering notify listener classes per event type, and reading the server tabs.
 * The example queues an API key with getTeamspeakAuth before calling connect, and then reads the
 * tabs. The command overloads differ only in whether a handler id, a telnet controller and a
 * consumer are passed.
 */
package net.draravo.ts3clientapi.api;

import java.util.Set;
import java.util.function.Consumer;

import net.draravo.ts3clientapi.api.command.ITS3ClientCommand;
import net.draravo.ts3clientapi.api.command.result.ITS3ClientCommandResultHolder;
import net.draravo.ts3clientapi.api.event.ITS3ClientNotifyListener;
import net.draravo.ts3clientapi.api.event.TS3ClientNotifyEvent;
import net.draravo.ts3clientapi.api.exception.connection.TS3ClientConnectException;
import net.draravo.ts3clientapi.api.exception.connection.TS3ClientDisconnectException;
import net.draravo.ts3clientapi.api.model.IModel;
import net.draravo.ts3clientapi.api.model.IServerTab;
import net.draravo.ts3clientapi.api.telnet.ITelnetController;

/**
 * Drives a running client through its client query interface: connecting, commands on a server
 * tab, notify listeners and the tabs themselves.
 */
public interface ITS3ClientAsyncAPI extends IModel {

    void connect() throws TS3ClientConnectException;

    /**
     * ConnectTest expects TS3ClientConnectException when nothing listens on the port. A refused or
     * wrong-length key does not throw; connect returns with no tabs.
     */
    void connect(int port) throws TS3ClientConnectException;

    /**
     * After this call, isConnected reports false, as ConnectTest checks.
     */
    void disconnect() throws TS3ClientDisconnectException;

    void validateConnection() throws TS3ClientDisconnectException, TS3ClientConnectException;

    void validateConnection(int port) throws TS3ClientDisconnectException, TS3ClientConnectException;

    boolean isConnected();

    void authenticate();

    <T extends ITS3ClientCommand> void executeCommandAsync(int schandlerId, ITelnetController iTelnetController, T command);

    <T extends ITS3ClientCommand> void executeCommandAsync(int schandlerId, T command);

    <T extends ITS3ClientCommand> void executeCommandAsync(int schandlerId, ITelnetController iTelnetController, T command, Consumer<ITS3ClientCommandResultHolder> consumer);

    <T extends ITS3ClientCommand> void executeCommandAsync(int schandlerId, T command, Consumer<ITS3ClientCommandResultHolder> consumer);

    <T extends ITS3ClientCommand> void executeCommandAsync(T command, Consumer<ITS3ClientCommandResultHolder> consumer);

    <T extends ITS3ClientCommand> void executeCommandAsync(T command);

    <T extends ITS3ClientCommand> void executeCommandAsync(ITelnetController iTelnetController, T command, Consumer<ITS3ClientCommandResultHolder> consumer);

    <T extends ITS3ClientCommand> void executeCommandAsync(ITelnetController iTelnetController, T command);

    <T extends ITS3ClientCommand> ITS3ClientCommandResultHolder executeCommandSync(int schandlerId, ITelnetController iTelnetController, T command);

    <T extends ITS3ClientCommand> ITS3ClientCommandResultHolder executeCommandSync(int schandlerId, T command);

    <T extends ITS3ClientCommand> ITS3ClientCommandResultHolder executeCommandSync(T command);

    <T extends ITS3ClientCommand> ITS3ClientCommandResultHolder executeCommandSync(ITelnetController iTelnetController, T command);

    <T extends TS3ClientNotifyEvent> void registerEvent(Class<? extends ITS3ClientNotifyListener> listenerClass, Class<T> eventReference);

    IServerTab getServerTab(int schandlerId);

    Set<IServerTab> getServerTabs();

    /**
     * ConnectTest expects handler 1's tab to be selected right after connect.
     */
    IServerTab getSelectedTab();

    <T extends IServerTab> void setSelectedTab(T selectedTab);

}
