package com.ellavik.compatibility.agriculture;

import java.util.Map;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.crop.Crop;
import net.dries007.tfc.common.blocks.crop.CropBlock;
import net.dries007.tfc.common.blocks.crop.DeadCropBlock;
import net.dries007.tfc.common.blocks.soil.FarmlandBlock;
import net.dries007.tfc.common.items.TFCItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Utility helpers for working with TFC farming/crop blocks.
 * <p>
 * Centralises interactions with TerraFirmaCraft's crop and farmland systems.
 */
public final class TFCAgricultureHelper
{
    private TFCAgricultureHelper() {}

    /**
     * Check if a block state represents a TFC crop.
     *
     * @param state the block state.
     * @return true if the block is a TFC crop.
     */
    public static boolean isTFCCrop(BlockState state)
    {
        // Only TFC's CropBlock counts here. Third-party crops are recognised by isManagedCrop.
        return state.getBlock() instanceof CropBlock;
    }

    /**
     * Check if a block should be managed by the farmer AI, including compatible
     * third-party crops with the same lifecycle.
     */
    public static boolean isManagedCrop(BlockState state)
    {
        // TFC crops are accepted before any registry lookup, so they never depend on a block id.
        if (isTFCCrop(state))
        {
            return true;
        }

        final ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        // Third-party crops need the exact "farmersdelight" namespace and a path from the fixed
        // list. Any other mod or path is unmanaged.
        return blockId.getNamespace().equals("farmersdelight") && isFarmersDelightCrop(blockId);
    }

    private static boolean isFarmersDelightCrop(final ResourceLocation blockId)
    {
        final String path = blockId.getPath();
        // Only these exact paths count as managed. The comparison is case-sensitive.
        return path.equals("cabbage_crop")
            || path.equals("onion_crop")
            || path.equals("budding_tomato_crop")
            || path.equals("tomato_crop")
            || path.equals("tomato_crop_on_rope")
            || path.equals("rice_crop")
            || path.equals("rice_crop_panicles")
            ;
    }

    /**
     * Check if a block should be managed by the farmer AI, including compatible
     * third-party crops with the same lifecycle.
     */
    public static boolean isManagedCrop(final Level level, final BlockPos pos)
    {
        return isManagedCrop(level.getBlockState(pos));
    }

    /**
     * Check whether a managed crop is mature enough to harvest.
     *
     * @param state the crop state.
     * @return true if it should be treated as mature.
     */
    public static boolean isManagedCropMature(final BlockState state)
    {
        // TFC crops are mature at their own block's max age, which differs between crops.
        if (state.getBlock() instanceof CropBlock crop)
        {
            return crop.getAge(state) >= crop.getMaxAge();
        }

        final ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        if (!blockId.getNamespace().equals("farmersdelight"))
        {
            return false;
        }

        final String path = blockId.getPath();
        // These blocks use the vanilla 0-7 age, so 7 is the last stage. hasProperty guards
        // getValue, which throws when the state lacks the property.
        if (path.equals("cabbages") || path.equals("onions"))
        {
            return state.hasProperty(BlockStateProperties.AGE_7)
                && state.getValue(BlockStateProperties.AGE_7) >= 7;
        }

        // Panicles use a 0-3 age, and only stage 3 counts as mature.
        if (path.equals("rice_panicles"))
        {
            return state.hasProperty(BlockStateProperties.AGE_3)
                && state.getValue(BlockStateProperties.AGE_3) >= 3;
        }

        // Budding tomatoes are never reported mature, so they are never harvested.
        if (path.equals("budding_tomatoes"))
        {
            return false;
        }

        if (path.equals("tomatoes"))
        {
            // The vine age property is looked up by name at runtime, not through a shared
            // constant. If no IntegerProperty named "vine_age" exists, the check falls through to
            // false.
            for (final Property<?> property : state.getProperties())
            {
                if (property instanceof IntegerProperty integerProperty
                    && property.getName().equals("vine_age"))
                {
                    return state.getValue(integerProperty) >= 3;
                }
            }
        }

        return false;
    }

    /**
     * Check if a block state represents TFC farmland.
     *
     * @param state the block state.
     * @return true if the block is TFC farmland.
     */
    public static boolean isTFCFarmland(BlockState state)
    {
        return state.getBlock() instanceof FarmlandBlock;
    }

    /**
     * Check if the block at the given position is a TFC crop.
     *
     * @param level the world level.
     * @param pos   the block position.
     * @return true if it's a TFC crop.
     */
    public static boolean isTFCCrop(Level level, BlockPos pos)
    {
        return isTFCCrop(level.getBlockState(pos));
    }

    /**
     * Check if the block at the given position is TFC farmland.
     *
     * @param level the world level.
     * @param pos   the block position.
     * @return true if it's TFC farmland.
     */
    public static boolean isTFCFarmland(Level level, BlockPos pos)
    {
        return isTFCFarmland(level.getBlockState(pos));
    }

    /**
     * Get the crop age from a crop block state.
     *
     * @param state the crop block state.
     * @return the age, or -1 if not a crop.
     */
    public static int getCropAge(BlockState state)
    {
        // -1 marks a non-crop, since real ages start at 0.
        if (state.getBlock() instanceof CropBlock crop)
        {
            return crop.getAge(state);
        }
        return -1;
    }

    /**
     * Check if a TFC crop is fully grown and ready for harvest.
     *
     * @param state the crop block state.
     * @return true if the crop is mature.
     */
    public static boolean isMatureCrop(BlockState state)
    {
        if (state.getBlock() instanceof CropBlock crop)
        {
            return crop.getAge(state) >= crop.getMaxAge();
        }
        return false;
    }

