/*
 * Drives a local client query interface over two telnet connections on the loopback address, one
 * for commands and one for event notifications, authenticating both and then building one server
 * tab per connection handler. Every command is sent after a "use <handler id>" line and its reply
 * is parsed into a result holder, either returned synchronously or passed to a consumer. On
 * connect, reflection finds the notify event and listener classes in the package, and each
 * listener subscribes the event connection to its event and is kept as one instance. Incoming
 * event lines are matched to event classes by name, filled through EventParameter fields and fired
 * to every kept listener. When a call names no handler id, the selected tab supplies it, and
 * connect must run first because both controllers are null until then.
 */
package net.draravo.ts3clientapi.implementation;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.command.ITS3ClientCommand;
import net.draravo.ts3clientapi.api.command.result.ITS3ClientCommandResultHolder;
import net.draravo.ts3clientapi.api.command.result.ITS3ClientCommandResultParser;
import net.draravo.ts3clientapi.api.event.EventParameter;
import net.draravo.ts3clientapi.api.event.ITS3ClientNotifyListener;
import net.draravo.ts3clientapi.api.event.TS3ClientNotifyEvent;
import net.draravo.ts3clientapi.api.exception.command.TS3ClientMalformedCommandArgumentException;
import net.draravo.ts3clientapi.api.exception.connection.TS3ClientConnectException;
import net.draravo.ts3clientapi.api.exception.connection.TS3ClientDisconnectException;
import net.draravo.ts3clientapi.api.model.IServerTab;
import net.draravo.ts3clientapi.api.telnet.ITelnetController;
import net.draravo.ts3clientapi.implementation.command.event.ClientNotifyRegister;
import net.draravo.ts3clientapi.implementation.command.result.TS3ClientCommandResultHolder;
import net.draravo.ts3clientapi.implementation.command.result.TS3ClientCommandResultParser;
import net.draravo.ts3clientapi.implementation.command.server.CurrentSchandlerID;
import net.draravo.ts3clientapi.implementation.command.server.ServerConnectionHandlerList;
import net.draravo.ts3clientapi.implementation.model.ServerTab;
import net.draravo.ts3clientapi.implementation.telnet.TelnetController;

import org.reflections.Reflections;
import org.reflections.scanners.SubTypesScanner;

public class TS3ClientAsyncAPI implements ITS3ClientAsyncAPI {

    /**
     * Concurrent set, so tabs can be read while loadServerTabs clears and refills it; handed out
     * read-only by getServerTabs and as the live set by getServerTabsUnsafe.
     */
    private final Set<IServerTab> iServerTabs = ConcurrentHashMap.newKeySet();
    /**
     * Keyed by the event class's lowercased simple name, which is both the first word of a notify
     * line and the name sent in the subscribe command.
     */
    private final Map<String, Class<? extends TS3ClientNotifyEvent>> knownEvents = new ConcurrentHashMap<>();
    /**
     * Holds at most one instance per listener class, as registerEvent checks, and every parsed
     * event is offered to each of them.
     */
    private final Set<ITS3ClientNotifyListener<?>> eventListener = ConcurrentHashMap.newKeySet();

    private final ITS3ClientCommandResultParser its3ClientCommandResultParser;
    private final TeamspeakAuth teamspeakAuth;

    /**
     * May be null, in which case getSelectedTabID falls back to handler id 1.
     */
    private IServerTab selectedTab;

    /**
     * Both controllers stay null until connect, and each connect replaces them with new instances.
     */
    private TelnetController commandTelnetController;
    private TelnetController eventTelnetController;

    /**
     * Opens no connection; only TeamspeakAuth's folder scan runs here.
     */
    public TS3ClientAsyncAPI() {
        this.teamspeakAuth = new TeamspeakAuth(this);
        this.its3ClientCommandResultParser = new TS3ClientCommandResultParser();
    }

