/* Stand-in for MineColonies' Compatibility: item tiers and weapon recognizers other mods hand in. */
package com.minecolonies.api.compatibility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;

public final class Compatibility
{
    private static final Map<Item, Integer> ITEM_LEVELS = new LinkedHashMap<>();
    private static final Map<Item, Tier> ITEM_TIERS = new LinkedHashMap<>();
    private static final List<Predicate<ItemStack>> WEAPON_RECOGNIZERS = new ArrayList<>();

    private Compatibility() {}

    public static void registerItemTier(final Item item, final Tier tier, final int level)
    {
        ITEM_TIERS.put(item, tier);
        ITEM_LEVELS.put(item, level);
    }

    public static void registerWeaponRecognizer(final Predicate<ItemStack> recognizer)
    {
        WEAPON_RECOGNIZERS.add(recognizer);
    }

    /** The level handed in for the stack's item, or -1 when none was. */
    public static int getItemLevel(final ItemStack stack)
    {
        return ITEM_LEVELS.getOrDefault(stack.getItem(), -1);
    }

    public static boolean isWeapon(final ItemStack stack)
    {
        return WEAPON_RECOGNIZERS.stream().anyMatch(r -> r.test(stack));
    }

    public static Map<Item, Integer> getItemLevels() { return Collections.unmodifiableMap(ITEM_LEVELS); }
    public static int getWeaponRecognizerCount() { return WEAPON_RECOGNIZERS.size(); }
}
