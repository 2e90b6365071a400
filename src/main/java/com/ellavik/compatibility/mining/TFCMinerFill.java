/*
 * Finds the slab item made from the cobblestone of the rock that TFC world generation placed at a
 * position, for use as a miner's fill block. It returns null if the level is not a server level
 * with TFC's chunk generator, if the chunk is not loaded, if there is no chunk data, or if no
 * matching slab is registered.
 */
package com.ellavik.compatibility.mining;

import java.util.Map;

import net.dries007.tfc.common.blocks.DecorationBlockHolder;
import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.rock.Rock;
import net.dries007.tfc.world.TFCChunkGenerator;
import net.dries007.tfc.world.chunkdata.ChunkData;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class TFCMinerFill {

    private TFCMinerFill() {
    }

    public static BlockItem cobbleSlabAt(Level level, BlockPos pos) {
        // Only TFC worlds carry the chunk and rock data read below, so any other level or
        // generator returns null.
        if (!(level instanceof ServerLevel serverLevel) || !(serverLevel.getChunkSource().getGenerator() instanceof TFCChunkGenerator)) {
            return null;
        }
        // Positions in unloaded chunks return null instead of having their chunk data read.
        if (!level.hasChunkAt(pos)) {
            return null;
        }
        ChunkData data = ChunkData.get(level, pos);
        if (data == ChunkData.EMPTY) {
            return null;
        }
        Block cobble = data.getRockData().getRock(pos).cobble();
        // Finds the Rock key by comparing each registered cobble block against this one by
        // identity. The first match decides the result, and later entries are not checked.
        for (Map.Entry<Rock, Map<Rock.BlockType, TFCBlocks.Id<Block>>> rock : TFCBlocks.ROCK_BLOCKS.entrySet()) {
            TFCBlocks.Id<Block> registered = rock.getValue().get(Rock.BlockType.COBBLE);
            if (registered != null && registered.get() == cobble) {
                // The slab comes from the cobble decoration set of that same rock. A missing
                // holder, or a slab whose item is not a BlockItem, gives null.
                DecorationBlockHolder holder = TFCBlocks.ROCK_DECORATIONS.get(rock.getKey()).get(Rock.BlockType.COBBLE);
                Item slabItem = holder == null ? null : holder.slab().get().asItem();
                return slabItem instanceof BlockItem blockItem ? blockItem : null;
            }
        }
        return null;
    }
}
