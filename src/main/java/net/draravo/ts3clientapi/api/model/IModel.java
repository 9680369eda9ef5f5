package net.draravo.ts3clientapi.api.model;

public interface IModel {

    /**
     * This method is highly unsafe.
     * Use only if you know what the result will be
     *
     * @param <T> your model implementation
     * @return your unsafed model
     */
    @SuppressWarnings("unchecked")
    default <T extends IModel> T getUnsafe() {
        // The cast is not checked here; a wrong T fails with ClassCastException at the caller's
        // assignment.
        return (T) this;
    }

}
