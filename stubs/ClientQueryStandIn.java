/*
 * Stand-in for the TS3 voice client's ClientQuery plug-in. The voice client is a host program that
 * these machines lack; this plain stand-in speaks the ClientQuery telnet lines on 127.0.0.1 from a
 * small state file, so that the library, its example and its tests run without it.
 *
 * Start: java stubs/ClientQueryStandIn.java --key <api key> [--port 25639] [--state <state file>]
 * The state file defaults to stubs/clientquery-state.txt. On standard input, a line that starts
 * with "notify" is sent as it stands to the connections registered for that event; any other line
 * is added to the state as a line of the state file would be.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class ClientQueryStandIn {

    private static final String PLAIN = "\\/ |\n\r\t\013\f\007\b";
    private static final String ESCAPED = "\\/spnrtvfab";

    private record Entry(String kind, Map<String, String> values) {
        String get(String key) {
            return this.values.getOrDefault(key, "");
        }
    }

    private static final class QueryError extends Exception {
        private final int id;

        QueryError(int id, String message) {
            super(message);
            this.id = id;
        }
    }

    private final String apiKey;
    private final List<Entry> state = new ArrayList<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        Map<String, String> options = new LinkedHashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        if (!options.containsKey("--key")) {
            System.err.println("usage: java stubs/ClientQueryStandIn.java --key <api key> [--port 25639] [--state <state file>]");
            System.exit(2);
        }
        ClientQueryStandIn standIn = new ClientQueryStandIn(options.get("--key"));
        for (String line : Files.readAllLines(Path.of(options.getOrDefault("--state", "stubs/clientquery-state.txt")))) {
            standIn.addState(line);
        }
        int port = Integer.parseInt(options.getOrDefault("--port", "25639"));
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("listening on 127.0.0.1:" + port);

        Thread console = new Thread(standIn::readConsole);
        console.setDaemon(true);
        console.start();
        while (true) {
            Session session = standIn.new Session(server.accept());
            standIn.sessions.add(session);
            new Thread(session).start();
        }
    }

    private ClientQueryStandIn(String apiKey) {
        this.apiKey = apiKey;
    }

    private void readConsole() {
        try {
            BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = console.readLine()) != null) {
                synchronized (this) {
                    if (line.startsWith("notify")) {
                        this.announce(parseInt(parse(line).get(0).get("schandlerid")), line);
                    } else {
                        this.addState(line);
                        System.out.println("added: " + line);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized void addState(String line) {
        if (line.isBlank() || line.startsWith("#")) {
            return;
        }
        Map<String, String> values = parse(line).get(0);
        String kind = line.split(" ", 2)[0];
        values.remove(kind);
        this.state.add(new Entry(kind, values));
    }

    private final class Session implements Runnable {
        private final Socket socket;
        private final Writer out;
        private final Set<String> registrations = new HashSet<>();
        private boolean authorized;
        private int handler;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            this.handler = parseInt(state("handler").get(0).get("schandlerid"));
            this.send("TS3 Client");
            this.send("ClientQuery stand-in: use the \"auth\" command with your API key.");
            this.send("selected schandlerid=" + this.handler);
        }

        @Override
        public void run() {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(this.socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    if (!line.isBlank()) {
                        handle(this, line.trim());
                    }
                }
            } catch (IOException e) {
                // the library closed the connection
            }
            sessions.remove(this);
        }

        synchronized void send(String line) {
            try {
                this.out.write(line + "\n\r");
                this.out.flush();
            } catch (IOException e) {
                sessions.remove(this);
            }
        }
    }

    private synchronized void handle(Session session, String line) throws IOException {
        System.out.println("received: " + line);
        List<Map<String, String>> items = parse(line);
        Map<String, String> args = items.get(0);
        String command = line.split(" ", 2)[0];
        List<String> after = new ArrayList<>();
        String data = null;
        try {
            if (!session.authorized && !List.of("auth", "use", "quit").contains(command)) {
                throw new QueryError(1796, "currently not possible");
            }
            switch (command) {
                case "auth" -> {
                    if (!this.apiKey.equals(args.get("apikey"))) {
                        throw new QueryError(1538, "invalid apikey");
                    }
                    session.authorized = true;
                }
                case "use" -> {
                    String id = args.getOrDefault("schandlerid", line.contains(" ") ? line.split(" ")[1] : "");
                    session.handler = parseInt(this.handler(parseInt(id)).get("schandlerid"));
                }
                case "quit" -> {
                    session.socket.close();
                    return;
                }
                case "serverconnectionhandlerlist" -> data = this.state("handler").stream()
                        .map(handler -> "schandlerid=" + handler.get("schandlerid")).collect(Collectors.joining("|"));
                // Always the first handler in the state, unlike the real client, which reports the
                // tab currently selected in its window; a typed
                // notifycurrentserverconnectionchanged line does not change this answer.
                case "currentschandlerid" -> data = "schandlerid=" + this.state("handler").get(0).get("schandlerid");
                case "serverconnectinfo" -> {
                    Entry handler = this.handler(session.handler);
                    data = "ip=" + escape(handler.get("ip")) + " port=" + handler.get("port");
                }
                case "servervariable" -> {
                    Entry handler = this.handler(session.handler);
                    data = args.keySet().stream().filter(name -> !name.equals(command))
                            .map(name -> name + "=" + escape(handler.get(name))).collect(Collectors.joining(" "));
                }
                case "channellist" -> data = this.rows("channel", session.handler);
                case "clientlist" -> data = this.rows("client", session.handler);
                case "whoami" -> {
                    Entry own = this.own(session);
                    data = "clid=" + own.get("clid") + " cid=" + own.get("cid");
                }
                // The event name is stored as given and announce matches names exactly, so
                // event=any matches no line here, whereas the real client then sends every event.
                case "clientnotifyregister" -> session.registrations.add(parseInt(args.get("schandlerid")) + " " + args.get("event"));
                case "servergrouplist", "channelgrouplist" -> {
                    String kind = command.replace("list", "");
                    for (Entry group : this.state(kind, session.handler)) {
                        after.add("notify" + command + " schandlerid=" + session.handler + " " + row(group));
                    }
                }
                case "sendtextmessage" -> this.sendTextMessage(session, args);
                case "clientmove" -> {
                    Entry channel = this.channel(session.handler, args.get("cid"));
                    List<Entry> clients = new ArrayList<>();
                    for (Map<String, String> item : items) {
                        clients.add(this.client(session, item.get("clid")));
                    }
                    for (Entry client : clients) {
                        this.move(session.handler, client, channel, "1", "");
                    }
                }
                case "clientkick" -> {
                    Entry client = this.client(session, args.get("clid"));
                    String reason = args.getOrDefault("reasonmsg", "");
                    if ("4".equals(args.get("reasonid"))) {
                        Entry lobby = this.state("channel", session.handler).stream()
                                .filter(channel -> channel.get("channel_flag_default").equals("1")).findFirst().orElseThrow();
                        this.move(session.handler, client, lobby, "4", reason);
                    } else if ("5".equals(args.get("reasonid"))) {
                        this.state.remove(client);
                        this.announce(session.handler, "notifyclientleftview schandlerid=" + session.handler + " cfid=" + client.get("cid")
                                + " ctid=0 reasonid=5 reasonmsg=" + escape(reason) + " clid=" + client.get("clid"));
                    } else {
                        throw new QueryError(1538, "invalid parameter");
                    }
                }
                // These only check that the client exists and answer ok, while the real client
                // actually pokes, mutes or unmutes it.
                case "clientpoke", "clientmute", "clientunmute" -> this.client(session, args.get("clid"));
                case "clientupdate" -> {
                    Entry own = this.own(session);
                    // Only client_nickname is stored and announced; any other property is accepted
                    // and ignored, whereas the real client applies it.
                    if (args.containsKey("client_nickname")) {
                        own.values().put("client_nickname", args.get("client_nickname"));
                        this.announce(session.handler, "notifyclientupdated schandlerid=" + session.handler + " clid=" + own.get("clid")
                                + " client_nickname=" + escape(args.get("client_nickname")));
                    }
                }
                default -> throw new QueryError(256, "command not found");
            }
        } catch (QueryError error) {
            session.send("error id=" + error.id + " msg=" + escape(error.getMessage()));
            return;
        }
        if (data != null && !data.isEmpty()) {
            session.send(data);
        }
        session.send("error id=0 msg=ok");
        after.forEach(session::send);
    }

    private void sendTextMessage(Session session, Map<String, String> args) throws QueryError {
        Entry own = this.own(session);
        String targetMode = args.getOrDefault("targetmode", "");
        String line = "notifytextmessage schandlerid=" + session.handler + " targetmode=" + targetMode + " msg=" + escape(args.getOrDefault("msg", ""));
        if (targetMode.equals("1")) {
            line += " target=" + this.client(session, args.get("target")).get("clid");
        } else if (!targetMode.equals("2") && !targetMode.equals("3")) {
            throw new QueryError(1538, "invalid parameter");
        }
        this.announce(session.handler, line + " invokerid=" + own.get("clid") + " invokername=" + escape(own.get("client_nickname"))
                + " invokeruid=" + escape(own.get("client_unique_identifier")));
    }

    private void move(int handler, Entry client, Entry channel, String reasonId, String reason) {
        client.values().put("cid", channel.get("cid"));
        String line = "notifyclientmoved schandlerid=" + handler + " ctid=" + channel.get("cid") + " reasonid=" + reasonId;
        if (!reason.isEmpty()) {
            line += " reasonmsg=" + escape(reason);
        }
        this.announce(handler, line + " clid=" + client.get("clid"));
    }

    /**
     * Sends the line to every connection registered for its event on that handler or on all (0).
     */
    private void announce(int handler, String line) {
        String event = line.split(" ", 2)[0];
        for (Session session : this.sessions) {
            if (session.registrations.contains(handler + " " + event) || session.registrations.contains("0 " + event)) {
                session.send(line);
            }
        }
    }

    private List<Entry> state(String kind) {
        return this.state.stream().filter(entry -> entry.kind().equals(kind)).collect(Collectors.toList());
    }

    private List<Entry> state(String kind, int handler) {
        return this.state(kind).stream().filter(entry -> parseInt(entry.get("schandlerid")) == handler).collect(Collectors.toList());
    }

    private String rows(String kind, int handler) {
        return this.state(kind, handler).stream().map(ClientQueryStandIn::row).collect(Collectors.joining("|"));
    }

    private Entry handler(int id) throws QueryError {
        return this.state("handler", id).stream().findFirst().orElseThrow(() -> new QueryError(1799, "invalid serverconnectionhandlerID"));
    }

    private Entry channel(int handler, String cid) throws QueryError {
        return this.state("channel", handler).stream().filter(channel -> channel.get("cid").equals(cid)).findFirst()
                .orElseThrow(() -> new QueryError(768, "invalid channelID"));
    }

    private Entry client(Session session, String clid) throws QueryError {
        return this.state("client", session.handler).stream().filter(client -> client.get("clid").equals(clid)).findFirst()
                .orElseThrow(() -> new QueryError(512, "invalid clientID"));
    }

    private Entry own(Session session) throws QueryError {
        return this.client(session, this.handler(session.handler).get("clid"));
    }

    /**
     * One item of the protocol: the entry's values as escaped key=value words, without its handler.
     */
    private static String row(Entry entry) {
        return entry.values().entrySet().stream().filter(value -> !value.getKey().equals("schandlerid"))
                .map(value -> value.getKey() + "=" + escape(value.getValue())).collect(Collectors.joining(" "));
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Splits a line into its "|"-separated items, each a map of its unescaped key=value words.
     */
    private static List<Map<String, String>> parse(String line) {
        List<Map<String, String>> items = new ArrayList<>();
        for (String item : line.split("\\|")) {
            Map<String, String> values = new LinkedHashMap<>();
            for (String word : item.trim().split(" ")) {
                int separator = word.indexOf('=');
                if (separator < 0) {
                    values.put(word, "");
                } else {
                    values.put(word.substring(0, separator), unescape(word.substring(separator + 1)));
                }
            }
            items.add(values);
        }
        return items;
    }

    private static String escape(String value) {
        StringBuilder escaped = new StringBuilder();
        for (char character : value.toCharArray()) {
            int index = PLAIN.indexOf(character);
            escaped.append(index < 0 ? String.valueOf(character) : "\\" + ESCAPED.charAt(index));
        }
        return escaped.toString();
    }

    private static String unescape(String value) {
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char character = value.charAt(i);
            if (character == '\\' && i + 1 < value.length()) {
                int index = ESCAPED.indexOf(value.charAt(++i));
                plain.append(index < 0 ? value.charAt(i) : PLAIN.charAt(index));
            } else {
                plain.append(character);
            }
        }
        return plain.toString();
    }
}
