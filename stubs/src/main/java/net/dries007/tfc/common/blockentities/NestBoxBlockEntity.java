/* Stand-in for TFC's nest box: where hens lay their eggs. */
package net.dries007.tfc.common.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

public class NestBoxBlockEntity extends InventoryBlockEntity<ItemStackHandler>
{
    public NestBoxBlockEntity(final BlockPos pos, final BlockState state)
    {
        super(TFCBlockEntities.NEST_BOX, pos, state, new ItemStackHandler(4));
    }
}
