/* Stand-in for TFC's metals: a few, each with its tool tier and its item types. */
package net.dries007.tfc.util;

import net.dries007.tfc.common.LevelTier;
import net.minecraft.world.item.Tier;

public enum Metal
{
    COPPER(new LevelTier(1), true),
    BRONZE(new LevelTier(2), true),
    GOLD(null, true),
    RED_STEEL(new LevelTier(5), false);

    private final Tier toolTier;
    private final boolean hasItems;

    Metal(final Tier toolTier, final boolean hasItems)
    {
        this.toolTier = toolTier;
        this.hasItems = hasItems;
    }

    /** The tier of this metal's tools; gold makes no tools worth a tier. */
    public Tier toolTier() { return toolTier; }
    public boolean hasItems() { return hasItems; }

    public enum ItemType
    {
        SCYTHE, HAMMER, KNIFE, HOE, JAVELIN, MACE, HELMET, CHESTPLATE, GREAVES, BOOTS
    }
}
