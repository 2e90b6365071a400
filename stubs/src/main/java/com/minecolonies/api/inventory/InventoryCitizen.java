/* Stand-in for MineColonies' citizen inventory. */
package com.minecolonies.api.inventory;

import net.neoforged.neoforge.items.ItemStackHandler;

public class InventoryCitizen extends ItemStackHandler
{
    public InventoryCitizen()
    {
        super(27);
    }
}
