/*
 * Base notify event that reads its values from a result holder's merged key-value map and converts
 * them to int, long, boolean or string. Missing values give -1 or an empty string. The holder and
 * async API are set through setters after construction, and getAttribute and every typed getter
 * need the holder set first. getByType picks a getter from a class token, so a declared field type
 * can drive the conversion.
 */
package net.draravo.ts3clientapi.api.event;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.command.result.ITS3ClientCommandResultHolder;

public class TS3ClientNotifyEvent {

    private ITS3ClientAsyncAPI asyncAPI;
    private ITS3ClientCommandResultHolder holder;

    /**
     * Boolean.valueOf is true only for "true" in any letter case; null, "1" or anything else gives
     * false.
     */
    public boolean getBoolean(String key) {
        return Boolean.valueOf(this.getAttribute(key));
    }

    /**
     * Example: "1" gives true and "0" gives false. A missing key makes getInt return -1, so the
     * result is false.
     */
    public boolean getBooleanByInt(String key) {
        return this.getInt(key) == 1;
    }

    public boolean getBooleanByInt(int key) {
        return key == 1;
    }

    /**
     * Missing or empty values give -1. Non-numeric text such as "abc" throws NumberFormatException
     * from Integer.valueOf.
     */
    public int getInt(String key) {
        String attribute = this.getAttribute(key);
        if (attribute == null || attribute.isEmpty()) {
            return -1;
        }

        return Integer.valueOf(attribute);
    }

    public long getLong(String key) {
        String attribute = this.getAttribute(key);
        if (attribute != null && !attribute.isEmpty()) {
            return Long.valueOf(attribute);
        }

        return -1L;
    }

    /**
     * A missing key yields an empty string rather than null.
     */
    public String getString(String key) {
        String attribute = this.getAttribute(key);
        if (attribute != null) {
            return attribute;
        }

        return "";
    }

    /**
     * Each lookup calls flatMap on the holder anew, and a null holder throws NullPointerException.
     */
    public String getAttribute(String key) {
        return this.holder.flatMap().get(key);
    }

    /**
     * Example: int.class on a missing key returns a boxed -1. Only primitive tokens and
     * String.class match, so Integer.class or any other type returns null.
     */
    public Object getByType(String key, Class type) {
        if (type.equals(int.class)) {
            return this.getInt(key);
        }
        if (type.equals(long.class)) {
            return this.getLong(key);
        }
        if (type.equals(boolean.class)) {
            return this.getBoolean(key);
        }
        if (type.equals(String.class)) {
            return this.getString(key);
        }
        return null;
    }

    public ITS3ClientCommandResultHolder getHolder() {
        return this.holder;
    }

    public void setHolder(ITS3ClientCommandResultHolder holder) {
        this.holder = holder;
    }

    /**
     * Does nothing here; as a public non-final method, subclasses can override it.
     */
    public void handleLine(String line) {
    }

    public ITS3ClientAsyncAPI getAsyncAPI() {
        return this.asyncAPI;
    }

    public void setAsyncAPI(ITS3ClientAsyncAPI asyncAPI) {
        this.asyncAPI = asyncAPI;
    }
}
