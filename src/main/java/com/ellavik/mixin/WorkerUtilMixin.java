/*
 * Hooks the return of WorkerUtil's getOrInitTestTools so its list also holds the TFC scythe and
 * hammer equipment types, each paired with a copper tool stack. The returned list is changed in
 * place, so the caller receives it with the added entries.
 */
package com.ellavik.mixin;

import com.minecolonies.api.equipment.registry.EquipmentTypeEntry;
import com.minecolonies.api.util.Tuple;
import com.minecolonies.core.util.WorkerUtil;
import com.ellavik.compat.TFCEquipmentTypes;

import java.util.List;

import net.dries007.tfc.common.items.TFCItems;
import net.dries007.tfc.util.Metal;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(WorkerUtil.class)
public abstract class WorkerUtilMixin
{
    // Adds copper TFC scythe and hammer test tools when the list lacks them.
    @Inject(method = "getOrInitTestTools", at = @At("RETURN"))
    private static void ellavik$addTestTools(final CallbackInfoReturnable<List<Tuple<EquipmentTypeEntry, ItemStack>>> cir)
    {
        // This list must be mutable, because entries are added to it directly.
        final List<Tuple<EquipmentTypeEntry, ItemStack>> tools = cir.getReturnValue();
        final EquipmentTypeEntry scythe = TFCEquipmentTypes.scythe.get();
        final EquipmentTypeEntry hammer = TFCEquipmentTypes.hammer.get();
        boolean hasScythe = false;
        boolean hasHammer = false;

        for (final Tuple<EquipmentTypeEntry, ItemStack> tool : tools)
        {
            // Types are compared by reference, so only the same registered entry object counts as
            // present.
            if (tool.getA() == scythe)
            {
                hasScythe = true;
            }
            else if (tool.getA() == hammer)
            {
                hasHammer = true;
            }
        }

        // Each type is added only when missing, so repeated calls add no duplicates; with a hammer
        // already listed, only the scythe is added.
        if (!hasScythe)
        {
            tools.add(new Tuple<>(scythe,
                new ItemStack(TFCItems.METAL_ITEMS.get(Metal.COPPER).get(Metal.ItemType.SCYTHE).asItem())));
        }

        if (!hasHammer)
        {
            tools.add(new Tuple<>(hammer,
                new ItemStack(TFCItems.METAL_ITEMS.get(Metal.COPPER).get(Metal.ItemType.HAMMER).asItem())));
        }
    }
}
