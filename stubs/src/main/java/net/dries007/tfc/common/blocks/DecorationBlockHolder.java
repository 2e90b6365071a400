/* Stand-in for TFC's decoration set of a block; only its slab is used here. */
package net.dries007.tfc.common.blocks;

import net.minecraft.world.level.block.SlabBlock;

public record DecorationBlockHolder(TFCBlocks.Id<SlabBlock> slab) { }
