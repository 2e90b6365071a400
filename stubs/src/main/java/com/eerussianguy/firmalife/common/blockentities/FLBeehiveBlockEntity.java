/* Stand-in for Firmalife's beehive: four frame slots and its bee colony. */
package com.eerussianguy.firmalife.common.blockentities;

import com.eerussianguy.firmalife.common.blocks.FLBlocks;
import com.eerussianguy.firmalife.common.blocks.bee.BaseBeehiveBlock;

import net.dries007.tfc.common.blockentities.InventoryBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

public class FLBeehiveBlockEntity extends InventoryBlockEntity<ItemStackHandler>
{
    private Bee bee = new Bee(false);

    public FLBeehiveBlockEntity(final BlockPos pos, final BlockState state)
    {
        super(FLBlocks.BEEHIVE_ENTITY, pos, state, new ItemStackHandler(4));
    }

    public Bee getBee() { return bee; }
    public void setBee(final Bee bee) { this.bee = bee; }

    public void setAndUpdateSlots(final int slot) { setChanged(); }

    /** The hive shows honey while any frame is filled. */
    public void updateState()
    {
        boolean honey = false;
        for (int i = 0; i < inventory.getSlots(); i++)
        {
            honey |= inventory.getStackInSlot(i).is(FLBlocks.FILLED_BEEHIVE_FRAME);
        }
        level.setBlockAndUpdate(getBlockPos(), getBlockState().setValue(BaseBeehiveBlock.HONEY, honey));
    }

    public record Bee(boolean hasQueen) { }
}
