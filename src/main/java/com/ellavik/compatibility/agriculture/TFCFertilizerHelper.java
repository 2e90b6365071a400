package com.ellavik.compatibility.agriculture;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.minecolonies.api.inventory.InventoryCitizen;
import com.ellavik.EllaVik;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.dries007.tfc.common.blockentities.FarmlandBlockEntity;
import net.dries007.tfc.util.data.Fertilizer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * Helper for TFC fertilizers and nutrient management.
 * <p>
 * Handles item-to-nutrient lookup, farmland nutrient status queries,
 * and fertilizer behavior.
 * <p>
 * For methods that can optionally fall back to config (getProfile, isFertilizer),
 * they first check TFC's Fertilizer registry, then fall back to config if available,
 * then return null. This allows config to be optional.
 */
public final class TFCFertilizerHelper
{
    private static final Gson GSON = new Gson();
    private static final String RESOURCE_PATH = "/data/agriculture/extra_fertilizers.json";
    /**
     * Filled only by loadExtraFertilizers, so until that runs getProfile sees only TFC's registry.
     * Keyed by item id alone.
     */
    private static final Map<ResourceLocation, FertilizerProfile> EXTRA_FERTILIZERS = new HashMap<>();

    private TFCFertilizerHelper() {}

    /**
     * slot indexes the worker inventory the stack was read from.
     */
    public record FertilizerChoice(int slot, ItemStack stack, float nutrientAmount) {}
    /**
     * applications is ceil(deficit / nutrientPerApplication), as computed in createFertilizerPlan.
     */
    public record FertilizerPlan(FertilizerChoice choice, int applications, float deficit, float nutrientPerApplication) {}
    public record FertilizerProfile(float nitrogen, float phosphorous, float potassium)
    {
        public float getNutrient(final FarmlandBlockEntity.NutrientType nutrient)
        {
            return switch (nutrient)
            {
                case NITROGEN -> nitrogen;
                case PHOSPHOROUS -> phosphorous;
                case POTASSIUM -> potassium;
            };
        }
    }

    /**
     * Get the fertilizer profile for an item.
     * <p>
     * Looks up a fertilizer by its item stack and returns the nutrient values.
     * <p>
     * <b>Behavior:</b>
     * <ul>
     *   <li>First checks if item is a TFC Fertilizer (via registry)</li>
     *   <li>If not found, checks optional config file (if provided)</li>
     *   <li>If neither finds a match, returns null</li>
     * </ul>
     * <p>
     * If empty, returns null (no nutrients).
     *
     * @param stack the item stack to query
     * @return the fertilizer profile, or null if not a fertilizer
     */
    public static FertilizerProfile getProfile(final ItemStack stack)
    {
        if (stack.isEmpty())
        {
            return null;
        }

        // First try TFC fertilizer lookup
        final Fertilizer fertilizer = Fertilizer.get(stack);
        // TFC's registry wins. An item defined both there and in extra_fertilizers.json uses TFC's
        // values.
        if (fertilizer != null)
        {
            return new FertilizerProfile(
                fertilizer.nitrogen(),
                fertilizer.phosphorus(),
                fertilizer.potassium()
            );
        }

        // Fallback to optional config
        final ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return EXTRA_FERTILIZERS.get(itemId);
    }

    /**
     * Check if an item is a fertilizer.
     * <p>
     * An item is a fertilizer if {@link #getProfile(ItemStack)} returns non-null.
     *
     * @param stack the item stack to check
     * @return true if this item is a fertilizer
     */
    public static boolean isFertilizer(final ItemStack stack)
    {
        return getProfile(stack) != null;
    }

    /**
     * Get the nutrient amount for a specific nutrient type from an item.
     * <p>
     * If item not found, returns 0.0.
     *
     * @param stack the fertilizer item
     * @param nutrient the nutrient type to query
     * @return the nutrient amount, or 0.0 if not a fertilizer
     */
    public static float getNutrientAmount(final ItemStack stack, final FarmlandBlockEntity.NutrientType nutrient)
    {
        final FertilizerProfile profile = getProfile(stack);
        return profile == null ? 0.0F : profile.getNutrient(nutrient);
    }

    /**
     * Check if a fertilizer provides a specific nutrient.
     *
     * @param stack the fertilizer item
     * @param nutrient the nutrient type to check
     * @return true if this item provides the given nutrient (amount > 0)
     */
    public static boolean providesNutrient(final ItemStack stack, final FarmlandBlockEntity.NutrientType nutrient)
    {
        return getNutrientAmount(stack, nutrient) > 0.0F;
    }

