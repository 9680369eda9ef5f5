/*
 * Channel model exposing name, id, order and member clients, plus sending a message to the
 * channel.
 */
package net.draravo.ts3clientapi.api.model;

import java.util.Set;

public interface IChannel extends IModel {

    String getName();

    int getChannelID();

    Set<IClient> getClients();

    int getChannelOrder();

    void sendMessage(String message);

}
