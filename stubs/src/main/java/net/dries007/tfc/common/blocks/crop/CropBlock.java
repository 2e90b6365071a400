/* Stand-in for TFC's crop: it ages to its maximum, uses nutrients to grow and lives only on farmland. */
package net.dries007.tfc.common.blocks.crop;

import java.util.ArrayList;
import java.util.List;

import net.dries007.tfc.common.blocks.soil.FarmlandBlock;
import net.dries007.tfc.common.items.TFCItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class CropBlock extends Block
{
    private final Crop crop;
    private final IntegerProperty age;
    private final int maxAge;
    private final float nitrogen;
    private final float phosphorus;
    private final float potassium;

    protected CropBlock(final Crop crop, final int maxAge, final float nitrogen, final float phosphorus, final float potassium, final Property<?>... more)
    {
        super(with(IntegerProperty.create("age", 0, maxAge), more));
        this.crop = crop;
        this.age = (IntegerProperty) defaultBlockState().getProperties().iterator().next();
        this.maxAge = maxAge;
        this.nitrogen = nitrogen;
        this.phosphorus = phosphorus;
        this.potassium = potassium;
    }

    private static Property<?>[] with(final Property<?> first, final Property<?>... more)
    {
        final Property<?>[] all = new Property<?>[more.length + 1];
        all[0] = first;
        System.arraycopy(more, 0, all, 1, more.length);
        return all;
    }

    public IntegerProperty getAgeProperty() { return age; }
    public int getAge(final BlockState state) { return state.getValue(age); }
    public int getMaxAge() { return maxAge; }
    public float getNForGrowth() { return nitrogen; }
    public float getPForGrowth() { return phosphorus; }
    public float getKForGrowth() { return potassium; }

    @Override
    public boolean canSurvive(final BlockState state, final Level level, final BlockPos pos)
    {
        return level.getBlockState(pos.below()).getBlock() instanceof FarmlandBlock;
    }

    /** Seeds always; the produce only when ripe. */
    @Override
    public List<ItemStack> getDrops(final BlockState state, final ServerLevel level, final BlockPos pos, final ItemStack tool)
    {
        // This stub builds drops in code; Minecraft blocks take their drops from loot tables.
        final List<ItemStack> drops = new ArrayList<>();
        drops.add(new ItemStack(TFCItems.CROP_SEEDS.get(crop)));
        if (getAge(state) >= maxAge)
        {
            drops.add(new ItemStack(TFCItems.FOOD.get(crop.product())));
        }
        return drops;
    }
}
