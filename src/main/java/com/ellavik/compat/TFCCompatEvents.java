/*
 * On each tag reload, tells the MineColonies compatibility manager which sapling belongs to each
 * TFC wood's leaves, pairing every Wood variant's LEAVES block with its SAPLING.
 */
package com.ellavik.compat;

import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.compatibility.ICompatibilityManager;
import com.ellavik.EllaVik;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.wood.Wood;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.TagsUpdatedEvent;

@EventBusSubscriber(modid = EllaVik.MODID)
public class TFCCompatEvents
{
    /**
     * Tags can reload more than once, so the pairing is sent again on each reload.
     */
    @SubscribeEvent
    static void onTagsUpdated(TagsUpdatedEvent e) {

        ICompatibilityManager cm
                = IColonyManager.getInstance().getCompatibilityManager();

        for(Wood wood : Wood.values()) {
            Block leaves
                    = TFCBlocks.WOODS.get(wood).get(Wood.BlockType.LEAVES).get();
            // The sapling block is turned into its item form because the manager takes an
            // ItemStack for the leaf's sapling.
            ItemStack sapling = new ItemStack(
                    TFCBlocks.WOODS.get(wood).get(Wood.BlockType.SAPLING).get().asItem()
            );

            cm.connectLeafToSapling(leaves, sapling);
        }
    }
}
