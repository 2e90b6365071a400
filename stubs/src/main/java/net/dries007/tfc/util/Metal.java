/* Stand-in for TFC's metals: a few, each with its tool tier and its item types. */
package net.dries007.tfc.util;

import java.util.Objects;

import net.dries007.tfc.common.LevelTier;
import net.minecraft.world.item.Tier;

public enum Metal
{
    COPPER(new LevelTier(1)),
    BRONZE(new LevelTier(2)),
    GOLD(null);

    private final Tier toolTier;

    Metal(final Tier toolTier)
    {
        this.toolTier = toolTier;
    }

    /** The tier of this metal's tools; as in TFC, asking it of a metal with no tools (gold) throws. */
    public Tier toolTier() { return Objects.requireNonNull(toolTier, "no tool tier for " + this); }
    /** Whether the metal makes tools, and with them armour. */
    public boolean hasTools() { return toolTier != null; }

    public enum ItemType
    {
        SCYTHE, HAMMER, KNIFE, HOE, JAVELIN, MACE, HELMET, CHESTPLATE, GREAVES, BOOTS
    }
}
