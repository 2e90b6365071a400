/* Stand-in for MineColonies' citizen entity and the handlers it hands out. */
package com.minecolonies.api.entity.citizen;

import java.util.ArrayList;
import java.util.List;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.inventory.InventoryCitizen;
import com.minecolonies.api.util.InventoryUtils;
import com.minecolonies.core.colony.CitizenData;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.items.IItemHandler;

public abstract class AbstractEntityCitizen extends Mob
{
    private final InventoryCitizen inventory = new InventoryCitizen();
    private final List<SoundEvent> queuedSounds = new ArrayList<>();
    private CitizenData citizenData;
    private String renderMetadata = "";
    private BlockPos lookTarget;

    protected AbstractEntityCitizen(final EntityType<? extends AbstractEntityCitizen> type, final Level level)
    {
        super(type, level);
    }

    public CitizenData getCitizenData() { return citizenData; }

    public void setCitizenData(final CitizenData data)
    {
        this.citizenData = data;
        data.setEntity(this);
    }

    public InventoryCitizen getInventoryCitizen() { return inventory; }
    public IItemHandler getItemHandlerCitizen() { return inventory; }
    public String getRenderMetadata() { return renderMetadata; }
    public void setRenderMetadata(final String metadata) { this.renderMetadata = metadata; }
    public BlockPos getLookTarget() { return lookTarget; }
    public void lookAt(final BlockPos pos) { this.lookTarget = pos; }

    public void decreaseSaturationForContinuousAction() { citizenData.decreaseSaturation(0.02); }

    /**
     * Only the sound event is kept. The position, length, repetitions, volume and pitch are
     * dropped, and nothing is played, unlike MineColonies, whose citizen queues the sound with
     * them to be played.
     */
    public void queueSound(final SoundEvent sound, final BlockPos pos, final int length, final int repetitions, final float volume, final float pitch)
    {
        queuedSounds.add(sound);
    }

    public List<SoundEvent> getQueuedSounds() { return queuedSounds; }

    public ExperienceHandler getCitizenExperienceHandler() { return amount -> citizenData.addExperience(amount); }
    public ColonyHandler getCitizenColonyHandler() { return () -> citizenData.getWorkBuilding(); }
    public JobHandler getCitizenJobHandler() { return () -> citizenData.getJob(); }
    public InventoryHandler getCitizenInventoryHandler() { return new InventoryHandler(); }

    public interface ExperienceHandler
    {
        void addExperience(double amount);
    }

    public interface ColonyHandler
    {
        IBuilding getWorkBuilding();
    }

    public interface JobHandler
    {
        IJob<?> getColonyJob();
    }

    public class InventoryHandler
    {
        public int findFirstSlotInInventoryWith(final Item item) { return InventoryUtils.findFirstSlotInItemHandlerWith(inventory, s -> s.is(item)); }
        public int findFirstSlotInInventoryWith(final Block block) { return findFirstSlotInInventoryWith(block.asItem()); }
        public boolean hasItemInInventory(final Item item) { return findFirstSlotInInventoryWith(item) != -1; }
    }
}
