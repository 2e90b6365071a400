/* Stand-in for TFC's block entity with an inventory, offered as its item handler. */
package net.dries007.tfc.common.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.ItemStackHandler;

public class InventoryBlockEntity<C extends ItemStackHandler> extends BlockEntity
{
    protected final C inventory;

    public InventoryBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state, final C inventory)
    {
        super(type, pos, state);
        this.inventory = inventory;
    }

    public C getInventory() { return inventory; }

    /**
     * NeoForge block entities have no such method, and providers registered in
     * RegisterCapabilitiesEvent answer instead; this stub answers directly and ignores the
     * context.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T, X> T getCapability(final BlockCapability<T, X> capability, final X context)
    {
        return capability == Capabilities.ItemHandler.BLOCK ? (T) inventory : null;
    }
}
