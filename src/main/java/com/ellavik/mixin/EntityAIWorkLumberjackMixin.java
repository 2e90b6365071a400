/*
 * Redirects the lumberjack's tool choice in prepareForWoodcutting from the hoe to the scythe when
 * the building's scythe setting is on. Each read of ModEquipmentTypes.hoe in that method goes
 * through the redirect below, so no other part of the woodcutting logic changes.
 */
package com.ellavik.mixin;

import com.minecolonies.api.equipment.ModEquipmentTypes;
import com.minecolonies.api.equipment.registry.EquipmentTypeEntry;
import com.minecolonies.core.entity.ai.workers.production.EntityAIWorkLumberjack;
import com.ellavik.compat.TFCEquipmentTypes;
import com.ellavik.compatibility.forestry.TFCSettings;

import net.neoforged.neoforge.registries.DeferredHolder;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Mixin to direct the lumberjack to TFC's scythe instead of the hoe if the
 * scythe setting of the building is enabled.
 */
@Mixin(EntityAIWorkLumberjack.class)
public abstract class EntityAIWorkLumberjackMixin {

    /**
     * Every GETSTATIC of the hoe holder inside prepareForWoodcutting is replaced by this method's
     * return value.
     */
    @Redirect(
            method = "prepareForWoodcutting",
            at = @At(value = "FIELD", target = "Lcom/minecolonies/api/equipment/ModEquipmentTypes;hoe:Lnet/neoforged/neoforge/registries/DeferredHolder;", opcode = Opcodes.GETSTATIC))
    private DeferredHolder<EquipmentTypeEntry, EquipmentTypeEntry> ellavik$useScythe() {
        // The cast through Object is how the mixin reaches the target instance's fields, here its
        // building.
        EntityAIWorkLumberjack self = (EntityAIWorkLumberjack) (Object) this;
        // A building without the setting counts as false, so the hoe stays the default.
        return self.building.getSettingValueOrDefault(TFCSettings.USE_SCYTHE, false).booleanValue()
                        ? TFCEquipmentTypes.scythe
                        : ModEquipmentTypes.hoe;
    }
}
