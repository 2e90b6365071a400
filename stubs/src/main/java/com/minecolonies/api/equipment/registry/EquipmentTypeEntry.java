/* Stand-in for MineColonies' equipment type: which stacks are that equipment, and at what level. */
package com.minecolonies.api.equipment.registry;

import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class EquipmentTypeEntry
{
    private final Component displayName;
    private final Predicate<ItemStack> isEquipment;
    private final ToIntFunction<ItemStack> level;

    public EquipmentTypeEntry(final Component displayName, final Predicate<ItemStack> isEquipment, final ToIntFunction<ItemStack> level)
    {
        this.displayName = displayName;
        this.isEquipment = isEquipment;
        this.level = level;
    }

    public Component getDisplayName() { return displayName; }
    public boolean checkIsEquipment(final ItemStack stack) { return isEquipment.test(stack); }
    public int getMiningLevel(final ItemStack stack) { return level.applyAsInt(stack); }
}