    /**
     * Check if a crop is dead and needs to be removed.
     *
     * @param state the crop block state.
     * @return true if the crop is dead.
     */
    public static boolean isDeadCrop(BlockState state)
    {
        return state.getBlock() instanceof DeadCropBlock;
    }

    /**
     * Check if a crop block can be harvested (mature and not dead).
     *
     * @param state the crop block state.
     * @return true if the crop can be harvested.
     */
    public static boolean isHarvestableCrop(BlockState state)
    {
        // Dead crops are rejected first, whatever class the dead block extends.
        if (isDeadCrop(state))
        {
            return false;
        }
        if (state.getBlock() instanceof CropBlock crop)
        {
            return crop.getAge(state) >= crop.getMaxAge();
        }
        return false;
    }

    /**
     * Check if a crop can be planted at the given position.
     *
     * @param level     the world level.
     * @param pos       the position to plant at.
     * @param cropState the crop state we want to plant.
     * @return true if planting is allowed.
     */
    public static boolean canPlantCrop(Level level, BlockPos pos, BlockState cropState)
    {
        // Only TFC crop states pass, so third-party crops must go through canPlantSeedAt.
        if (!(cropState.getBlock() instanceof CropBlock))
        {
            return false;
        }

        // Check if position is air or could be replaced
        if (!level.getBlockState(pos).canBeReplaced())
        {
            return false;
        }

        // Check if crop can survive at this position
        return cropState.canSurvive(level, pos);
    }

    /**
     * Check if a crop block state can be planted at the given position.
     *
     * @param level the world level.
     * @param pos   the position to check.
     * @param crop  the crop to plant.
     * @return true if planting is allowed.
     */
    public static boolean canPlantCrop(Level level, BlockPos pos, CropBlock crop)
    {
        return canPlantCrop(level, pos, crop.defaultBlockState());
    }

    /**
     * Get TFC crop from a seed ItemStack.
     * TFC seeds are registered in TFCItems.CROP_SEEDS map.
     *
     * @param stack The ItemStack to check (should be a TFC seed)
     * @return The Crop enum instance, or null if not a seed
     */
    public static Crop getCropFromSeed(net.minecraft.world.item.ItemStack stack)
    {
        // Check all registered seeds to find a match
        for (Map.Entry<Crop, TFCItems.ItemId> entry : TFCItems.CROP_SEEDS.entrySet())
        {
            // Returns the first crop whose seed matches, in the map's iteration order.
            if (stack.is(entry.getValue().get()))
            {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Check if a seed belongs to the managed crop set, including compatible
     * third-party seeds that have a matching block implementation.
     */
    public static boolean isManagedSeed(final net.minecraft.world.item.ItemStack stack)
    {
        return getManagedCropBlockFromSeed(stack) != null;
    }

    /**
     * Resolves a seed to the block it places: TFC seeds first via CROP_SEEDS, then a fixed
     * Farmer's Delight item-to-block table. Anything else returns null.
     */
    public static Block getManagedCropBlockFromSeed(final net.minecraft.world.item.ItemStack stack)
    {
        final Block tfcCrop = getCropBlockFromSeed(stack);
        if (tfcCrop != null)
        {
            return tfcCrop;
        }

        final ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (!itemId.getNamespace().equals("farmersdelight"))
        {
            return null;
        }

        // Item ids differ from the block ids they place. For example, "tomato_seeds" places
        // "budding_tomatoes" and "onion" places "onions".
        final String cropPath = switch (itemId.getPath())
        {
            case "cabbage_seeds" -> "cabbages";
            case "onion" -> "onions";
            case "tomato_seeds" -> "budding_tomatoes";
            case "rice" -> "rice";
            default -> null;
        };

        if (cropPath == null)
        {
            return null;
        }

        final ResourceLocation cropId = ResourceLocation.fromNamespaceAndPath("farmersdelight", cropPath);
        return BuiltInRegistries.BLOCK.get(cropId);
    }

    /**
     * Get TFC crop block for a given crop type.
     *
     * @param crop The crop type
     * @return The crop block, or null if not found
     */
    public static Block getCropBlock(Crop crop)
    {
        // CROPS may have no entry for a crop, so null is returned instead of failing.
        var blockHolder = TFCBlocks.CROPS.get(crop);
        return blockHolder == null ? null : blockHolder.get();
    }

    /**
     * Get TFC crop block from a TFC seed.
     * This handles the conversion from seed item → crop type → crop block.
     *
     * @param stack The seed ItemStack
     * @return The crop block to place, or null if not a valid seed
     */
    public static Block getCropBlockFromSeed(net.minecraft.world.item.ItemStack stack)
    {
        final Crop crop = getCropFromSeed(stack);
        return crop == null ? null : getCropBlock(crop);
    }

    /**
     * Like canPlantCrop, but also accepts the third-party blocks from getManagedCropBlockFromSeed.
     * It tests the block's default state, which is a fresh planting.
     */
    public static boolean canPlantSeedAt(final Level level, final BlockPos pos, final net.minecraft.world.item.ItemStack seedStack)
    {
        final Block cropBlock = getManagedCropBlockFromSeed(seedStack);
        if (cropBlock == null)
        {
            return false;
        }

        final BlockState cropState = cropBlock.defaultBlockState();
        // The target must be replaceable, such as air, before survival is tested. A survival check
        // alone would not reject an occupied position.
        if (!level.getBlockState(pos).canBeReplaced())
        {
            return false;
        }

        return cropState.canSurvive(level, pos);
    }
}
