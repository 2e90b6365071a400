/* Stand-in for Firmalife's content used here: oven, vat and beehive blocks, their block entities, and the bee items. */
package com.eerussianguy.firmalife.common.blocks;

import com.eerussianguy.firmalife.common.blockentities.FLBeehiveBlockEntity;
import com.eerussianguy.firmalife.common.blockentities.OvenBottomBlockEntity;
import com.eerussianguy.firmalife.common.blocks.bee.BaseBeehiveBlock;

import java.util.Map;

import net.dries007.tfc.common.blockentities.InventoryBlockEntity;
import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.wood.Wood;
import net.dries007.tfc.common.component.food.FoodCapability;
import net.dries007.tfc.common.component.food.FoodData;
import net.dries007.tfc.common.component.food.Nutrient;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Each field here is the block, block entity type or item itself, registered as the class loads;
 * Firmalife holds these as registry holders that are read with get().
 */
public final class FLBlocks
{
    public static final Block CURED_OVEN_TOP = block("cured_oven_top", new Block());
    public static final Block CURED_OVEN_BOTTOM = block("cured_oven_bottom", new Block(BlockStateProperties.LIT));
    public static final Block VAT = block("vat", new Block());
    public static final Block BEEHIVE = block("beehive", new BaseBeehiveBlock());

    /**
     * The oven top and the vat get plain block entities in this stub, with four empty slots and
     * with no inventory at all, where Firmalife gives each its own block entity class.
     */
    public static final BlockEntityType<InventoryBlockEntity<ItemStackHandler>> OVEN_TOP_ENTITY = type("oven_top",
        (pos, state) -> new InventoryBlockEntity<>(FLBlocks.OVEN_TOP_ENTITY, pos, state, new ItemStackHandler(4)), CURED_OVEN_TOP);
    public static final BlockEntityType<OvenBottomBlockEntity> OVEN_BOTTOM_ENTITY = type("oven_bottom", OvenBottomBlockEntity::new, CURED_OVEN_BOTTOM);
    public static final BlockEntityType<BlockEntity> VAT_ENTITY = type("vat", (pos, state) -> new BlockEntity(FLBlocks.VAT_ENTITY, pos, state), VAT);
    public static final BlockEntityType<FLBeehiveBlockEntity> BEEHIVE_ENTITY = type("beehive", FLBeehiveBlockEntity::new, BEEHIVE);

    public static final Item BEEHIVE_FRAME = item("beehive_frame", new Item(new Item.Properties()));
    public static final Item FILLED_BEEHIVE_FRAME = item("filled_beehive_frame", new Item(new Item.Properties()));
    public static final Item RAW_HONEY = item("food/raw_honey", new Item(new Item.Properties().food(new FoodProperties(1, 0.5f))));
    public static final Item BEESWAX = item("beeswax", new Item(new Item.Properties()));
    public static final TagKey<Item> OVEN_FUEL = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("firmalife", "oven_fuel"));

    static
    {
        FoodCapability.register(RAW_HONEY, new FoodData(1, Map.of(Nutrient.FRUIT, 0.5f), 0.1f));
        for (final Wood wood : Wood.values())
        {
            BuiltInRegistries.ITEM.bind(OVEN_FUEL, TFCBlocks.WOODS.get(wood).get(Wood.BlockType.LOG).get().asItem());
        }
    }

    private FLBlocks() {}

    private static ResourceLocation id(final String name) { return ResourceLocation.fromNamespaceAndPath("firmalife", name); }
    private static Block block(final String name, final Block block) { return BuiltInRegistries.BLOCK.register(id(name), block); }
    private static Item item(final String name, final Item item) { return BuiltInRegistries.ITEM.register(id(name), item); }

    private static <T extends BlockEntity> BlockEntityType<T> type(final String name, final BlockEntityType.Factory<T> factory, final Block block)
    {
        return BuiltInRegistries.BLOCK_ENTITY_TYPE.register(id(name), new BlockEntityType<>(factory, block));
    }
}