    /**
     * Find the fertilizer in an inventory that provides the most of a specific nutrient.
     * <p>
     * Used to find candidate fertilizers for a deficiency.
     *
     * @param inventory the worker inventory
     * @param desiredNutrient the nutrient to search for
     * @return FertilizerChoice with the best option, or null if none found
     */
    public static FertilizerChoice findBestFertilizer(
        final InventoryCitizen inventory,
        final FarmlandBlockEntity.NutrientType desiredNutrient)
    {
        FertilizerChoice best = null;

        // Ties keep the earliest slot, because only a strictly larger amount replaces best.
        // Fertilizers that supply none of the wanted nutrient are skipped.
        for (int slot = 0; slot < inventory.getSlots(); slot++)
        {
            final ItemStack stack = inventory.getStackInSlot(slot);
            if (stack.isEmpty())
            {
                continue;
            }

            final FertilizerProfile profile = getProfile(stack);
            if (profile == null)
            {
                continue;
            }

            final float amount = profile.getNutrient(desiredNutrient);
            if (amount <= 0.0F)
            {
                continue;
            }

            // Keep track of the best option
            if (best == null || amount > best.nutrientAmount())
            {
                best = new FertilizerChoice(slot, stack, amount);
            }
        }

        return best;
    }

    /**
     * Clears first, so a repeated call replaces earlier entries instead of merging with them. A
     * missing file, empty JSON or absent "fertilizers" object leaves the map empty.
     */
    public static void loadExtraFertilizers()
    {
        EXTRA_FERTILIZERS.clear();
        try (InputStream stream = TFCFertilizerHelper.class.getResourceAsStream(RESOURCE_PATH))
        {
            if (stream == null)
            {
                EllaVik.LOGGER.error("[FERTILIZER-CONFIG] Could not find {}", RESOURCE_PATH);
                return;
            }

            try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8))
            {
                final JsonObject root = GSON.fromJson(reader, JsonObject.class);
                if (root == null)
                {
                    EllaVik.LOGGER.error("[FERTILIZER-CONFIG] extra_fertilizers.json was empty or invalid");
                    return;
                }

                if (!root.has("fertilizers") || !root.get("fertilizers").isJsonObject())
                {
                    EllaVik.LOGGER.warn("[FERTILIZER-CONFIG] No fertilizers section found");
                    return;
                }

                final JsonObject fertilizers = root.getAsJsonObject("fertilizers");
                for (final Map.Entry<String, JsonElement> entry : fertilizers.entrySet())
                {
                    // Keys are item ids. Unparsable ids are logged and skipped, and non-object
                    // values are skipped without a log.
                    final ResourceLocation itemId = ResourceLocation.tryParse(entry.getKey());
                    if (itemId == null)
                    {
                        EllaVik.LOGGER.warn("[FERTILIZER-CONFIG] Invalid fertilizer id: {}", entry.getKey());
                        continue;
                    }
                    if (!entry.getValue().isJsonObject())
                    {
                        continue;
                    }

                    final JsonObject fertilizerJson = entry.getValue().getAsJsonObject();
                    // An absent nutrient defaults to 0. A non-numeric value throws and is logged
                    // by the outer catch, keeping only the entries put before it.
                    final float nitrogen = fertilizerJson.has("nitrogen") ? fertilizerJson.get("nitrogen").getAsFloat() : 0.0F;
                    final float phosphorous = fertilizerJson.has("phosphorous") ? fertilizerJson.get("phosphorous").getAsFloat() : 0.0F;
                    final float potassium = fertilizerJson.has("potassium") ? fertilizerJson.get("potassium").getAsFloat() : 0.0F;
                    EXTRA_FERTILIZERS.put(itemId, new FertilizerProfile(nitrogen, phosphorous, potassium));
                }

                EllaVik.LOGGER.info("[FERTILIZER-CONFIG] Loaded {} extra fertilizer definitions", EXTRA_FERTILIZERS.size());
            }
        }
        catch (final Exception e)
        {
            EllaVik.LOGGER.error("[FERTILIZER-CONFIG] Failed to load extra fertilizer definitions", e);
        }
    }

    public static FertilizerPlan createFertilizerPlan(final InventoryCitizen inventory,
                                                      final TFCNutrientHelper.NutrientDeficit deficit)
    {
        if (deficit == null)
        {
            return null;
        }

        final FertilizerChoice choice = findBestFertilizer(inventory, deficit.nutrient());
        if (choice == null)
        {
            return null;
        }

        final float amountPerApplication = choice.nutrientAmount();
        if (amountPerApplication <= 0.0F)
        {
            return null;
        }

        // Rounds up so the plan covers the whole deficit. For example, a deficit of 0.25 with 0.1
        // per item gives ceil(2.5) = 3 applications. A zero or negative deficit gives 0, so no
        // plan is returned.
        final int applications = (int) Math.ceil(deficit.deficit() / amountPerApplication);
        if (applications <= 0)
        {
            return null;
        }

        return new FertilizerPlan(choice, applications, deficit.deficit(), amountPerApplication);
    }

    /**
     * Runs on the server only, and never shrinks fertilizerStack, so the caller must consume the
     * item. TFC-registered fertilizers apply through TFC; items known only from
     * extra_fertilizers.json add their configured nutrients one by one.
     */
    public static boolean applyOneFertilizer(final Level level, final BlockPos farmlandPos, final ItemStack fertilizerStack)
    {
        if (level.isClientSide())
        {
            return false;
        }

        if (!(level.getBlockEntity(farmlandPos) instanceof FarmlandBlockEntity farmland))
        {
            return false;
        }

        final Fertilizer fertilizer = Fertilizer.get(fertilizerStack);
        if (fertilizer == null)
        {
            final FertilizerProfile extra = EXTRA_FERTILIZERS.get(BuiltInRegistries.ITEM.getKey(fertilizerStack.getItem()));
            if (extra == null)
            {
                return false;
            }
            for (final FarmlandBlockEntity.NutrientType nutrient : FarmlandBlockEntity.NutrientType.VALUES)
            {
                farmland.addNutrient(nutrient, extra.getNutrient(nutrient));
            }
            return true;
        }

        // Nutrients are added through TFC's own addNutrients with a multiplier of 1.
        farmland.addNutrients(fertilizer, 1.0F);
        return true;
    }

    /**
     * Record of a fertilizer found inside the hut.
     */
    public record HutFertilizerChoice(BlockPos containerPos, int slot, ItemStack stack, float nutrientAmount) {}

    /**
     * Find the best fertilizer for a nutrient across the hut's containers.
     */
    public static HutFertilizerChoice findBestFertilizerInHut(final Level level,
                                                              final Iterable<BlockPos> containerPositions,
                                                              final FarmlandBlockEntity.NutrientType desiredNutrient)
    {
        HutFertilizerChoice best = null;
        for (final BlockPos containerPos : containerPositions)
        {
            final BlockEntity blockEntity = level.getBlockEntity(containerPos);
            // Positions without a block entity are skipped before the capability lookup. The null
            // side asks for the unsided item handler.
            if (blockEntity == null)
            {
                continue;
            }
            final IItemHandler itemHandler = level.getCapability(
                Capabilities.ItemHandler.BLOCK,
                containerPos,
                null
            );
            if (itemHandler == null)
            {
                continue;
            }
            for (int slot = 0; slot < itemHandler.getSlots(); slot++)
            {
                final ItemStack stack = itemHandler.getStackInSlot(slot);
                if (stack.isEmpty())
                {
                    continue;
                }
                final FertilizerProfile profile = getProfile(stack);
                if (profile == null)
                {
                    continue;
                }
                final float amount = profile.getNutrient(desiredNutrient);
                if (amount <= 0.0F)
                {
                    continue;
                }
                // Same tie rule as findBestFertilizer: the first container and slot found keeps a
                // tie.
                if (best == null || amount > best.nutrientAmount())
                {
                    // Copied so the choice keeps a snapshot even if the container's stack changes
                    // later.
                    best = new HutFertilizerChoice(containerPos, slot, stack.copy(), amount);
                }
            }
        }
        return best;
    }

    /**
     * Pull fertilizer from a hut container into worker inventory.
     */
    public static boolean takeFertilizerFromHut(final Level level,
                                                final HutFertilizerChoice choice,
                                                final InventoryCitizen workerInventory)
    {
        // Returns false on the client, so items move only on the server.
        if (choice == null || level.isClientSide())
        {
            return false;
        }
        final IItemHandler itemHandler = level.getCapability(
            Capabilities.ItemHandler.BLOCK,
            choice.containerPos(),
            null
        );
        if (itemHandler == null)
        {
            return false;
        }
        // This simulated extract of up to one full stack reads the slot as it is now.
        // choice.stack() only supplies the stack-size limit, and whatever the slot currently holds
        // is what moves.
        final ItemStack available = itemHandler.extractItem(choice.slot(), choice.stack().getMaxStackSize(), true);
        if (available.isEmpty())
        {
            return false;
        }
        // The insert is simulated first so only what fits in the worker inventory is taken from
        // the container. For example, 16 available with 6 left over means 10 are taken.
        final ItemStack remainder = ItemHandlerHelper.insertItemStacked(workerInventory, available, true);
        final int amountToTake = available.getCount() - remainder.getCount();
        if (amountToTake <= 0)
        {
            return false;
        }
        // The real extract can return less than planned if the container changed after the
        // simulation.
        final ItemStack extracted = itemHandler.extractItem(choice.slot(), amountToTake, false);
        if (extracted.isEmpty())
        {
            return false;
        }
        final ItemStack leftover = ItemHandlerHelper.insertItemStacked(workerInventory, extracted, false);
        if (!leftover.isEmpty())
        {
            return false;
        }
        EllaVik.LOGGER.info("[FERTILIZER-PICKUP] item={} count={} from={} slot={}",
            BuiltInRegistries.ITEM.getKey(extracted.getItem()),
            extracted.getCount(),
            choice.containerPos(),
            choice.slot());
        return true;
    }
}
