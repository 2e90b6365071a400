/* Stand-in for MineColonies' rack block and its block entity. */
package com.minecolonies.core.tileentities;

import com.minecolonies.api.tileentities.AbstractTileEntityRack;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityRack extends AbstractTileEntityRack
{
    /**
     * A plain block here; MineColonies uses its own rack block class, registered with the mod's
     * blocks.
     */
    public static final Block BLOCK = BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("minecolonies", "blockminecoloniesrack"), new Block());
    public static final BlockEntityType<TileEntityRack> TYPE = BuiltInRegistries.BLOCK_ENTITY_TYPE.register(
        ResourceLocation.fromNamespaceAndPath("minecolonies", "rack"), new BlockEntityType<>(TileEntityRack::new, BLOCK));

    public TileEntityRack(final BlockPos pos, final BlockState state)
    {
        super(TYPE, pos, state);
    }
}
