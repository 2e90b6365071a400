package com.ellavik.compatibility.agriculture;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ellavik.EllaVik;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.dries007.tfc.common.blockentities.FarmlandBlockEntity;
import net.dries007.tfc.common.blocks.crop.CropBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Nutrient-based crop care helper.
 *
 * Uses the crop_nutrients.json configuration for per-crop nutrient targets
 * and provides utilities to inspect farmland fertilization and identify nutrient deficits.
 */
public final class TFCNutrientHelper {

    private static final Gson GSON = new Gson();
    private static final String RESOURCE_PATH = "/data/agriculture/crop_nutrients.json";

    /**
     * Per-crop nutrient threshold override.
     */
    public record CropPreference(float nitrogen, float phosphorous, float potassium) {}

    /**
     * Nutrient deficit report for a single crop.
     */
    public record NutrientDeficit(FarmlandBlockEntity.NutrientType nutrient, float actual, float target, float deficit) {}

    private static float defaultTarget = 0.6F;
    private static float buildingLevelBonus = 0.05F;
    private static float maximumTarget = 0.8F;
    private static final Map<ResourceLocation, CropPreference> CROP_PREFERENCES = new HashMap<>();

    private TFCNutrientHelper() {}

    /**
     * Parse crop_nutrients.json and build the preference map.
     */
    public static void loadPreferences() {
        // Each load starts from the built-in defaults so a reload never keeps values from an
        // earlier load; a failure partway through leaves whatever crops were already parsed.
        CROP_PREFERENCES.clear();
        defaultTarget = 0.6F;
        buildingLevelBonus = 0.05F;
        maximumTarget = 0.8F;

        try (InputStream stream = TFCNutrientHelper.class.getResourceAsStream(RESOURCE_PATH)) {
            if (stream == null) {
                EllaVik.LOGGER.error("[NUTRIENT-CONFIG] Could not find {}", RESOURCE_PATH);
                return;
            }

            try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                JsonObject root = GSON.fromJson(reader, JsonObject.class);
                if (root == null) {
                    EllaVik.LOGGER.error("[NUTRIENT-CONFIG] crop_nutrients.json was empty or invalid");
                    return;
                }

                // This is read before the crops loop because each crop entry falls back to it.
                if (root.has("default_target")) {
                    defaultTarget = root.get("default_target").getAsFloat();
                }

                if (root.has("building_upgrade") && root.get("building_upgrade").isJsonObject()) {
                    JsonObject upgrade = root.getAsJsonObject("building_upgrade");
                    buildingLevelBonus = getFloatOrDefault(upgrade, "per_level", buildingLevelBonus);
                    maximumTarget = getFloatOrDefault(upgrade, "maximum_target", maximumTarget);
                }

                if (!root.has("crops") || !root.get("crops").isJsonObject()) {
                    return;
                }

                JsonObject cropsObject = root.getAsJsonObject("crops");
                for (Map.Entry<String, JsonElement> entry : cropsObject.entrySet()) {
                    ResourceLocation cropId = ResourceLocation.tryParse(entry.getKey());
                    if (cropId == null) {
                        EllaVik.LOGGER.warn("[NUTRIENT-CONFIG] Invalid crop id: {}", entry.getKey());
                        continue;
                    }

                    // A non-object entry, such as a bare number, still registers the crop with
                    // every nutrient at the default target, so hasConfiguredPreference becomes
                    // true for it.
                    JsonObject cropJson = entry.getValue().isJsonObject() ? entry.getValue().getAsJsonObject() : new JsonObject();
                    // Each nutrient falls back to its own key, then to the crop's "target", then
                    // to the global default_target.
                    float cropTarget = getFloatOrDefault(cropJson, "target", defaultTarget);
                    float nitrogen = getFloatOrDefault(cropJson, "nitrogen", cropTarget);
                    float phosphorous = getFloatOrDefault(cropJson, "phosphorous", cropTarget);
                    float potassium = getFloatOrDefault(cropJson, "potassium", cropTarget);
                    CROP_PREFERENCES.put(cropId, new CropPreference(nitrogen, phosphorous, potassium));
                }
            }
        } catch (Exception e) {
            EllaVik.LOGGER.error("[NUTRIENT-CONFIG] Failed to load crop nutrient preferences", e);
        }
    }

    private static float getFloatOrDefault(JsonObject object, String key, float fallback) {
        // getAsFloat throws on a non-numeric value, and the outer catch then stops the remaining
        // crops from loading.
        return object.has(key) ? object.get(key).getAsFloat() : fallback;
    }

    /**
     * Returns the configured preference for a crop, or the global default when not overridden.
     */
    public static CropPreference getPreference(ResourceLocation cropId) {
        // An unconfigured crop gets all three nutrients at defaultTarget, and
        // getEffectivePreference still adds the building bonus on top.
        return CROP_PREFERENCES.getOrDefault(
            cropId,
            new CropPreference(defaultTarget, defaultTarget, defaultTarget)
        );
    }

    /**
     * Get nutrient preference with building level bonus applied, clamped to the maximum target.
     */
    public static CropPreference getEffectivePreference(ResourceLocation cropId, int buildingLevel) {
        CropPreference base = getPreference(cropId);
        // Level 1 or below adds nothing. With 0.05 per level, level 3 adds 0.10, so a base of 0.6
        // becomes 0.7, and level 6 reaches 0.85 but is clamped to 0.8.
        int upgradeLevels = Math.max(0, buildingLevel - 1);
        float bonus = buildingLevelBonus * upgradeLevels;
        return new CropPreference(
            clampTarget(base.nitrogen() + bonus),
            clampTarget(base.phosphorous() + bonus),
            clampTarget(base.potassium() + bonus)
        );
    }

    /**
     * Whether the loaded config contains an explicit preference for this crop.
     */
    public static boolean hasConfiguredPreference(ResourceLocation cropId) {
        return CROP_PREFERENCES.containsKey(cropId);
    }

    private static float clampTarget(float target) {
        // The target is kept within 0 to maximumTarget, so configured targets above the maximum
        // are cut down even when no bonus applies.
        return Math.max(0.0F, Math.min(maximumTarget, target));
    }

    /**
     * Get the FarmlandBlockEntity at the given position, or null if not farmland.
     */
    public static FarmlandBlockEntity getFarmlandEntity(Level level, BlockPos farmlandPos) {
        BlockEntity blockEntity = level.getBlockEntity(farmlandPos);
        return blockEntity instanceof FarmlandBlockEntity farmland ? farmland : null;
    }

    /**
     * Whether the given crop's growth depends on the given tracked nutrient.
     * TFC crop blocks expose this directly; other managed crops fall back
     * to the crop_nutrients preference map.
     */
    public static boolean cropConsumesNutrient(BlockState cropState, FarmlandBlockEntity.NutrientType nutrient) {
        if (cropState.getBlock() instanceof CropBlock crop) {
            float usage = switch (nutrient) {
                case NITROGEN -> crop.getNForGrowth();
                case PHOSPHOROUS -> crop.getPForGrowth();
                case POTASSIUM -> crop.getKForGrowth();
            };
            // TFC crop blocks use their own growth usage here and ignore the config, which only
            // sets their thresholds.
            return usage > 0.0F;
        }

        if (!TFCAgricultureHelper.isManagedCrop(cropState)) {
            return false;
        }

        ResourceLocation cropId = BuiltInRegistries.BLOCK.getKey(cropState.getBlock());
        // Non-TFC managed crops need an explicit config entry to count as consuming anything, so
        // an unconfigured one never reports a deficit.
        if (!hasConfiguredPreference(cropId)) {
            return false;
        }

        CropPreference preference = getPreference(cropId);
        float target = switch (nutrient) {
            case NITROGEN -> preference.nitrogen();
            case PHOSPHOROUS -> preference.phosphorous();
            case POTASSIUM -> preference.potassium();
        };
        // A configured target of zero or below excludes that nutrient for the crop.
        return target > 0.0F;
    }

    /**
     * Check the underlying farmland's nutrient levels and return the most deficient nutrient for the given crop.
     * Returns null if all nutrients are at or above target levels, if the block is not a managed crop, or
     * if the block under the crop is not farmland.
     * The building level is used to calculate the effective threshold.
     */
    public static NutrientDeficit getHighestNutrientDeficit(Level level, BlockPos cropPos, int buildingLevel) {
        BlockState cropState = level.getBlockState(cropPos);
        if (!TFCAgricultureHelper.isManagedCrop(cropState)) {
            return null;
        }

        // The farmland is always the block directly below the crop.
        FarmlandBlockEntity farmland = getFarmlandEntity(level, cropPos.below());
        if (farmland == null) {
            return null;
        }

        ResourceLocation cropId = BuiltInRegistries.BLOCK.getKey(cropState.getBlock());
        CropPreference preference = getEffectivePreference(cropId, buildingLevel);

        NutrientDeficit highest = null;
        // Only positive gaps count, and the largest wins, with ties keeping the earlier nutrient
        // in VALUES order. With a target of 0.7, N at 0.5 and P at 0.65, nitrogen wins with a
        // deficit of 0.2.
        for (FarmlandBlockEntity.NutrientType nutrient : FarmlandBlockEntity.NutrientType.VALUES) {
            if (!cropConsumesNutrient(cropState, nutrient)) {
                continue;
            }

            float actual = farmland.getNutrient(nutrient);
            float target = switch (nutrient) {
                case NITROGEN -> preference.nitrogen();
                case PHOSPHOROUS -> preference.phosphorous();
                case POTASSIUM -> preference.potassium();
            };
            float deficit = target - actual;
            if (deficit <= 0.0F) {
                continue;
            }
            if (highest == null || deficit > highest.deficit()) {
                highest = new NutrientDeficit(nutrient, actual, target, deficit);
            }
        }

        return highest;
    }
}
