/*
 * Checks what the mod sets up when it starts: the loot condition and equipment types, data files
 * loaded at construction, and item levels and weapon flags given to MineColonies. It also covers a
 * placement handler for charcoal forges, the client config screen and setup log, sapling links for
 * TFC leaves, and the rules of the hoe_tier loot condition. Most tests query registries and
 * compatibility helpers directly, so they rely on start-up having already run. Construction and
 * client setup are run again only inside Colonies.log, to capture the messages they write.
 */
package com.ellavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ldtteam.structurize.placement.handlers.placement.IPlacementHandler;
import com.ldtteam.structurize.placement.handlers.placement.PlacementHandlers;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.compatibility.Compatibility;
import com.minecolonies.api.equipment.ModEquipmentTypes;

import java.util.List;
import java.util.Map;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.devices.CharcoalForgeBlock;
import net.dries007.tfc.common.blocks.wood.Wood;
import net.dries007.tfc.common.items.TFCItems;
import net.dries007.tfc.util.Metal;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

/** The mod's start through the stand-in loader: construction, setup, client setup and tag reload. */
class StartTest
{
    private final Colonies world = new Colonies();

    /**
     * Looks up the TFC metal item of the given metal and type.
     */
    private static ItemStack metal(final Metal metal, final Metal.ItemType type)
    {
        return new ItemStack(TFCItems.METAL_ITEMS.get(metal).get(type));
    }

    @Test
    void constructionRegistersTypesAndLoadsDataFiles()
    {
        // These registrations are checked before this test constructs the mod, so they come from
        // the start-up that ran earlier.
        assertNotNull(BuiltInRegistries.LOOT_CONDITION_TYPE.get(ResourceLocation.parse("ellavik:hoe_tier")));
        for (final String type : List.of("scythe", "hammer", "knife"))
        {
            assertNotNull(ModEquipmentTypes.REGISTRY.get(ResourceLocation.fromNamespaceAndPath("ellavik", type)), type);
        }
        // Constructs the mod on a new event bus and captures its log. The log must report 0 extra
        // fertilizer definitions and contain no ERROR text.
        final String log = Colonies.log(() -> new EllaVik(BusBuilder.builder().build()));
        assertTrue(log.contains("Loaded 0 extra fertilizer definitions"), log);
        assertFalse(log.contains("ERROR"), log);
    }

    @Test
    void commonSetupHandsTiersWeaponsAndForgePlacementToTheHosts()
    {
        // Bronze counts as level 2 and copper as level 1 for both tools and armour. Javelins and
        // maces are weapons; hammers are not.
        assertEquals(2, Compatibility.getItemLevel(metal(Metal.BRONZE, Metal.ItemType.SCYTHE)));
        assertEquals(1, Compatibility.getItemLevel(metal(Metal.COPPER, Metal.ItemType.MACE)));
        assertEquals(2, Compatibility.getItemLevel(metal(Metal.BRONZE, Metal.ItemType.GREAVES)));
        assertTrue(Compatibility.isWeapon(metal(Metal.COPPER, Metal.ItemType.JAVELIN)));
        assertTrue(Compatibility.isWeapon(metal(Metal.BRONZE, Metal.ItemType.MACE)));
        assertFalse(Compatibility.isWeapon(metal(Metal.BRONZE, Metal.ItemType.HAMMER)));

        final BlockPos pos = new BlockPos(3, 64, 3);
        // A charcoal forge at HEAT 0 has a handler that asks for 7 charcoal and places the state
        // unchanged.
        final BlockState forge = TFCBlocks.CHARCOAL_FORGE.get().defaultBlockState().setValue(CharcoalForgeBlock.HEAT, 0);
        final IPlacementHandler handler = PlacementHandlers.getHandler(world.level, pos, forge);
        assertNotNull(handler);
        final ItemStack charcoal = handler.getRequiredItems(world.level, pos, forge, null, true).get(0);
        assertTrue(charcoal.is(Items.CHARCOAL) && charcoal.getCount() == 7, charcoal.toString());
        assertEquals(IPlacementHandler.ActionProcessingResult.SUCCESS, handler.handle(world.level, pos, forge, null, true, BlockPos.ZERO));
        assertEquals(forge, world.level.getBlockState(pos));
    }

