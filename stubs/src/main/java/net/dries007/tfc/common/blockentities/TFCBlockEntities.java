/* Stand-in for TFC's block entity types. */
package net.dries007.tfc.common.blockentities;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.soil.SoilBlockType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class TFCBlockEntities
{
    public static final BlockEntityType<ComposterBlockEntity> COMPOSTER = register("composter", ComposterBlockEntity::new, TFCBlocks.COMPOSTER.get());
    public static final BlockEntityType<QuernBlockEntity> QUERN = register("quern", QuernBlockEntity::new, TFCBlocks.QUERN.get());
    public static final BlockEntityType<NestBoxBlockEntity> NEST_BOX = register("nest_box", NestBoxBlockEntity::new, TFCBlocks.NEST_BOX.get());
    public static final BlockEntityType<PotBlockEntity> POT = register("pot", PotBlockEntity::new, TFCBlocks.POT.get());
    public static final BlockEntityType<CharcoalForgeBlockEntity> CHARCOAL_FORGE = register("charcoal_forge", CharcoalForgeBlockEntity::new, TFCBlocks.CHARCOAL_FORGE.get());
    public static final BlockEntityType<BellowsBlockEntity> BELLOWS = register("bellows", BellowsBlockEntity::new, TFCBlocks.BELLOWS.get());
    public static final BlockEntityType<FarmlandBlockEntity> FARMLAND = register("farmland", FarmlandBlockEntity::new,
        TFCBlocks.SOIL.get(SoilBlockType.FARMLAND).values().stream().map(TFCBlocks.Id::get).toArray(Block[]::new));
    public static final BlockEntityType<TickCounterBlockEntity> TICK_COUNTER = register("tick_counter", TickCounterBlockEntity::new,
        java.util.stream.Stream.concat(TFCBlocks.SOIL.get(SoilBlockType.DRYING_BRICKS).values().stream().map(TFCBlocks.Id::get),
            java.util.stream.Stream.of(TFCBlocks.TORCH.get(), TFCBlocks.WALL_TORCH.get(), TFCBlocks.DEAD_TORCH.get(), TFCBlocks.DEAD_WALL_TORCH.get())).toArray(Block[]::new));

    private TFCBlockEntities() {}

    private static <T extends BlockEntity> BlockEntityType<T> register(final String name, final BlockEntityType.Factory<T> factory, final Block... blocks)
    {
        // This stub registers into the built-in registry as soon as the class loads; NeoForge mods
        // register through DeferredRegister or RegisterEvent, because Minecraft freezes its
        // built-in registries.
        return BuiltInRegistries.BLOCK_ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath("tfc", name), new BlockEntityType<>(factory, blocks));
    }
}
