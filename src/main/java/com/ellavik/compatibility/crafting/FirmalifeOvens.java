/*
 * Recognises FirmaLife oven halves and vats by registry id, and reads or sets an oven's lit state.
 * Blocks and block entities are looked up in the built-in registries and reduced to a path. That
 * path is empty outside the firmalife namespace, so none of the type checks match blocks from
 * other namespaces. Lighting goes through loaded() first, so FirmalifeOvensImpl is reached only
 * when the mod is present.
 */
package com.ellavik.compatibility.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.fml.ModList;

/**
 * FirmaLife oven access. Blocks and block entities are matched by registry id,
 * and calls into FirmaLife's own classes go through {@link FirmalifeOvensImpl}
 * only after a {@code ModList} check.
 */
public final class FirmalifeOvens
{
    private static final String NAMESPACE = "firmalife";
    /**
     * Item tag whose members fuel() turns into sample stacks.
     */
    private static final TagKey<Item> OVEN_FUEL =
        TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(NAMESPACE, "oven_fuel"));

    private FirmalifeOvens() {}

    private static boolean loaded()
    {
        // A null ModList is read as the mod not being loaded.
        final ModList list = ModList.get();
        return list != null && list.isLoaded(NAMESPACE);
    }

    private static String pathOf(final Block block)
    {
        final ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        return id.getNamespace().equals(NAMESPACE) ? id.getPath() : "";
    }

    public static boolean isOvenTop(final Block block)
    {
        final String path = pathOf(block);
        // Paths starting with clay_ are rejected even when they carry the oven-top suffix;
        // isOvenBottom applies the same rule.
        return path.endsWith("_oven_top") && !path.startsWith("clay_");
    }

    public static boolean isOvenBottom(final Block block)
    {
        final String path = pathOf(block);
        return path.endsWith("_oven_bottom") && !path.startsWith("clay_");
    }

    public static boolean isVat(final Block block)
    {
        return pathOf(block).equals("vat");
    }

    private static String entityPath(final BlockEntity entity)
    {
        final ResourceLocation id = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(entity.getType());
        // A type with no registry key also yields an empty path, so it matches none of the entity
        // checks.
        return id != null && id.getNamespace().equals(NAMESPACE) ? id.getPath() : "";
    }

    public static boolean isOvenTopEntity(final BlockEntity entity)
    {
        return entity != null && entityPath(entity).equals("oven_top");
    }

    public static boolean isOvenBottomEntity(final BlockEntity entity)
    {
        return entity != null && entityPath(entity).equals("oven_bottom");
    }

    public static boolean isVatEntity(final BlockEntity entity)
    {
        return entity != null && entityPath(entity).equals("vat");
    }

    public static boolean isLit(final Level level, final BlockPos bottom)
    {
        final BlockState state = level.getBlockState(bottom);
        // A state without a LIT property counts as unlit rather than failing.
        return state.hasProperty(BlockStateProperties.LIT) && state.getValue(BlockStateProperties.LIT);
    }

    public static boolean light(final Level level, final BlockPos bottom)
    {
        // The && short-circuit keeps FirmalifeOvensImpl, and so FirmaLife's classes, untouched
        // when the mod is absent; false is returned then.
        return loaded() && FirmalifeOvensImpl.light(level, bottom);
    }

    public static List<ItemStack> fuel()
    {
        final List<ItemStack> out = new ArrayList<>();
        // Adds one stack of 16 per tag member, in tag order; if the tag is not present the list is
        // empty.
        BuiltInRegistries.ITEM.getTag(OVEN_FUEL).ifPresent(set -> set.forEach(holder ->
            out.add(new ItemStack(holder.value(), 16))));
        return out;
    }
}
