/* Stand-in for TFC's rock data of a chunk. */
package net.dries007.tfc.world.chunkdata;

import net.dries007.tfc.world.settings.RockSettings;
import net.minecraft.core.BlockPos;

public record RockData(RockSettings rock)
{
    public RockSettings getRock(final BlockPos pos) { return rock; }
}
