package com.ellavik.compat;

import com.minecolonies.api.compatibility.Compatibility;

import net.dries007.tfc.common.LevelTier;
import net.dries007.tfc.common.items.TFCItems;
import net.dries007.tfc.util.Metal;

/**
 * Hands MineColonies the TFC metal items that TFCSetup's tool and mace loops miss: the armour.
 */
public final class TFCMetalTiers
{
    private static final Metal.ItemType[] ARMOUR = {
            Metal.ItemType.HELMET, Metal.ItemType.CHESTPLATE, Metal.ItemType.GREAVES, Metal.ItemType.BOOTS
    };

    private TFCMetalTiers() {}

    /**
     * Each armour piece gets the level of its metal's tool tier. Metals with no items, or whose tool
     * tier is not a LevelTier, are skipped, as in TFCSetup; the tier is asked for only when the
     * piece exists, since TFC throws for a metal with no tools.
     */
    public static void init()
    {
        for (Metal metal : Metal.values())
        {
            var metalItems = TFCItems.METAL_ITEMS.get(metal);
            if (metalItems == null)
            {
                continue;
            }
            for (Metal.ItemType type : ARMOUR)
            {
                var piece = metalItems.get(type);
                if (piece != null && metal.toolTier() instanceof LevelTier lt)
                {
                    Compatibility.registerItemTier(piece.asItem(), lt, lt.level());
                }
            }
        }
    }
}
