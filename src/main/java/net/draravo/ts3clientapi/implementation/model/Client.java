/*
 * Represents one connected client on a server tab. Lombok's Data generates accessors and setters
 * for the mutable state, while equality is narrowed to the identity fields. Each action builds a
 * command addressed by this client's ID and passes it to the async API with the owning tab's
 * handler ID; moves run synchronously and the other actions are queued asynchronously. The channel
 * is not held directly but looked up by ID in the tab's channel registry, so it follows channelId
 * as that changes.
 */
package net.draravo.ts3clientapi.implementation.model;

import java.util.Arrays;

import lombok.Data;
import lombok.EqualsAndHashCode;
import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.model.IChannel;
import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.api.model.IServerTab;
import net.draravo.ts3clientapi.implementation.command.client.ClientKick;
import net.draravo.ts3clientapi.implementation.command.client.ClientMove;
import net.draravo.ts3clientapi.implementation.command.client.ClientMute;
import net.draravo.ts3clientapi.implementation.command.client.ClientPoke;
import net.draravo.ts3clientapi.implementation.command.client.ClientUnmute;
import net.draravo.ts3clientapi.implementation.command.client.SendTextMessage;

@Data
// Equality rests on the fields that never change, so a client that moved or was renamed can still
// be found in the registry's hash set.
@EqualsAndHashCode(of = {"iServerTab", "clientID", "databaseId", "clientUUID", "clientType"})
public class Client implements IClient {

  private final IServerTab iServerTab;
  private final ITS3ClientAsyncAPI asyncAPI;

  private final int clientID;
  private final int databaseId;
  private final String clientUUID;
  private final int clientType;
  // Changes when the client moves; getChannel and Channel.getClients both read it, so a stale
  // value misplaces the client in both.
  private int channelId;
  private String name;
  private boolean clientAway;
  private String clientAwayMessage;
  private boolean talking;
  private boolean inputMuted;
  private boolean outputMuted;
  private boolean inputHardware;
  private boolean outputHardware;
  // Channel.getClients orders members by this value, highest first.
  private int talkpower;
  private boolean prioritySpeaker;
  private boolean recording;
  private boolean channelCommander;
  private boolean muted;
  private int servergroupIds[];
  private int channelgroupId;
  private String iconId;
  private String country;

  public Client(IServerTab iServerTab, ITS3ClientAsyncAPI asyncAPI, int clientID, int databaseId, String clientUUID, int clientType, int channelId,
      String name, boolean clientAway, String clientAwayMessage, boolean talking, boolean inputMuted, boolean outputMuted, boolean inputHardware,
      boolean outputHardware, int talkpower, boolean prioritySpeaker, boolean recording, boolean channelCommander, boolean muted, int[] servergroupIds,
      int channelgroupId, String iconId, String country) {
    this.iServerTab = iServerTab;
    this.asyncAPI = asyncAPI;
    this.clientID = clientID;
    this.databaseId = databaseId;
    this.clientUUID = clientUUID;
    this.clientType = clientType;
    this.channelId = channelId;
    this.name = name;
    this.clientAway = clientAway;
    this.clientAwayMessage = clientAwayMessage;
    this.talking = talking;
    this.inputMuted = inputMuted;
    this.outputMuted = outputMuted;
    this.inputHardware = inputHardware;
    this.outputHardware = outputHardware;
    this.talkpower = talkpower;
    this.prioritySpeaker = prioritySpeaker;
    this.recording = recording;
    this.channelCommander = channelCommander;
    this.muted = muted;
    this.servergroupIds = servergroupIds;
    this.channelgroupId = channelgroupId;
    this.iconId = iconId;
    this.country = country;
  }

  @Override
  public IChannel getChannel() {
    // Resolved afresh on each call, so the result reflects the current channelId rather than the
    // channel at construction.
    return this.iServerTab.getChannelRegistry().getChannelByID(this.channelId);
  }

  public void setTalking(int talking) {
    // Maps a numeric flag: 1 gives true, while 0 or any other value gives false.
    this.talking = talking == 1;
  }

  @Override
  public void sendPrivateMessage(String message) {
    // Target mode 1 with this client's ID sends a private message; unlike channel and server
    // messages it is queued asynchronously. Like every command here, it runs on this client's own
    // tab, whichever tab is selected.
    this.asyncAPI.executeCommandAsync(this.iServerTab.getID(), new SendTextMessage(1, message, this.clientID));
  }

  @Override
  public void kickFromChannel() {
    // Delegates with an empty reason string; code 4 below selects the channel kick.
    this.kickFromChannel("");
  }

  @Override
  public void kickFromChannel(String reason) {
    this.asyncAPI.executeCommandAsync(this.iServerTab.getID(), new ClientKick(4, reason, this.clientID));
  }

  @Override
  public void kickFromServer() {
    this.kickFromServer("");
  }

  @Override
  public void kickFromServer(String reason) {
    // Same command as the channel kick, with code 5 selecting removal from the server.
    this.asyncAPI.executeCommandAsync(this.iServerTab.getID(), new ClientKick(5, reason, this.clientID));
  }

  @Override
  public void moveTo(IChannel channel) {
    // Only the channel's ID is passed on; nothing here checks that the channel belongs to this
    // client's tab.
    this.moveTo(channel.getChannelID());
  }

  @Override
  public void moveTo(int channelId) {
    // Wraps the single client ID in an array, the form the move command takes, and uses the
    // synchronous path, unlike the other actions here; the local channelId is not updated by this
    // call.
    this.asyncAPI.executeCommandSync(this.iServerTab.getID(), new ClientMove(channelId, new int[]{this.clientID}));
  }

  @Override
  public void poke() {
    this.poke("");
  }

  @Override
  public void poke(String message) {
    // The message is optional; poke() passes an empty string.
    this.asyncAPI.executeCommandAsync(this.iServerTab.getID(), new ClientPoke(this.clientID, message));
  }

  public void setMuted(boolean muted) {
    // The command is queued before the local flag is set, so muted reflects the request at once
    // rather than a confirmed result.
    if(muted) {
      this.asyncAPI.executeCommandAsync(this.iServerTab.getID(), new ClientMute(this.clientID));
    } else {
      this.asyncAPI.executeCommandAsync(this.iServerTab.getID(), new ClientUnmute(this.clientID));
    }

    this.muted = muted;
  }
}
