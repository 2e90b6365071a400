/* Stand-in for TFC's quern: the handstone sits in slot 0, what it grinds in the others. */
package net.dries007.tfc.common.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

public class QuernBlockEntity extends InventoryBlockEntity<ItemStackHandler>
{
    public QuernBlockEntity(final BlockPos pos, final BlockState state)
    {
        super(TFCBlockEntities.QUERN, pos, state, new ItemStackHandler(3));
    }

    public boolean hasHandstone() { return !inventory.getStackInSlot(0).isEmpty(); }
}
