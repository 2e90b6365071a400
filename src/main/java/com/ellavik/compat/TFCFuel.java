/*
 * Decides whether an item counts as fuel: it must be tagged as TFC forge fuel or carry the
 * firmalife oven_fuel item tag.
 */
package com.ellavik.compat;

import net.dries007.tfc.common.TFCTags;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class TFCFuel
{
    /**
     * Built from a namespace and path, so no compile-time link to that mod is needed; an absent
     * tag simply matches nothing.
     */
    private static final TagKey<Item> OVEN_FUEL = TagKey.create(
            Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("firmalife", "oven_fuel")
    );

    private TFCFuel() { }

    public static boolean isFuel(ItemStack stack)
    {
        return stack.is(TFCTags.Items.FORGE_FUEL) || stack.is(OVEN_FUEL);
    }
}
