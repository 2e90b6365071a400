/* Stand-in for MineColonies' WorkerUtil. */
package com.minecolonies.core.util;

import java.util.ArrayList;
import java.util.List;

import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.api.equipment.ModEquipmentTypes;
import com.minecolonies.api.equipment.registry.EquipmentTypeEntry;
import com.minecolonies.api.util.Tuple;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class WorkerUtil
{
    private static List<Tuple<EquipmentTypeEntry, ItemStack>> testTools;

    private WorkerUtil() {}

    /** One sample stack per equipment type, made once and kept. */
    public static List<Tuple<EquipmentTypeEntry, ItemStack>> getOrInitTestTools()
    {
        if (testTools == null)
        {
            testTools = new ArrayList<>();
            // Only shears are listed in this stub, where MineColonies keeps a sample stack for
            // each equipment type.
            testTools.add(new Tuple<>(ModEquipmentTypes.shears.get(), new ItemStack(Items.SHEARS)));
        }
        return testTools;
    }

    public static void faceBlock(final BlockPos pos, final AbstractEntityCitizen citizen)
    {
        citizen.lookAt(pos);
    }
}
