/* Stand-in for TFC's pot. */
package net.dries007.tfc.common.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

public class PotBlockEntity extends InventoryBlockEntity<ItemStackHandler>
{
    public PotBlockEntity(final BlockPos pos, final BlockState state)
    {
        super(TFCBlockEntities.POT, pos, state, new ItemStackHandler(9));
    }
}
