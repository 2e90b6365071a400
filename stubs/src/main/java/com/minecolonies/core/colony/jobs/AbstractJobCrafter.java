/* Stand-in for MineColonies' crafter job: how much of the current task is done, and its side outputs. */
package com.minecolonies.core.colony.jobs;

import java.util.HashMap;

import com.minecolonies.api.crafting.ItemStorage;
import com.minecolonies.core.colony.CitizenData;

public abstract class AbstractJobCrafter<AI, J> extends AbstractJob<AI, J>
{
    private int craftCounter;
    private int maxCraftingCount;
    private final Outputs secondaryOutputs = new Outputs();

    protected AbstractJobCrafter(final CitizenData citizen)
    {
        super(citizen);
    }

    public int getCraftCounter() { return craftCounter; }
    public void setCraftCounter(final int count) { this.craftCounter = count; }
    public int getMaxCraftingCount() { return maxCraftingCount; }
    public void setMaxCraftingCount(final int count) { this.maxCraftingCount = count; }
    public Outputs getSecondaryOutputs() { return secondaryOutputs; }

    /** Counts of each item made on the side. */
    public static class Outputs extends HashMap<ItemStorage, Integer>
    {
        public int addTo(final ItemStorage item, final int count) { return merge(item, count, Integer::sum) - count; }
    }
}
