/*
 * Client model that pairs read-only state with actions. The state covers ids, channel, name, voice
 * and away flags, and talk power. The actions are messaging, kicking, moving, poking and muting,
 * where kick and poke have overloads with or without text and moveTo takes either a channel object
 * or an id.
 */
package net.draravo.ts3clientapi.api.model;

public interface IClient extends IModel {

    int getClientID();

    String getClientUUID();

    IChannel getChannel();

    int getChannelId();

    int getDatabaseId();

    String getName();

    boolean isTalking();

    boolean isInputMuted();

    boolean isInputHardware();

    boolean isOutputMuted();

    boolean isChannelCommander();

    boolean isClientAway();

    String getClientAwayMessage();

    int getTalkpower();

    void sendPrivateMessage(String message);

    void kickFromChannel();

    void kickFromChannel(String reason);

    void kickFromServer();

    void kickFromServer(String reason);

    void moveTo(IChannel channel);

    void moveTo(int channel);

    void poke();

    void poke(String message);

    void setMuted(boolean muted);

}
