/* Stand-in for TFC's mace. */
package net.dries007.tfc.common.items;

import net.minecraft.world.item.Item;

/**
 * A plain item with no tier.
 */
public class TFCMaceItem extends Item
{
    public TFCMaceItem(final Properties properties)
    {
        super(properties);
    }
}
