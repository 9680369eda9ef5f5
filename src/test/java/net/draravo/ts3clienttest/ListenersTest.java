package net.draravo.ts3clienttest;

import static net.draravo.ts3clienttest.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.event.ITS3ClientNotifyListener;
import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.implementation.TS3ClientAsyncAPI;
import net.draravo.ts3clientapi.implementation.event.NotifyClientLeftView;
import net.draravo.ts3clientapi.implementation.event.NotifyClientPoke;
import net.draravo.ts3clientapi.implementation.event.NotifyTextMessage;

import org.junit.jupiter.api.Test;

class ListenersTest {

    /**
     * Listeners are registered by class rather than by instance, so each one records into a static
     * list that the test reads afterwards.
     */
    public static class PokeListener implements ITS3ClientNotifyListener<NotifyClientPoke> {
        static final List<NotifyClientPoke> EVENTS = new CopyOnWriteArrayList<>();

        @Override
        public void handle(ITS3ClientAsyncAPI asyncAPI, NotifyClientPoke event) {
            EVENTS.add(event);
        }
    }

    public static class TextListener implements ITS3ClientNotifyListener<NotifyTextMessage> {
        static final List<NotifyTextMessage> EVENTS = new CopyOnWriteArrayList<>();

        @Override
        public void handle(ITS3ClientAsyncAPI asyncAPI, NotifyTextMessage event) {
            EVENTS.add(event);
        }
    }

    public static class LeftListener implements ITS3ClientNotifyListener<NotifyClientLeftView> {
        /**
         * The client is wrapped in Optional because List.of, used in the comparison below, rejects
         * null elements.
         */
        static final List<Optional<IClient>> CLIENTS = new CopyOnWriteArrayList<>();

        @Override
        public void handle(ITS3ClientAsyncAPI asyncAPI, NotifyClientLeftView event) {
            CLIENTS.add(Optional.ofNullable(event.getClient()));
        }
    }

    @Test
    void aUsersOwnListenersReceiveTheirEventsWithTheirValues() throws Exception {
        try (StandIn standIn = new StandIn()) {
            TS3ClientAsyncAPI api = standIn.connect();
            api.registerEvent(PokeListener.class, NotifyClientPoke.class);
            api.registerEvent(TextListener.class, NotifyTextMessage.class);

            standIn.type("notifyclientpoke schandlerid=1 msg=wake\\sup invokerid=2 invokername=alice");
            // Only the poke is typed, so the text event has to come from this private message.
            api.getServerTab(1).getClientRegistry().getClientByID(2).sendPrivateMessage("ok");

            await(() -> PokeListener.EVENTS.size() == 1 && TextListener.EVENTS.size() == 1);
            assertEquals("wake up", PokeListener.EVENTS.get(0).getMsg());
            assertEquals("Own1Uid0Xa9Kd2Lm5Nq8Rt3Vw6Yz=", TextListener.EVENTS.get(0).getInvokreruid());

            // a handler with no tab has no client to resolve
            api.registerEvent(LeftListener.class, NotifyClientLeftView.class);
            standIn.type("notifyclientleftview schandlerid=9 cfid=1 ctid=0 clid=3 reasonid=8 reasonmsg=bye");
            // The list must hold exactly one empty entry, one per leave notification after
            // registering.
            await(() -> LeftListener.CLIENTS.equals(List.of(Optional.empty())));
        }
    }
}
