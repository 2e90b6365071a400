/*
 * Mixin invokers that let integration code call protected helpers of MineColonies'
 * AbstractEntityAIBasic. They cover the citizen inventory, walking to a work position or to the
 * building, and the primary and secondary skill levels. An AI instance is cast to this interface
 * to use them.
 */
package com.ellavik.mixin;

import com.minecolonies.api.inventory.InventoryCitizen;
import com.minecolonies.core.entity.ai.workers.AbstractEntityAIBasic;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes AI helpers needed by the TerraFirmaCraft integrations.
 */
@Mixin(AbstractEntityAIBasic.class)
public interface AbstractEntityAIBasicAccessor {

    @Invoker("getInventory")
    InventoryCitizen ellavik$getInventory();

    @Invoker("walkToWorkPos")
    boolean ellavik$walkToWorkPos(BlockPos pos);

    @Invoker("walkToBuilding")
    boolean ellavik$walkToBuilding();

    @Invoker("getSecondarySkillLevel")
    int ellavik$getSecondarySkillLevel();

    @Invoker("getPrimarySkillLevel")
    int ellavik$getPrimarySkillLevel();
}
