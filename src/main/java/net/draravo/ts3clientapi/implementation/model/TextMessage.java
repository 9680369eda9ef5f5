/*
 * Holds one text message fixed at construction: its type code, a long timestamp, the
 * offline-client record it is tied to, and the text, exposed through getters only.
 */
package net.draravo.ts3clientapi.implementation.model;

import net.draravo.ts3clientapi.api.model.IOfflineClient;
import net.draravo.ts3clientapi.api.model.message.ITextMessage;

public class TextMessage implements ITextMessage {

  /**
   * Stored as the raw int given; nothing in this class checks or limits its range.
   */
  private final int type;
  private final long timeStamp;
  private final IOfflineClient offlineClient;
  private final String message;

  public TextMessage(int type, long timeStamp, IOfflineClient offlineClient, String message) {
    this.type = type;
    this.timeStamp = timeStamp;
    this.offlineClient = offlineClient;
    this.message = message;
  }

  public int getType() {
    return this.type;
  }

  public long getTimeStamp() {
    return this.timeStamp;
  }

  public IOfflineClient getOfflineClient() {
    return this.offlineClient;
  }

  public String getMessage() {
    return this.message;
  }
}
