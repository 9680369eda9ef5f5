/*
 * Keeps the channels of one server tab in a concurrent set. The set is filled by sending the
 * channel list command synchronously for that tab and turning each result row into a Channel. Both
 * init and update clear the set and rebuild all of it, so a reader on another thread may briefly
 * see it empty or partly filled. Lookups scan the set, and getChannels returns a new copy ordered
 * by channel order.
 */
package net.draravo.ts3clientapi.implementation.model.registry;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.command.result.ITS3ClientCommandResultHolder;
import net.draravo.ts3clientapi.api.exception.command.TS3ClientMalformedCommandArgumentException;
import net.draravo.ts3clientapi.api.model.IChannel;
import net.draravo.ts3clientapi.api.model.IServerTab;
import net.draravo.ts3clientapi.api.model.registry.IChannelRegistry;
import net.draravo.ts3clientapi.implementation.command.channel.ChannelList;
import net.draravo.ts3clientapi.implementation.model.Channel;

public class ChannelRegistry implements IChannelRegistry {

    private final ITS3ClientAsyncAPI asyncAPI;
    private final IServerTab serverTab;

    /**
     * A concurrent key set, so adds during init and reads from other threads need no lock; its
     * iteration order is unspecified, which is why getChannels sorts.
     */
    private final Set<IChannel> channels = ConcurrentHashMap.newKeySet();

    @Override
    public void update() {
        // A full reload, as in ClientRegistry.
        this.init();
    }

    @Override
    public void init() {
        this.channels.clear();
        ITS3ClientCommandResultHolder resultHolder = this.asyncAPI.executeCommandSync(this.serverTab.getID(),
                new ChannelList());
        // A row with a field that cannot be read is printed and mapped to null, then dropped by
        // the filter, so one bad row skips only that channel instead of stopping the load.
        resultHolder.getResultsWithoutErrorCode().stream().map(result -> {
            try {
                return new Channel(this.serverTab, this.asyncAPI, result.getInt("cid"), result.getInt("pid"),
                        result.getInt("channel_order"),
                        result.getString("channel_name"),
                        result.getString("channel_topic"),
                        result.getBooleanByInt("channel_flag_default"),
                        result.getBooleanByInt("channel_flag_password"),
                        result.getBooleanByInt("channel_flag_permanent"),
                        result.getBooleanByInt("channel_flag_semi_permanent"),
                        result.getInt("channel_codec"), result.getInt("channel_codec_quality"),
                        result.getInt("channel_needed_talk_power"), result.getInt("channel_icon_id"),
                        result.getInt("channel_maxclients"), result.getInt("channel_maxfamilyclients"),
                        result.getBooleanByInt("channel_flag_are_subscribed"));
            } catch(TS3ClientMalformedCommandArgumentException e) {
                e.printStackTrace();
                return null;
            }
        }).filter(Objects::nonNull).forEach(this.channels::add);
    }

    @Override
    public IChannel getChannelByID(int channelId) {
        // Linear scan over the set; returns null when no channel has that id.
        return this.channels.stream().filter(channel -> channel.getChannelID() == channelId).findAny().orElse(null);
    }

    @Override
    public Set<IChannel> getChannels() {
        // Builds a new LinkedHashSet on each call so the sorted order is kept: channels with
        // orders 3, 1, 2 iterate as 1, 2, 3. Changes made to the returned set do not reach the
        // registry.
        return this.channels.stream().sorted(Comparator.comparingInt(IChannel::getChannelOrder))
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    public Set<IChannel> getChannelsUnsafe() {
        // Returns the backing set itself, so changes made through it alter what the lookups and
        // later reads see.
        return this.channels;
    }

    public ChannelRegistry(ITS3ClientAsyncAPI asyncAPI, IServerTab serverTab) {
        this.asyncAPI = asyncAPI;
        this.serverTab = serverTab;
    }

    @Override
    public IServerTab getServerTab() {
        return this.serverTab;
    }

}