    @Test
    void clientStartRegistersConfigScreenAndLogsPlayerName()
    {
        // The config screen factory is an extension point on the mod's container. It builds a
        // ConfigurationScreen even when given a null parent screen.
        final IConfigScreenFactory factory = Colonies.LOADER.containers.get(EllaVik.MODID).getExtensionPoint(IConfigScreenFactory.class).orElseThrow();
        assertInstanceOf(ConfigurationScreen.class, factory.createScreen(Colonies.LOADER.containers.get(EllaVik.MODID), null));
        // Posting client setup on the mod bus logs the player name, which is Dev here.
        final String log = Colonies.log(() -> Colonies.LOADER.modBus.post(new FMLClientSetupEvent()));
        assertTrue(log.contains("MINECRAFT NAME >> Dev"), log);
    }

    @Test
    void tagReloadLinksEachWoodsLeavesToItsSapling()
    {
        // Each wood's leaves must map, through the compatibility manager, to that same wood's
        // sapling.
        for (final Wood wood : Wood.values())
        {
            final ItemStack sapling = IColonyManager.getInstance().getCompatibilityManager()
                .getSaplingForLeaf(TFCBlocks.WOODS.get(wood).get(Wood.BlockType.LEAVES).get());
            assertEquals(TFCBlocks.WOODS.get(wood).get(Wood.BlockType.SAPLING).get().asItem(), sapling.getItem(), wood.name());
        }
    }

    /**
     * Decodes a JSON object into a condition with the codec of the registered hoe_tier type.
     */
    private static LootItemCondition hoeTier(final String json)
    {
        final JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        return BuiltInRegistries.LOOT_CONDITION_TYPE.get(ResourceLocation.parse("ellavik:hoe_tier")).codec().decode(object);
    }

    private static boolean passes(final LootItemCondition condition, final ItemStack tool)
    {
        // Builds a loot context whose only parameter is the tool, or an empty one when tool is
        // null.
        return condition.test(new LootContext(new LootParams(tool == null ? Map.of() : Map.of(LootContextParams.TOOL, tool))));
    }

    @Test
    void hoeTierPassesOnlyHoesInItsRange()
    {
        // min 1 and max 1 accept only the copper hoe. The bronze hoe is level 2, a scythe is not a
        // hoe, and no tool at all fails.
        final LootItemCondition copperOnly = hoeTier("{\"min_level\": 1, \"max_level\": 1}");
        assertTrue(passes(copperOnly, metal(Metal.COPPER, Metal.ItemType.HOE)));
        assertFalse(passes(copperOnly, metal(Metal.BRONZE, Metal.ItemType.HOE)));
        assertFalse(passes(copperOnly, metal(Metal.COPPER, Metal.ItemType.SCYTHE)));
        assertFalse(passes(copperOnly, null));
        // Without max_level there is no upper bound.
        assertTrue(passes(hoeTier("{\"min_level\": 2}"), metal(Metal.BRONZE, Metal.ItemType.HOE)));
    }

    @Test
    void hoeTierRules()
    {
        // A hoe MineColonies knows no level for counts as level 0.
        final Item plainHoe = BuiltInRegistries.ITEM.register(ResourceLocation.parse("test:plain_hoe"), new Item(new Item.Properties()));
        // Binding the new item into the hoes tag makes it a hoe with no known level.
        BuiltInRegistries.ITEM.bind(ItemTags.HOES, plainHoe);
        final ItemStack unknownHoe = new ItemStack(plainHoe);
        assertTrue(passes(hoeTier("{\"min_level\": 0, \"max_level\": 0}"), unknownHoe));
        // A min above the max accepts nothing. JSON without min_level is rejected on decode with
        // IllegalArgumentException.
        assertFalse(passes(hoeTier("{\"min_level\": 2, \"max_level\": 1}"), metal(Metal.BRONZE, Metal.ItemType.HOE)));
        assertThrows(IllegalArgumentException.class, () -> hoeTier("{\"max_level\": 3}"));
    }
}
