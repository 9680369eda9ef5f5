/*
 * Base contract for registries: models that are set up by calling init.
 */
package net.draravo.ts3clientapi.api.model.registry;

import net.draravo.ts3clientapi.api.model.IModel;

public interface IRegistry extends IModel {

    /**
     * Initialize the registry
     */
    void init();

}
