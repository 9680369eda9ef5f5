/*
 * Example: connects to the voice client's ClientQuery (or to the stand-in in stubs/), prints each
 * server tab with its channels, clients and groups, sends a channel message and prints that
 * channel's log, then disconnects.
 *
 * Run (see README): java -cp "target/classes:target/lib/*" example/ClientQueryExample.java <port> <api key>
 */
import java.util.Comparator;

import net.draravo.ts3clientapi.api.model.IChannel;
import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.api.model.IGroup;
import net.draravo.ts3clientapi.api.model.IServerTab;
import net.draravo.ts3clientapi.implementation.TS3ClientAsyncAPI;

public class ClientQueryExample {

    public static void main(String[] args) throws Exception {
        TS3ClientAsyncAPI api = new TS3ClientAsyncAPI();
        // args[1] is the API key and args[0] the port; with fewer than two arguments this throws
        // ArrayIndexOutOfBoundsException.
        api.getTeamspeakAuth().queue(args[1]);
        // A port that is not a number throws NumberFormatException before any connection is made.
        api.connect(Integer.parseInt(args[0]));
        // Groups and chat messages come back as notifications on the event connection.
        Thread.sleep(500);

        // getServerTabs returns a Set with no order, so tabs are sorted by id for a stable
        // printout.
        for (IServerTab tab : api.getServerTabs().stream().sorted(Comparator.comparingInt(IServerTab::getID)).toList()) {
            System.out.printf("Tab %d: %s (%s:%d) UID %s%n", tab.getID(), tab.getServerName(), tab.getIp(), tab.getPort(), tab.getServerUID());
            for (IChannel channel : tab.getChannelRegistry().getChannels()) {
                System.out.println("  Channel " + channel.getName());
                for (IClient client : channel.getClients()) {
                    System.out.printf("    %s (talk power %d)%n", client.getName(), client.getTalkpower());
                }
            }
            IClient own = tab.getClientRegistry().getOwnClient();
            System.out.println("  Own client: " + own.getName() + " in " + own.getChannel().getName());
            tab.getPermissionRegistry().getServerGroups().stream().sorted(Comparator.comparingInt(IGroup::getID))
                    .forEach(group -> System.out.println("  Server group " + group.getID() + ": " + group.getName()));
            tab.getPermissionRegistry().getChannelGroups().stream().sorted(Comparator.comparingInt(IGroup::getID))
                    .forEach(group -> System.out.println("  Channel group " + group.getID() + ": " + group.getName()));

            own.getChannel().sendMessage("Hello from the example");
            // The sent message comes back as a notification, so this gives it time to reach the
            // log before the log is read.
            Thread.sleep(300);
            tab.getLogRegistry().getChannelMessages(own.getChannel()).forEach(message ->
                    System.out.println("  Log of " + own.getChannel().getName() + ": <" + message.getSenderName() + "> " + message.getMessage()));
        }

        api.disconnect();
    }
}
