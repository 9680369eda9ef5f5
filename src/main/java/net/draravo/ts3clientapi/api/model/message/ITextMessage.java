/*
 * Common base of the message types: message text and a long timestamp.
 */
package net.draravo.ts3clientapi.api.model.message;

import net.draravo.ts3clientapi.api.model.IModel;

public interface ITextMessage extends IModel {

    String getMessage();

    long getTimeStamp();

}
