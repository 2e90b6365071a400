/* Stand-in for TFC's rock settings: the blocks a rock layer is made of. */
package net.dries007.tfc.world.settings;

import net.minecraft.world.level.block.Block;

public record RockSettings(Block raw, Block cobble) { }
