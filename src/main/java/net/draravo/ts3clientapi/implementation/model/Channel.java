/*
 * Models one channel of a server tab as a snapshot of properties taken from the constructor, plus
 * two actions that go through the owning tab. Sending a message runs a synchronous command on the
 * tab's handler ID. Listing members reads the tab's client registry afresh on every call, so
 * membership follows the registry while the stored fields keep their constructed values.
 */
package net.draravo.ts3clientapi.implementation.model;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.model.IChannel;
import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.api.model.IServerTab;
import net.draravo.ts3clientapi.implementation.command.client.SendTextMessage;

public class Channel implements IChannel {

  /**
   * The owning tab: its ID routes commands, and its client registry supplies the members.
   */
  private final IServerTab iServerTab;
  private final ITS3ClientAsyncAPI asyncAPI;

  /**
   * Only the ID is final; the other fields are mutable, but nothing in this class reassigns them
   * after the constructor.
   */
  private final int channelID;
  private int pid;
  private int channelOrder;
  private String name;
  private String channelTopic;
  private boolean defaultChannel;
  private boolean passwordSet;
  private boolean permanent;
  private boolean semiPermanent;
  private int codec;
  private int codecQuality;
  private int neededTalkPower;
  private int iconId;
  private int maxClients;
  private int maxFamilyClients;
  private boolean subscribed;

  public Channel(IServerTab iServerTab, ITS3ClientAsyncAPI asyncAPI, int channelID, int pid, int channelOrder, String name, String channelTopic,
      boolean defaultChannel, boolean passwordSet, boolean permanent, boolean semiPermanent, int codec, int codecQuality, int neededTalkPower,
      int iconId, int maxClients, int maxFamilyClients, boolean subscribed) {

    this.iServerTab = iServerTab;
    this.asyncAPI = asyncAPI;
    this.channelID = channelID;
    this.pid = pid;
    this.channelOrder = channelOrder;
    this.name = name;
    this.channelTopic = channelTopic;
    this.defaultChannel = defaultChannel;
    this.passwordSet = passwordSet;
    this.permanent = permanent;
    this.semiPermanent = semiPermanent;
    this.codec = codec;
    this.codecQuality = codecQuality;
    this.neededTalkPower = neededTalkPower;
    this.iconId = iconId;
    this.maxClients = maxClients;
    this.maxFamilyClients = maxFamilyClients;
    this.subscribed = subscribed;
  }

  @Override
  public void sendMessage(String message) {
    // Uses target mode 2 with no client ID and goes through the synchronous path on this channel's
    // own tab.
    this.asyncAPI.executeCommandSync(this.getIServerTab().getID(), new SendTextMessage(2, message));
  }

  @Override
  public Set<IClient> getClients() {
    // Builds a new set on each call from those registry clients whose channel ID equals this
    // channel's; an empty channel yields an empty set.
    return this.iServerTab.getClientRegistry().getClients()
        .stream()
        .filter(iClient -> iClient.getChannelId() == this.channelID)
        // Higher talk power first, then by name ignoring case
        .sorted((a, b) -> {
          // Example: talk power 75 for zed and 50 for both bob and Alice sorts as zed, Alice, bob,
          // because the tie at 50 falls through to the name check.
          if(a.getTalkpower() > b.getTalkpower()) {
            return -1;
          } else if (b.getTalkpower() > a.getTalkpower()) {
            return 1;
          }

          // A result of 0, for equal talk power and names differing only in case, drops neither
          // client, because the set removes duplicates by equals, not by this comparison.
          return a.getName().compareToIgnoreCase(b.getName());
        })
        .collect(Collectors.toCollection(LinkedHashSet::new));
  }

  public IServerTab getIServerTab() {
    return this.iServerTab;
  }

  public ITS3ClientAsyncAPI getAsyncAPI() {
    return this.asyncAPI;
  }

  public int getChannelID() {
    return this.channelID;
  }

  public int getPid() {
    return this.pid;
  }

  public int getChannelOrder() {
    return this.channelOrder;
  }

  public String getName() {
    return this.name;
  }

  public String getChannelTopic() {
    return this.channelTopic;
  }

  public boolean isDefaultChannel() {
    return this.defaultChannel;
  }

  public boolean isPasswordSet() {
    return this.passwordSet;
  }

  public boolean isPermanent() {
    return this.permanent;
  }

  public boolean isSemiPermanent() {
    return this.semiPermanent;
  }

  public int getCodec() {
    return this.codec;
  }

  public int getCodecQuality() {
    return this.codecQuality;
  }

  public int getNeededTalkPower() {
    return this.neededTalkPower;
  }

  public int getIconId() {
    return this.iconId;
  }

  public int getMaxClients() {
    return this.maxClients;
  }

  public int getMaxFamilyClients() {
    return this.maxFamilyClients;
  }

  public boolean isSubscribed() {
    return this.subscribed;
  }
}
