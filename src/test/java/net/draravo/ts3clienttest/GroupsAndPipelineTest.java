/*
 * Checks that server and channel groups are kept per tab with no repeated ids, that each server
 * group resolves its online members, and that TS3ClientCommandPipeline sends raw lines and returns
 * parsed results. Groups reach the tabs after connect, so group checks first await the expected id
 * sets on both tabs.
 */
package net.draravo.ts3clienttest;

import static net.draravo.ts3clienttest.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import net.draravo.ts3clientapi.api.command.result.ITS3ClientCommandResult;
import net.draravo.ts3clientapi.api.exception.command.TS3ClientNoCommandException;
import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.api.model.IGroup;
import net.draravo.ts3clientapi.api.model.IServerGroup;
import net.draravo.ts3clientapi.api.model.IServerTab;
import net.draravo.ts3clientapi.implementation.TS3ClientAsyncAPI;
import net.draravo.ts3clientapi.implementation.command.TS3ClientCommandPipeline;

import org.junit.jupiter.api.Test;

class GroupsAndPipelineTest {

    @Test
    void eachTabHoldsItsServerGroupsOnceWithTheirOnlineMembers() throws Exception {
        try (StandIn standIn = new StandIn()) {
            TS3ClientAsyncAPI api = standIn.connect();
            IServerTab tab = api.getServerTab(1);
            IServerTab other = api.getServerTab(2);

            // The two tabs expect different id sets, which shows that each group lands only on its
            // own handler's tab.
            await(() -> groups(tab.getPermissionRegistry().getServerGroups()).keySet().equals(Set.of(6, 7, 8))
                    && groups(other.getPermissionRegistry().getServerGroups()).keySet().equals(Set.of(2, 5)));
            Map<Integer, String> names = groups(tab.getPermissionRegistry().getServerGroups());
            assertEquals("Server Admin", names.get(6));
            // groups would already throw on a repeated id. Comparing the map size with the set
            // size checks again that each group appears once.
            assertEquals(names.size(), tab.getPermissionRegistry().getServerGroups().size());
            assertEquals(Set.of("alice", "Carol", "Dave"), members(tab, 8));
            // Draravo is expected in group 5 on tab 2 but not in group 8 on tab 1, so membership
            // is resolved per tab.
            assertEquals(Set.of("Draravo", "Frank", "Grace"), members(other, 5));
        }
    }

    @Test
    void eachTabHoldsItsChannelGroups() throws Exception {
        try (StandIn standIn = new StandIn()) {
            TS3ClientAsyncAPI api = standIn.connect();

            await(() -> groups(api.getServerTab(1).getPermissionRegistry().getChannelGroups()).keySet().equals(Set.of(5, 6, 8))
                    && groups(api.getServerTab(2).getPermissionRegistry().getChannelGroups()).keySet().equals(Set.of(1, 3)));
            Map<Integer, String> names = groups(api.getServerTab(1).getPermissionRegistry().getChannelGroups());
            assertEquals("Channel Admin", names.get(5));
            assertEquals("Operator", names.get(6));
        }
    }

    @Test
    void thePipelineSendsRawLinesOnTheSelectedTab() throws Exception {
        try (StandIn standIn = new StandIn()) {
            // Per the test name, lines sent through the pipeline go to the selected tab, which is
            // handler 1 after connect.
            TS3ClientCommandPipeline pipeline = new TS3ClientCommandPipeline(standIn.connect());

            assertEquals(1, pipeline.requestCommandSync("whoami").getInt("clid"));
            CompletableFuture<ITS3ClientCommandResult> result = new CompletableFuture<>();
            pipeline.requestCommandAsync("serverconnectinfo", result::complete);
            // The get waits at most five seconds, so a callback that never fires fails the test
            // instead of hanging it.
            assertEquals(9987, result.get(5, TimeUnit.SECONDS).getInt("port"));
            assertThrows(TS3ClientNoCommandException.class, () -> pipeline.requestCommandSync("bogus"));
        }
    }

    static Map<Integer, String> groups(Set<? extends IGroup> groups) {
        // Collectors.toMap throws IllegalStateException on a repeated id, so duplicates fail the
        // caller here.
        return groups.stream().collect(Collectors.toMap(IGroup::getID, IGroup::getName));
    }

    static Set<String> members(IServerTab tab, int groupId) {
        // orElseThrow fails the test when the tab holds no group with that id.
        IServerGroup group = tab.getPermissionRegistry().getServerGroups().stream().filter(g -> g.getID() == groupId).findAny().orElseThrow();
        return group.getOnlineClients().stream().map(IClient::getName).collect(Collectors.toSet());
    }
}
