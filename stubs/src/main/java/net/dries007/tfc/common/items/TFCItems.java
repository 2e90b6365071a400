/* Stand-in for TFC's items, with the tags, food, fertilizer and heating data TFC ships for them. */
package net.dries007.tfc.common.items;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import net.dries007.tfc.common.TFCTags;
import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.crop.Crop;
import net.dries007.tfc.common.blocks.soil.SoilBlockType;
import net.dries007.tfc.common.component.food.FoodCapability;
import net.dries007.tfc.common.component.food.FoodData;
import net.dries007.tfc.common.component.food.Nutrient;
import net.dries007.tfc.common.recipes.HeatingRecipe;
import net.dries007.tfc.util.Metal;
import net.dries007.tfc.util.data.Fertilizer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.ItemLike;

/**
 * Registers every item below into the built-in item registry as the class loads. The static block
 * then binds the tags, food data, the one heating recipe and the three fertilizers that TFC's data
 * would supply. Each metal gets an item table, and gold's table is empty.
 */
public final class TFCItems
{
    /**
     * This must be declared before FOOD, because FOOD's initializer reads it while the class loads
     * and placed after it would still be null. Wheat grain, with hunger 0, gets no vanilla food
     * properties.
     */
    private static final Map<Food, FoodData> FOOD_DATA = Map.of(
        Food.CARROT, new FoodData(4, Map.of(Nutrient.VEGETABLES, 1.0f), 1),
        Food.WHEAT_GRAIN, new FoodData(0, Map.of(Nutrient.GRAIN, 0.5f), 0.5f),
        Food.TOMATO, new FoodData(4, Map.of(Nutrient.VEGETABLES, 1.5f), 1),
        Food.BEEF, new FoodData(2, Map.of(Nutrient.PROTEIN, 2.0f), 2),
        Food.COOKED_BEEF, new FoodData(4, Map.of(Nutrient.PROTEIN, 4.0f), 1));

    public static final Map<Food, ItemId> FOOD = TFCBlocks.map(Food.class, food -> item("food/" + TFCBlocks.name(food),
        new Item(FOOD_DATA.get(food).hunger() > 0 ? new Item.Properties().food(new FoodProperties(FOOD_DATA.get(food).hunger(), 1)) : new Item.Properties())));
    public static final Map<Crop, ItemId> CROP_SEEDS = TFCBlocks.map(Crop.class, crop -> item("seeds/" + TFCBlocks.name(crop), new BlockItem(TFCBlocks.CROPS.get(crop).get(), new Item.Properties())));
    public static final Map<Metal, Map<Metal.ItemType, ItemId>> METAL_ITEMS = new EnumMap<>(Metal.class);
    public static final Map<SoilBlockType.Variant, ItemId> MUD_BRICKS = TFCBlocks.map(SoilBlockType.Variant.class, v -> item("mud_brick/" + TFCBlocks.name(v), new Item(new Item.Properties())));

    public static final ItemId WOODEN_BUCKET = item("wooden_bucket", new Item(new Item.Properties().stacksTo(1)));
    public static final ItemId COMPOST = item("compost", new Item(new Item.Properties()));
    public static final ItemId STRAW = item("straw", new Item(new Item.Properties()));
    public static final ItemId WOOL = item("wool", new Item(new Item.Properties()));
    public static final ItemId HANDSTONE = item("handstone", new Item(new Item.Properties().durability(250)));
    public static final ItemId SALTPETER = item("powder/saltpeter", new Item(new Item.Properties()));
    public static final ItemId SYLVITE = item("powder/sylvite", new Item(new Item.Properties()));

    static
    {
        for (final Metal metal : Metal.values())
        {
            METAL_ITEMS.put(metal, metalItems(metal));
        }
        bind(TFCTags.Items.FORGE_FUEL, Items.CHARCOAL);
        bind(TFCTags.Items.COMPOST_GREENS, FOOD.get(Food.CARROT), FOOD.get(Food.TOMATO));
        bind(TFCTags.Items.COMPOST_BROWNS, STRAW);
        FOOD.values().forEach(food -> bind(TFCTags.Items.FOODS, food));
        for (final String animal : new String[] { "sheep", "cow", "pig", "chicken", "rabbit" })
        {
            bind(TFCTags.Items.tag(animal + "_food"), FOOD.get(Food.WHEAT_GRAIN));
        }
        bind(TFCTags.Items.tag("pig_food"), FOOD.get(Food.CARROT));
        FOOD.forEach((food, id) -> FoodCapability.register(id.get(), FOOD_DATA.get(food)));
        HeatingRecipe.register(new HeatingRecipe(FOOD.get(Food.BEEF).get(), new ItemStack(FOOD.get(Food.COOKED_BEEF))));
        Fertilizer.register(SALTPETER.get(), new Fertilizer(0.4f, 0, 0));
        Fertilizer.register(COMPOST.get(), new Fertilizer(0.05f, 0.3f, 0.05f));
        Fertilizer.register(SYLVITE.get(), new Fertilizer(0, 0, 0.4f));
    }

    private TFCItems() {}

    /** Every metal has a table; one with no tools has neither tools nor armour in it. */
    private static Map<Metal.ItemType, ItemId> metalItems(final Metal metal)
    {
        final Map<Metal.ItemType, ItemId> items = new EnumMap<>(Metal.ItemType.class);
        if (!metal.hasTools())
        {
            return items;
        }
        for (final Metal.ItemType type : Metal.ItemType.values())
        {
            // This relies on the enum order: HELMET and every type after it is armour with
            // durability 200 and no tier, and the rest are tools with durability 300.
            final boolean armour = type.ordinal() >= Metal.ItemType.HELMET.ordinal();
            final Item.Properties properties = new Item.Properties().durability(armour ? 200 : 300);
            final Item item = armour ? new Item(properties)
                : type == Metal.ItemType.MACE ? new TFCMaceItem(properties)
                : type == Metal.ItemType.JAVELIN ? new JavelinItem(metal.toolTier(), properties)
                : new TieredItem(metal.toolTier(), properties);
            items.put(type, item("metal/" + TFCBlocks.name(type) + "/" + TFCBlocks.name(metal), item));
        }
        tool(items, Metal.ItemType.HOE, ItemTags.HOES);
        tool(items, Metal.ItemType.SCYTHE, TFCTags.Items.SCYTHES);
        tool(items, Metal.ItemType.HAMMER, TFCTags.Items.HAMMERS);
        tool(items, Metal.ItemType.KNIFE, TFCTags.Items.KNIVES);
        return items;
    }

    private static void tool(final Map<Metal.ItemType, ItemId> items, final Metal.ItemType type, final TagKey<Item> tag)
    {
        if (items.containsKey(type))
        {
            bind(tag, items.get(type));
        }
    }

    private static void bind(final TagKey<Item> tag, final ItemLike... items)
    {
        BuiltInRegistries.ITEM.bind(tag, Arrays.stream(items).map(ItemLike::asItem).toArray(Item[]::new));
    }

    private static ItemId item(final String name, final Item item)
    {
        return new ItemId(BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("tfc", name), item));
    }

    /** A registered item. */
    public record ItemId(Item item) implements Supplier<Item>, ItemLike
    {
        @Override public Item get() { return item; }
        @Override public Item asItem() { return item; }
    }
}
