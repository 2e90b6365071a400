package com.ellavik.compat;

import com.minecolonies.api.compatibility.Compatibility;
import com.minecolonies.api.equipment.ModEquipmentTypes;
import com.minecolonies.api.equipment.registry.EquipmentTypeEntry;
import com.ellavik.EllaVik;

import net.dries007.tfc.common.TFCTags;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * MineColonies equipment types for TFC's tools that MineColonies has no type for.
 */
public final class TFCEquipmentTypes
{
    public static final DeferredRegister<EquipmentTypeEntry> DEFERRED_REGISTER =
            DeferredRegister.create(ModEquipmentTypes.REGISTRY_KEY, EllaVik.MODID);

    public static final DeferredHolder<EquipmentTypeEntry, EquipmentTypeEntry> scythe = register("scythe", TFCTags.Items.SCYTHES);
    public static final DeferredHolder<EquipmentTypeEntry, EquipmentTypeEntry> hammer = register("hammer", TFCTags.Items.HAMMERS);
    public static final DeferredHolder<EquipmentTypeEntry, EquipmentTypeEntry> knife = register("knife", TFCTags.Items.KNIVES);

    private TFCEquipmentTypes() {}

    /**
     * A tool counts when TFC tags it as this kind, and its level is the tier level TFCSetup handed
     * to MineColonies.
     */
    private static DeferredHolder<EquipmentTypeEntry, EquipmentTypeEntry> register(final String name, final TagKey<Item> tools)
    {
        return DEFERRED_REGISTER.register(name, () -> new EquipmentTypeEntry(
                Component.translatable("ellavik.equipment." + name),
                stack -> stack.is(tools),
                Compatibility::getItemLevel));
    }
}
