/* Stand-in for the game's Block: it declares its properties with defaults and answers for its states. */
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.common.ItemAbility;

public class Block implements ItemLike
{
    public static final int UPDATE_ALL = 3;

    private final BlockState defaultState;
    private Item item;

    /** Each property starts at its first possible value. */
    public Block(final Property<?>... properties)
    {
        final Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (final Property<?> property : properties)
        {
            values.put(property, property.getPossibleValues().iterator().next());
        }
        defaultState = new BlockState(this, values);
    }

    public final BlockState defaultBlockState() { return defaultState; }

    public void setItem(final BlockItem item) { this.item = item; }
    @Override public Item asItem() { return item == null ? Items.AIR : item; }

    /**
     * Only air is replaceable here; the game also lets water, tall grass and the like be replaced.
     */
    public boolean canBeReplaced(final BlockState state) { return state.isAir(); }
    public boolean canSurvive(final BlockState state, final Level level, final BlockPos pos) { return true; }

    /** The state a tool turns this one into, or null. */
    public BlockState getToolModifiedState(final BlockState state, final UseOnContext context, final ItemAbility ability, final boolean simulate)
    {
        // Always null; NeoForge's default handles vanilla stripping, tilling and path making.
        return null;
    }

    /** What the block drops when broken: its item, when it has one. */
    public List<ItemStack> getDrops(final BlockState state, final ServerLevel level, final BlockPos pos, final ItemStack tool)
    {
        // The game rolls a loot table instead.
        return asItem() == Items.AIR ? List.of() : List.of(new ItemStack(asItem()));
    }

    public static List<ItemStack> getDrops(final BlockState state, final ServerLevel level, final BlockPos pos, final BlockEntity entity, final Entity breaker, final ItemStack tool)
    {
        return state.getBlock().getDrops(state, level, pos, tool);
    }
}
