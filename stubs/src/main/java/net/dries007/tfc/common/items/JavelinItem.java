/* Stand-in for TFC's javelin. */
package net.dries007.tfc.common.items;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;

/**
 * Holds only a tier and has no throw.
 */
public class JavelinItem extends TieredItem
{
    public JavelinItem(final Tier tier, final Properties properties)
    {
        super(tier, properties);
    }
}
