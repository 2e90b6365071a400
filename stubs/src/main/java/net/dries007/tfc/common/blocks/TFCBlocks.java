/* Stand-in for TFC's blocks: a few of each kind, registered under tfc: ids. */
package net.dries007.tfc.common.blocks;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.dries007.tfc.common.blockentities.TFCBlockEntities;
import net.dries007.tfc.common.blocks.crop.Crop;
import net.dries007.tfc.common.blocks.crop.DeadCropBlock;
import net.dries007.tfc.common.blocks.devices.CharcoalForgeBlock;
import net.dries007.tfc.common.blocks.devices.DryingBricksBlock;
import net.dries007.tfc.common.blocks.rock.Rock;
import net.dries007.tfc.common.blocks.soil.DirtBlock;
import net.dries007.tfc.common.blocks.soil.FarmlandBlock;
import net.dries007.tfc.common.blocks.soil.SandBlockType;
import net.dries007.tfc.common.blocks.soil.SoilBlockType;
import net.dries007.tfc.common.blocks.wood.Wood;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SlabBlock;

public final class TFCBlocks
{
    public static final Map<Wood, Map<Wood.BlockType, Id<Block>>> WOODS = map(Wood.class, wood -> map(Wood.BlockType.class,
        type -> block("wood/" + name(type) + "/" + name(wood), new Block(), true)));
    public static final Map<Rock, Map<Rock.BlockType, Id<Block>>> ROCK_BLOCKS = map(Rock.class, rock -> map(Rock.BlockType.class,
        type -> block("rock/" + name(type) + "/" + name(rock), new Block(), true)));
    public static final Map<Rock, Map<Rock.BlockType, DecorationBlockHolder>> ROCK_DECORATIONS = map(Rock.class, rock -> map(Rock.BlockType.class,
        type -> new DecorationBlockHolder(register("rock/" + name(type) + "/" + name(rock) + "_slab", new SlabBlock(), true))));
    public static final Map<SoilBlockType, Map<SoilBlockType.Variant, Id<Block>>> SOIL = map(SoilBlockType.class, type -> map(SoilBlockType.Variant.class,
        variant -> block(name(type) + "/" + name(variant), switch (type)
        {
            case DIRT -> new DirtBlock(variant);
            case FARMLAND -> new FarmlandBlock();
            case DRYING_BRICKS -> new DryingBricksBlock(variant);
        }, true)));
    public static final Map<SandBlockType, Id<Block>> SAND = map(SandBlockType.class, type -> block("sand/" + name(type), new Block(), true));
    public static final Map<Crop, Id<Block>> CROPS = map(Crop.class, crop -> block("crop/" + name(crop), crop.create(), false));
    public static final Map<Crop, Id<Block>> DEAD_CROPS = map(Crop.class, crop -> block("dead_crop/" + name(crop), new DeadCropBlock(), false));

    public static final Id<Block> COMPOSTER = block("composter", new Block(), true);
    public static final Id<Block> QUERN = block("quern", new Block(), true);
    public static final Id<Block> NEST_BOX = block("nest_box", new Block(), true);
    public static final Id<Block> POT = block("ceramic/pot", new Block(), true);
    public static final Id<Block> CHARCOAL_FORGE = block("charcoal_forge", new CharcoalForgeBlock(), false);
    public static final Id<Block> BELLOWS = block("bellows", new Block(), true);
    public static final Id<Block> TORCH = block("torch", new Block(), true);
    public static final Id<Block> WALL_TORCH = block("wall_torch", new HorizontalDirectionalBlock(), false);
    public static final Id<Block> DEAD_TORCH = block("dead_torch", new Block(), false);
    public static final Id<Block> DEAD_WALL_TORCH = block("dead_wall_torch", new HorizontalDirectionalBlock(), false);

    static
    {
        // In this stub, sand joins the sand block tag in code; in Minecraft, tag contents come
        // from data pack tag files.
        SAND.values().forEach(sand -> BuiltInRegistries.BLOCK.bind(BlockTags.SAND, sand.get()));
        // The block entity types bind themselves to these blocks.
        java.util.Objects.requireNonNull(TFCBlockEntities.COMPOSTER);
    }

    private TFCBlocks() {}

    public static <E extends Enum<E>, V> Map<E, V> map(final Class<E> keys, final Function<E, V> value)
    {
        final Map<E, V> map = new EnumMap<>(keys);
        for (final E key : keys.getEnumConstants())
        {
            map.put(key, value.apply(key));
        }
        return map;
    }

    public static String name(final Enum<?> value) { return value.name().toLowerCase(java.util.Locale.ROOT); }

    private static Id<Block> block(final String name, final Block block, final boolean withItem)
    {
        return register(name, block, withItem);
    }

    private static <T extends Block> Id<T> register(final String name, final T block, final boolean withItem)
    {
        final ResourceLocation id = ResourceLocation.fromNamespaceAndPath("tfc", name);
        // This writes straight into the built-in registry when the class loads; NeoForge mods go
        // through DeferredRegister or RegisterEvent, since Minecraft freezes these registries.
        BuiltInRegistries.BLOCK.register(id, block);
        if (withItem)
        {
            BuiltInRegistries.ITEM.register(id, new BlockItem(block, new Item.Properties()));
        }
        return new Id<>(block);
    }

    /** A registered block. */
    public record Id<T extends Block>(T block) implements Supplier<T>, ItemLike
    {
        @Override public T get() { return block; }
        @Override public Item asItem() { return block.asItem(); }
    }
}
