/*
 * At common setup, registers TFC gear with MineColonies. Every TieredItem whose tier is a TFC
 * LevelTier is mapped to that tier's level, each metal's mace is then registered from the metal
 * item table, javelins and maces are added as weapon recognizers, metal tiers are initialised, and
 * placement handlers are queued for the main thread.
 */
package com.ellavik.compat;

import com.minecolonies.api.compatibility.Compatibility;
import com.ellavik.compatibility.building.TFCPlacementHandlers;

import net.dries007.tfc.common.LevelTier;
import net.dries007.tfc.common.items.JavelinItem;
import net.dries007.tfc.common.items.TFCItems;
import net.dries007.tfc.common.items.TFCMaceItem;
import net.dries007.tfc.util.Metal;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.TieredItem;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

public final class TFCSetup {
    private TFCSetup() {}

    public static void onCommonSetup(FMLCommonSetupEvent event) {
        for (Item item : BuiltInRegistries.ITEM) {
            if (item instanceof TieredItem tiered
                    && tiered.getTier() instanceof LevelTier lt) {
                Compatibility.registerItemTier(
                        item,
                        lt,
                        lt.level()
                );
            }
        }

        // Second pass over the metal table so each mace gets its metal's tool tier whether or not
        // the first loop caught it; metals with no item table or no mace are skipped.
        for (var metal : Metal.values()) {
            var metalItems = TFCItems.METAL_ITEMS.get(metal);
            if (metalItems == null) {
                continue;
            }

            var maceId = metalItems.get(Metal.ItemType.MACE);
            if (maceId != null && metal.toolTier() instanceof LevelTier lt) {
                Compatibility.registerItemTier(maceId.asItem(), lt, lt.level());
            }
        }

        Compatibility.registerWeaponRecognizer(
                stack -> stack.getItem() instanceof JavelinItem
        );

        Compatibility.registerWeaponRecognizer(
                stack -> stack.getItem() instanceof TFCMaceItem
        );

        TFCMetalTiers.init();
        // enqueueWork defers the placement-handler registration to the main thread instead of
        // running it inside parallel setup.
        event.enqueueWork(TFCPlacementHandlers::register);
    }
}
