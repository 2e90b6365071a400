/* Stand-in for MineColonies' equipment types and their registry. */
package com.minecolonies.api.equipment;

import com.minecolonies.api.compatibility.Compatibility;
import com.minecolonies.api.equipment.registry.EquipmentTypeEntry;

import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class ModEquipmentTypes
{
    public static final ResourceKey<Registry<EquipmentTypeEntry>> REGISTRY_KEY = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecolonies", "equipmenttypes"));
    public static final Registry<EquipmentTypeEntry> REGISTRY = new Registry<>(REGISTRY_KEY, null);

    public static final DeferredHolder<EquipmentTypeEntry, EquipmentTypeEntry> hoe = register("hoe",
        new EquipmentTypeEntry(Component.translatable("com.minecolonies.coremod.tooltype.hoe"), s -> s.is(ItemTags.HOES), Compatibility::getItemLevel));
    public static final DeferredHolder<EquipmentTypeEntry, EquipmentTypeEntry> shears = register("shears",
        new EquipmentTypeEntry(Component.translatable("com.minecolonies.coremod.tooltype.shears"), s -> s.is(Items.SHEARS), s -> durabilityBasedLevel(s, 238)));

    private ModEquipmentTypes() {}

    /**
     * Entries go into the registry as soon as the class loads, and the holder only names the id;
     * MineColonies registers its equipment types through a deferred register during registry
     * events.
     */
    private static DeferredHolder<EquipmentTypeEntry, EquipmentTypeEntry> register(final String name, final EquipmentTypeEntry entry)
    {
        final ResourceLocation id = ResourceLocation.fromNamespaceAndPath("minecolonies", name);
        REGISTRY.register(id, entry);
        return new DeferredHolder<>(REGISTRY_KEY, id);
    }

    /** Tools without a tier rank by durability against the vanilla tool's. */
    public static int durabilityBasedLevel(final ItemStack stack, final int vanillaItemDurability)
    {
        return stack.getMaxDamage() <= vanillaItemDurability ? 1 : 2 + stack.getMaxDamage() / (vanillaItemDurability * 2);
    }
}
