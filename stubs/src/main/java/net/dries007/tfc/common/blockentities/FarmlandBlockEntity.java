/* Stand-in for TFC's farmland block entity: its nitrogen, phosphorus and potassium. */
package net.dries007.tfc.common.blockentities;

import java.util.EnumMap;
import java.util.Map;

import net.dries007.tfc.util.data.Fertilizer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class FarmlandBlockEntity extends BlockEntity
{
    private final Map<NutrientType, Float> nutrients = new EnumMap<>(NutrientType.class);

    public FarmlandBlockEntity(final BlockPos pos, final BlockState state)
    {
        super(TFCBlockEntities.FARMLAND, pos, state);
    }

    public float getNutrient(final NutrientType type) { return nutrients.getOrDefault(type, 0f); }
    public void setNutrient(final NutrientType type, final float value) { nutrients.put(type, Math.min(1f, Math.max(0f, value))); }

    public void addNutrients(final Fertilizer fertilizer, final float multiplier)
    {
        addNutrient(NutrientType.NITROGEN, fertilizer.nitrogen() * multiplier);
        addNutrient(NutrientType.PHOSPHOROUS, fertilizer.phosphorus() * multiplier);
        addNutrient(NutrientType.POTASSIUM, fertilizer.potassium() * multiplier);
    }

    public void addNutrient(final NutrientType type, final float amount)
    {
        setNutrient(type, getNutrient(type) + amount);
        setChanged();
    }

    public enum NutrientType
    {
        NITROGEN, PHOSPHOROUS, POTASSIUM;

        public static final NutrientType[] VALUES = values();
    }
}
