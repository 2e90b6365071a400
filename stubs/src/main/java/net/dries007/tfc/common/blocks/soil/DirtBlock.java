/* Stand-in for TFC's dirt: a hoe tills it into the farmland of its variant. */
package net.dries007.tfc.common.blocks.soil;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class DirtBlock extends Block
{
    private final SoilBlockType.Variant variant;

    public DirtBlock(final SoilBlockType.Variant variant)
    {
        this.variant = variant;
    }

    @Override
    public BlockState getToolModifiedState(final BlockState state, final UseOnContext context, final ItemAbility ability, final boolean simulate)
    {
        return ability == ItemAbilities.HOE_TILL ? TFCBlocks.SOIL.get(SoilBlockType.FARMLAND).get(variant).get().defaultBlockState() : null;
    }
}
