/* Stand-in for MineColonies' citizen inventory. */
package com.minecolonies.api.inventory;

import net.neoforged.neoforge.items.ItemStackHandler;

public class InventoryCitizen extends ItemStackHandler
{
    public InventoryCitizen()
    {
        super(27);
    }

    /** True when no slot is empty. */
    public boolean isFull()
    {
        for (int i = 0; i < getSlots(); i++)
        {
            if (getStackInSlot(i).isEmpty())
            {
                return false;
            }
        }
        return true;
    }
}
