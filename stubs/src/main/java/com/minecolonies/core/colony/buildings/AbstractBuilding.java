/* Stand-in for MineColonies' hut: level, position, colony, containers, workers, modules and settings. */
package com.minecolonies.core.colony.buildings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.google.common.reflect.TypeToken;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.buildings.modules.IBuildingModule;
import com.minecolonies.api.colony.buildings.modules.settings.ISetting;
import com.minecolonies.api.colony.buildings.modules.settings.ISettingKey;
import com.minecolonies.api.tileentities.AbstractTileEntityRack;
import com.minecolonies.core.colony.CitizenData;
import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.modules.BuildingModules;
import com.minecolonies.core.colony.buildings.modules.SettingsModule;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Tuple;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractBuilding implements IBuilding
{
    private final Colony colony;
    private final BlockPos position;
    private int buildingLevel;
    private final List<BlockPos> containers = new ArrayList<>();
    private final List<CitizenData> workers = new ArrayList<>();
    private final List<IBuildingModule> modules = new ArrayList<>();

    protected AbstractBuilding(final Colony colony, final BlockPos position)
    {
        this.colony = colony;
        this.position = position;
        containers.add(position);
        colony.addBuilding(this);
        registerModule(BuildingModules.STATS_MODULE.create());
    }

    @Override public Colony getColony() { return colony; }
    @Override public BlockPos getPosition() { return position; }
    @Override public int getBuildingLevel() { return buildingLevel; }
    public void setBuildingLevel(final int level) { this.buildingLevel = level; }
    @Override public int getBuildingLevelEquivalent() { return buildingLevel; }
    @Override public boolean canEat(final ItemStack stack) { return true; }
    @Override public List<BlockPos> getContainers() { return containers; }

    /** Workers use tools up to the hut's level. */
    public int getMaxEquipmentLevel() { return buildingLevel; }

    public void assignCitizen(final CitizenData citizen)
    {
        workers.add(citizen);
        citizen.setWorkBuilding(this);
    }

    public boolean hasWorkerOpenRequests(final int citizenId)
    {
        return workers.stream().anyMatch(c -> c.getId() == citizenId && !c.getOpenRequests().isEmpty());
    }

    public boolean hasWorkerOpenRequestsOfType(final int citizenId, final TypeToken<?> type)
    {
        return workers.stream().anyMatch(c -> c.getId() == citizenId
            && c.getOpenRequests().stream().anyMatch(r -> type.isSupertypeOf(r.getClass())));
    }

    /** Called for each block of the hut as it is scanned: racks become containers. */
    public void registerBlockPosition(final BlockState state, final BlockPos pos, final Level world)
    {
        if (world.getBlockEntity(pos) instanceof AbstractTileEntityRack && !containers.contains(pos))
        {
            containers.add(pos);
        }
        registerBlockPosition(state.getBlock(), pos, world);
    }

    public void registerBlockPosition(final Block block, final BlockPos pos, final Level world) { }

    public CompoundTag serializeNBT(final HolderLookup.Provider provider)
    {
        final CompoundTag tag = new CompoundTag();
        tag.putInt("level", buildingLevel);
        tag.putLong("location", position.asLong());
        return tag;
    }

    public void deserializeNBT(final HolderLookup.Provider provider, final CompoundTag compound)
    {
        buildingLevel = compound.getInt("level");
    }

    public void registerModule(final IBuildingModule module)
    {
        modules.add(module);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <M extends IBuildingModule> M getModule(final BuildingModules.ModuleProducer<M> producer)
    {
        return (M) modules.stream().filter(m -> m.getProducer() == producer).findFirst().orElse(null);
    }

    public <T extends IBuildingModule> List<T> getModulesByType(final Class<T> type)
    {
        return modules.stream().filter(type::isInstance).map(type::cast).toList();
    }

    public <T extends IBuildingModule> T getFirstModuleOccurance(final Class<T> type)
    {
        return getModulesByType(type).stream().findFirst().orElse(null);
    }

    public <T extends IBuildingModule> T getModuleMatching(final Class<T> type, final Predicate<? super T> filter)
    {
        return getModulesByType(type).stream().filter(filter).findFirst().orElse(null);
    }

    public <T extends ISetting<?>> T getSetting(final ISettingKey<T> key)
    {
        for (final SettingsModule module : getModulesByType(SettingsModule.class))
        {
            if (module.has(key))
            {
                return module.getSetting(key);
            }
        }
        return null;
    }

    public <S, T extends ISetting<S>> S getSettingValueOrDefault(final ISettingKey<T> key, final S fallback)
    {
        final T setting = getSetting(key);
        return setting == null ? fallback : setting.getValue();
    }

    /** What the hut's workers keep in stock: item test, then amount and whether the hut keeps it too. */
    public Map<Predicate<ItemStack>, Tuple<Integer, Boolean>> getRequiredItemsAndAmount()
    {
        // Returns a new empty map on each call, so nothing is ever kept; MineColonies lists what
        // the hut and its modules keep.
        return new HashMap<>();
    }
}
