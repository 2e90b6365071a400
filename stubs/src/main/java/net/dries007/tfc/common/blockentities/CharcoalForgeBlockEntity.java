/* Stand-in for TFC's charcoal forge: fuel in slots 0-4, what it heats in slots 5-9. */
package net.dries007.tfc.common.blockentities;

import net.dries007.tfc.common.blocks.devices.CharcoalForgeBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

public class CharcoalForgeBlockEntity extends InventoryBlockEntity<ItemStackHandler>
{
    public CharcoalForgeBlockEntity(final BlockPos pos, final BlockState state)
    {
        super(TFCBlockEntities.CHARCOAL_FORGE, pos, state, new ItemStackHandler(10));
    }

    /** Lights the fuel: the forge starts to heat. */
    public boolean light(final BlockState state)
    {
        for (int slot = 0; slot < 5; slot++)
        {
            if (!inventory.getStackInSlot(slot).isEmpty())
            {
                level.setBlockAndUpdate(getBlockPos(), state.setValue(CharcoalForgeBlock.HEAT, 2));
                return true;
            }
        }
        return false;
    }
}
