/* Stand-in for TFC's drying bricks: wet mud bricks laid out, which dry in time. */
package net.dries007.tfc.common.blocks.devices;

import java.util.List;

import net.dries007.tfc.common.blocks.soil.SoilBlockType;
import net.dries007.tfc.common.items.TFCItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class DryingBricksBlock extends Block
{
    public static final BooleanProperty DRIED = BooleanProperty.create("dried");
    public static final IntegerProperty COUNT = IntegerProperty.create("count", 1, 4);

    private final SoilBlockType.Variant variant;

    public DryingBricksBlock(final SoilBlockType.Variant variant)
    {
        super(DRIED, COUNT);
        this.variant = variant;
    }

    /** Dried bricks drop mud bricks, wet ones themselves, one for each brick laid. */
    @Override
    public List<ItemStack> getDrops(final BlockState state, final ServerLevel level, final BlockPos pos, final ItemStack tool)
    {
        return List.of(new ItemStack(state.getValue(DRIED) ? TFCItems.MUD_BRICKS.get(variant).get() : asItem(), state.getValue(COUNT)));
    }
}