    private void loadKnownEvents() {
        // Each event class is stored under its lowercased simple name, e.g. a class FooEvent under
        // "fooevent", and a later class with the same lowercased name replaces an earlier one.
        new Reflections(
                "net.draravo.ts3clientapi",
                this.getClass().getClassLoader(),
                new SubTypesScanner(false)
        )
                .getSubTypesOf(TS3ClientNotifyEvent.class)
                .forEach(referenceClass -> this.knownEvents.put(referenceClass.getSimpleName().toLowerCase(), referenceClass));
        // Listener classes are scanned after the event map is built, but registration here only
        // sends subscriptions, so the order of the two scans does not affect matching.
        new Reflections(
                "net.draravo.ts3clientapi",
                this.getClass().getClassLoader(),
                new SubTypesScanner(false))
                .getSubTypesOf(ITS3ClientNotifyListener.class)
                .forEach(referenceClass -> {
                    Type[] genericInterfaces = referenceClass.getGenericInterfaces();
                    // getGenericInterfaces lists only interfaces the class itself declares, so a
                    // listener declaring exactly one of them is registered, while one with none or
                    // several is skipped.
                    if (genericInterfaces.length == 1) {
                        try {
                            // The first type argument's name is loaded as the event class, e.g. a
                            // listener of FooEvent yields FooEvent; a name that cannot be loaded
                            // is logged and the listener is left unregistered.
                            Class<? extends TS3ClientNotifyEvent> eventClass = (Class<? extends TS3ClientNotifyEvent>) Class.forName(((ParameterizedType) genericInterfaces[0]).getActualTypeArguments()[0].getTypeName());
                            // Each listener sends its own subscribe command, so two listeners of
                            // one event subscribe to it twice.
                            this.registerEvent(referenceClass, eventClass);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void connect() throws TS3ClientConnectException {
        // Uses the default port 25639.
        this.connect(25639);
    }

    @Override
    public void connect(int port) throws TS3ClientConnectException {
        try {
            // Two separate connections let event lines arrive on their own socket without being
            // mixed into command replies.
            this.commandTelnetController = new TelnetController();
            this.eventTelnetController = new TelnetController();

            this.commandTelnetController.connect("127.0.0.1", port);
            this.eventTelnetController.connect("127.0.0.1", port);

            // Authentication runs only after both sockets are open, because authKey refuses every
            // key while isConnected is false, and before event registration and tab loading, whose
            // commands use the authenticated connections.
            this.authenticate();
            this.loadKnownEvents();
            // The handler is set before tabs load so that notifications triggered by the tabs'
            // init are already dispatched.
            this.initListeners();

            this.loadServerTabs();
        } catch (IOException e) {
            // Any socket failure is reported as a connect failure, with the command socket closed
            // again when only the event connection failed; a malformed command argument is only
            // logged and connect returns normally.
            try {
                this.commandTelnetController.disconnect();
            } catch (IOException ignored) {
            }
            throw new TS3ClientConnectException();
        } catch (TS3ClientMalformedCommandArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one tab per server connection handler, then selects the tab reported as current; if
     * that id has no tab the selection becomes null. Only the data results name a handler: the
     * status line, also of a refused command (such as before auth), makes no tab. A reconnect
     * replaces the tabs of the last connection.
     */
    private void loadServerTabs() throws TS3ClientMalformedCommandArgumentException {
        this.iServerTabs.clear();
        this.executeCommandSync(
                new ServerConnectionHandlerList()
        ).getResults().stream().filter(result -> result.getResults().containsKey("schandlerid")).forEach(result -> {
            try {
                // The tab is added before its registries load, so the group notifications that its
                // init asks for find it.
                ServerTab serverTab = new ServerTab(this, result.getInt("schandlerid"));
                this.iServerTabs.add(serverTab);
                serverTab.init();
            } catch (TS3ClientMalformedCommandArgumentException e) {
                e.printStackTrace();
            }
        });
        // The first result that is not the status line supplies the current handler id; a null tab
        // here makes later calls fall back to id 1.
        this.selectedTab = this.getServerTab(this.executeCommandSync(
                new CurrentSchandlerID()
        ).getResultsWithoutErrorCode().get(0).getInt("schandlerid"));
    }

    @Override
    public void disconnect() throws TS3ClientDisconnectException {
        try {
            // The command connection is closed first; an IO failure there leaves the event
            // connection as it was and surfaces as a disconnect exception.
            this.commandTelnetController.disconnect();
            this.eventTelnetController.disconnect();
        } catch (IOException e) {
            throw new TS3ClientDisconnectException();
        }
    }

    @Override
    public void validateConnection() throws
            TS3ClientDisconnectException, TS3ClientConnectException {
        // Uses the same default port as connect().
        this.validateConnection(25639);
    }

    @Override
    public void validateConnection(int port) throws TS3ClientDisconnectException, TS3ClientConnectException {
        // Reconnects only when either connection is missing or closed; before the first connect
        // there is nothing to close.
        if (this.isConnected()) {
            return;
        }
        if (this.commandTelnetController != null) {
            this.disconnect();
        }
        this.connect(port);
    }

    @Override
    public boolean isConnected() {
        // True only when both controllers exist and both report connected; one closed socket is
        // enough for validateConnection to reconnect everything.
        return
                this.commandTelnetController != null &&
                        this.eventTelnetController != null &&
                        this.commandTelnetController.isConnected() &&
                        this.eventTelnetController.isConnected();
    }

    @Override
    public void authenticate() {
        // Tries every key from the found clientquery.ini files and then the queued keys, on both
        // connections.
        this.teamspeakAuth.authAll();
    }

    private void initListeners() {
        // Runs for each line read from the event connection, and nothing goes through it until
        // this call.
        this.eventTelnetController.setMessageHandler(line -> {
            // Lines of only spaces, or empty ones, carry no event name and are dropped.
            if (line.replace(" ", "").isEmpty()) {
                return;
            }
            // The first word must equal a known lowercased class name, e.g. a line starting
            // "fooevent schandlerid=1" maps to FooEvent; lines for unknown names are dropped.
            String event = line.split(" ")[0];
            Class<? extends TS3ClientNotifyEvent> eventClass = knownEvents.get(event);
            if (eventClass == null) {
                return;
            }
            // One notify line can hold several results; each becomes its own event instance with a
            // holder containing just that result. A notify line has no status line, so its values
            // are kept whole (a message "ok" is not taken for a status).
            this.getIts3ClientCommandResultParser().parse(line).getResults().forEach(result -> {
                try {
                    // Create Instance and handle EventParameters
                    TS3ClientNotifyEvent its3ClientNotifyEvent = eventClass.newInstance();
                    // Handle Holder and API
                    its3ClientNotifyEvent.setHolder(new TS3ClientCommandResultHolder(Collections.singletonList(
                            result
                    )));
                    its3ClientNotifyEvent.setAsyncAPI(this);
                    // The event gets the raw line of its own result, not the whole notify line.
                    its3ClientNotifyEvent.handleLine(result.getLine());
                    // Handle/Set DataFields
                    for (Field field : eventClass.getDeclaredFields()) {
                        field.setAccessible(true);
                        if (!field.isAnnotationPresent(EventParameter.class)) {
                            continue;
                        }
                        EventParameter annotation = field.getAnnotation(EventParameter.class);
                        // An empty annotation value means the field name is the attribute, e.g. a
                        // field clid reads "clid", while a field sender annotated "invokerid"
                        // reads "invokerid".
                        String attribName = annotation.value().isEmpty() ? field.getName() : annotation.value();

                        try {
                            field.set(
                                    its3ClientNotifyEvent,
                                    its3ClientNotifyEvent.getByType(attribName, field.getType())
                            );
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // A missing or unconvertible attribute ends this event before it is
                            // fired; the exception is caught below, so the line's other results
                            // are still handled.
                            throw new NoSuchElementException(String.format("No Attribute \"%s\" could be found for field %s in class %s", attribName, field.getName(), eventClass.getName()));
                        }

                    }

                    // Fire event to listeners
                    this.eventListener.forEach(listener -> {
                        // Every kept listener is handed every event, whatever event class it was
                        // registered for.
                        ITS3ClientNotifyListener.fire(
                                this, listener, its3ClientNotifyEvent
                        );
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
        // Each initListeners call, and so each connect, adds one more shutdown hook.
        this.addShutdownHook();
    }

    private void addShutdownHook() {
        // The hook reads the controller fields when it runs, so it closes the controllers current
        // at shutdown, not those present when it was added.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                commandTelnetController.disconnect();
                eventTelnetController.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }));
    }

    @Override
    public <T extends ITS3ClientCommand> void executeCommandAsync(
            int schandlerId,
            ITelnetController iTelnetController,
            T command
    ) {
        // Switches the connection to the given handler first; the command is written right after
        // the use line, not once its reply arrives, so the next command's use line cannot come
        // between them.
        iTelnetController.requestAsync("use " + schandlerId);
        iTelnetController.requestAsync(command.getCommandLine());
    }

    @Override
    public <T extends ITS3ClientCommand> void executeCommandAsync(
            int schandlerId,
            T command
    ) {
        this.executeCommandAsync(schandlerId, this.commandTelnetController, command);
    }

    @Override
    public <T extends ITS3ClientCommand> void executeCommandAsync(
            int schandlerId,
            ITelnetController iTelnetController,
            T command,
            Consumer<ITS3ClientCommandResultHolder> consumer
    ) {
        // Only the command's reply is parsed and passed to the consumer; the reply to the use line
        // goes to no consumer.
        Consumer<String> emitter = commandLine -> consumer.accept(this.getIts3ClientCommandResultParser().parse(commandLine));
        iTelnetController.requestAsync(String.format("use %d", schandlerId));
        iTelnetController.requestAsync(command.getCommandLine(), emitter);
    }

    @Override
    public <T extends ITS3ClientCommand> void executeCommandAsync(int schandlerId, T command, Consumer<ITS3ClientCommandResultHolder> consumer) {
        this.executeCommandAsync(schandlerId, this.commandTelnetController, command, consumer);
    }

    @Override
    public <T extends ITS3ClientCommand> void executeCommandAsync(
            T command,
            Consumer<ITS3ClientCommandResultHolder> consumer
    ) {
        // With no handler id given, the selected tab's id is used, or 1 when none is selected.
        this.executeCommandAsync(this.getSelectedTabID(), this.commandTelnetController, command, consumer);
    }

    @Override
    public <T extends ITS3ClientCommand> void executeCommandAsync(
            T command
    ) {
        this.executeCommandAsync(this.getSelectedTabID(), this.commandTelnetController, command);
    }

    @Override
    public <T extends ITS3ClientCommand> void executeCommandAsync(
            ITelnetController iTelnetController,
            T command,
            Consumer<ITS3ClientCommandResultHolder> consumer
    ) {
        this.executeCommandAsync(this.getSelectedTabID(), iTelnetController, command, consumer);
    }

    @Override
    public <T extends ITS3ClientCommand> void executeCommandAsync(
            ITelnetController iTelnetController,
            T command
    ) {
        this.executeCommandAsync(this.getSelectedTabID(), iTelnetController, command);
    }

    @Override
    public <T extends ITS3ClientCommand> ITS3ClientCommandResultHolder executeCommandSync(
            int schandlerId,
            ITelnetController iTelnetController,
            T command
    ) {
        // The reply to the use line is read here and not inspected, so the next reply read belongs
        // to the command.
        iTelnetController.requestSync("use " + schandlerId);
        String response = iTelnetController.requestSync(command.getCommandLine());
        // Parses the command's reply, including its status line, into the returned holder.
        return this.getIts3ClientCommandResultParser().parse(response);
    }

    @Override
    public <T extends ITS3ClientCommand> ITS3ClientCommandResultHolder executeCommandSync(
            int schandlerId,
            T command
    ) {
        return this.executeCommandSync(schandlerId, this.commandTelnetController, command);
    }

    @Override
    public <T extends ITS3ClientCommand> ITS3ClientCommandResultHolder executeCommandSync(
            T command
    ) {
        // Resolves the handler id when called, so a setSelectedTab before this call changes the
        // target.
        return this.executeCommandSync(this.getSelectedTabID(), this.commandTelnetController, command);
    }

    @Override
    public <T extends ITS3ClientCommand> ITS3ClientCommandResultHolder executeCommandSync(
            ITelnetController iTelnetController,
            T command
    ) {
        return this.executeCommandSync(this.getSelectedTabID(), iTelnetController, command);
    }

    @Override
    public <T extends TS3ClientNotifyEvent> void registerEvent(
            Class<? extends ITS3ClientNotifyListener> listenerClass,
            Class<T> eventReference
    ) {
        try {
            // Subscribes the event connection to the event name with handler id 0, then keeps a
            // new instance of the listener unless one of its class is kept already (a reconnect
            // registers the same classes again).
            this.executeCommandSync(
                    this.eventTelnetController,
                    new ClientNotifyRegister(
                            0,
                            eventReference.getSimpleName().toLowerCase()
                    )
            );
            // Listener classes are compared by exact class, so a subclass of a kept listener still
            // gets its own instance.
            if (this.eventListener.stream().noneMatch(listener -> listener.getClass() == listenerClass)) {
                // If instantiation fails, the subscription already sent stays in place while no
                // listener is kept, and the error is only logged.
                this.eventListener.add(listenerClass.newInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IServerTab getServerTab(int schandlerId) {
        // Linear search over the tabs; returns null when no tab has that id.
        return this.iServerTabs.stream().filter(iServerTab -> iServerTab.getID() == schandlerId)
                .findAny().orElse(null);
    }

    @Override
    public Set<IServerTab> getServerTabs() {
        // A read-only view that still reflects later changes, such as a reconnect clearing and
        // refilling the tabs.
        return Collections.unmodifiableSet(this.iServerTabs);
    }

    public Set<IServerTab> getServerTabsUnsafe() {
        // Callers can change the live set, which getServerTab and the command defaults then see.
        return this.iServerTabs;
    }

    private int getSelectedTabID() {
        // Falls back to 1 before any tab is selected or when the current handler id matched no
        // tab.
        return this.selectedTab == null ? 1 : this.selectedTab.getID();
    }

    @Override
    public IServerTab getSelectedTab() {
        return this.selectedTab;
    }

    @Override
    public <T extends IServerTab> void setSelectedTab(T selectedTab) {
        // Not checked against the known tabs; null is accepted and selects the fallback id 1.
        this.selectedTab = selectedTab;
    }

    public ITS3ClientCommandResultParser getIts3ClientCommandResultParser() {
        return this.its3ClientCommandResultParser;
    }

    public TeamspeakAuth getTeamspeakAuth() {
        return this.teamspeakAuth;
    }

    public TelnetController getCommandTelnetController() {
        return this.commandTelnetController;
    }

    public TelnetController getEventTelnetController() {
        return this.eventTelnetController;
    }

}
