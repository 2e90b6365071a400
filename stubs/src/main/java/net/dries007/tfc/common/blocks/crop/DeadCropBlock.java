/* Stand-in for TFC's dead crop. */
package net.dries007.tfc.common.blocks.crop;

import net.minecraft.world.level.block.Block;

public class DeadCropBlock extends Block { }
