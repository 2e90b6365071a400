/* Stand-in for TFC's farmland; its block entity keeps the nutrients. */
package net.dries007.tfc.common.blocks.soil;

import net.minecraft.world.level.block.Block;

public class FarmlandBlock extends Block { }
