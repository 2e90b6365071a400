/*
 * Mixes TFC integration into every MineColonies building. Each building keeps a TFCMachines set
 * that is fed every registered block position. The set is written to the building's NBT under its
 * own key when active and read back when that key is present. When modules are registered, a
 * miner's fill block is set to the local cobble slab, and the forester's scythe setting starts
 * off. Required items gain a knife for florists and 64 wooden rods for farmers with a
 * climbing-crop field.
 */
package com.ellavik.mixin;

import com.minecolonies.api.colony.buildingextensions.IBuildingExtension;
import com.minecolonies.api.colony.buildings.modules.IBuildingModule;
import com.minecolonies.api.equipment.registry.EquipmentTypeEntry;
import com.minecolonies.api.util.ItemStackUtils;
import com.minecolonies.core.colony.buildingextensions.FarmField;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.modules.BuildingExtensionsModule;
import com.minecolonies.core.colony.buildings.modules.BuildingModules;
import com.minecolonies.core.colony.buildings.modules.SettingsModule;
import com.minecolonies.core.colony.buildings.modules.settings.BlockSetting;
import com.minecolonies.core.colony.buildings.modules.settings.BoolSetting;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingFarmer;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingFlorist;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingLumberjack;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingMiner;
import com.ellavik.compat.TFCEquipmentTypes;
import com.ellavik.compatibility.crafting.TFCMachineHolder;
import com.ellavik.compatibility.crafting.TFCMachines;
import com.ellavik.compatibility.forestry.TFCSettings;
import com.ellavik.compatibility.mining.TFCMinerFill;

import java.util.Map;
import java.util.function.Predicate;

import net.dries007.tfc.common.blocks.crop.ClimbingCropBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Tuple;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.Tags;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds TFC integration to colony buildings.
 */
@Mixin(AbstractBuilding.class)
public abstract class AbstractBuildingMixin implements TFCMachineHolder {

    /** NBT key used to store linked relevant TFC machines in this building */
    private static final String MACHINES_KEY = "ellavik_machines";

    /** All TFC machines linked to this building */
    @Unique
    private final TFCMachines ellavik$machines = new TFCMachines();

    /**
     * Implements TFCMachineHolder so code holding a building can cast it to that interface and
     * reach this building's machine set.
     */
    @Override
    public TFCMachines ellavik$machines() {
        return ellavik$machines;
    }

    /**
     * Keeps the citizen-usable TFC machine links updated when block positions are registered.
     */
    @Inject(method = "registerBlockPosition(Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/Level;)V", at = @At("RETURN"))
    private void ellavik$registerMachines(BlockState state, BlockPos pos, Level world, CallbackInfo ci) {
        // Runs after the building's own registration, for every registered position. It passes the
        // building itself along with the state, position and level.
        ellavik$machines.register((AbstractBuilding) (Object) this, state, pos, world);
    }

    @Inject(method = "serializeNBT(Lnet/minecraft/core/HolderLookup$Provider;)Lnet/minecraft/nbt/CompoundTag;", at = @At("RETURN"))
    private void ellavik$saveMachines(HolderLookup.Provider provider, CallbackInfoReturnable<CompoundTag> cir) {
        // The key is only written when the machine set reports itself active, so other buildings
        // save no extra tag.
        if (ellavik$machines.active()) {
            // Adds to the tag serializeNBT is about to return, so the entry is saved alongside the
            // building's own data.
            cir.getReturnValue().put(MACHINES_KEY, ellavik$machines.save());
        }
    }

    @Inject(method = "deserializeNBT(Lnet/minecraft/core/HolderLookup$Provider;Lnet/minecraft/nbt/CompoundTag;)V", at = @At("RETURN"))
    private void ellavik$loadMachines(HolderLookup.Provider provider, CompoundTag compound, CallbackInfo ci) {
        // A tag without the key leaves the machine set as constructed.
        if (compound.contains(MACHINES_KEY)) {
            ellavik$machines.load(compound.getCompound(MACHINES_KEY));
        }
    }

    /**
     * Injected at HEAD, so these settings are placed on the module before the building's own
     * registration of it runs.
     */
    @Inject(method = "registerModule", at = @At("HEAD"))
    private void ellavik$configureModule(IBuildingModule module, CallbackInfo ci) {
        AbstractBuilding self = (AbstractBuilding) (Object) this;
        // For a miner, a slab of the cobble at the building's position becomes the fill block
        // setting; when cobbleSlabAt returns null the default is kept. For a lumberjack, the
        // scythe setting is added with false.
        if (self instanceof BuildingMiner && module.getProducer() == BuildingModules.MINER_SETTINGS) {
            BlockItem slab = TFCMinerFill.cobbleSlabAt(self.getColony().getWorld(), self.getPosition());
            if (slab != null) {
                ((SettingsModule) module).with(BuildingMiner.FILL_BLOCK, new BlockSetting(slab));
            }
        } else if (self instanceof BuildingLumberjack && module.getProducer() == BuildingModules.FORESTER_SETTINGS) {
            ((SettingsModule) module).with(TFCSettings.USE_SCYTHE, new BoolSetting(false));
        }
    }

    /**
     * Runs on the returned map, so entries added here join the building's own requirements. Each
     * predicate maps to a count and a flag.
     */
    @Inject(method = "getRequiredItemsAndAmount", at = @At("RETURN"))
    private void ellavik$keepWorkerTools(CallbackInfoReturnable<Map<Predicate<ItemStack>, Tuple<Integer, Boolean>>> cir) {
        AbstractBuilding self = (AbstractBuilding) (Object) this;
        if (self instanceof BuildingFlorist) {
            EquipmentTypeEntry knife = TFCEquipmentTypes.knife.get();
            // One knife is required, and any knife with an equipment level from 0 up to the
            // building's maximum counts.
            cir.getReturnValue().put(stack -> ItemStackUtils.hasEquipmentLevel(stack, knife, 0, self.getMaxEquipmentLevel()), new Tuple<>(1, true));
            return;
        }

        if (self instanceof BuildingFarmer) {
            // Searches every farm field the building owns. The first field whose non-empty seed
            // places a climbing crop adds one requirement of 64 wooden rods, then returns so it is
            // added at most once.
            for (BuildingExtensionsModule module : self.getModulesByType(BuildingExtensionsModule.class)) {
                for (IBuildingExtension extension : module.getOwnedExtensions()) {
                    if (extension instanceof FarmField farmField
                            && !farmField.getSeed().isEmpty()
                            && farmField.getSeed().getItem() instanceof BlockItem seedItem
                            && seedItem.getBlock() instanceof ClimbingCropBlock) {
                        cir.getReturnValue().put(stack -> stack.is(Tags.Items.RODS_WOODEN), new Tuple<>(64, true));
                        return;
                    }
                }
            }
        }
    }
}
