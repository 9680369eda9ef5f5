/*
 * Typed listener for notify events, plus a static helper that hands any event to a listener whose
 * event type is not known at the call site.
 */
package net.draravo.ts3clientapi.api.event;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;

public interface ITS3ClientNotifyListener<T extends TS3ClientNotifyEvent> {

    /**
     * Both casts are unchecked because of erasure. An event of the wrong type fails with
     * ClassCastException only once handle runs, and the catch then skips that event silently.
     */
    static <T extends TS3ClientNotifyEvent> void fire(ITS3ClientAsyncAPI asyncAPI, ITS3ClientNotifyListener<T> listener, TS3ClientNotifyEvent event) {
        try {
            ((ITS3ClientNotifyListener<T>) listener).handle(asyncAPI, (T) event);
        } catch (ClassCastException e) {
            // listener does not accept this event type
        }
    }

    void handle(ITS3ClientAsyncAPI asyncAPI, T event);

}
