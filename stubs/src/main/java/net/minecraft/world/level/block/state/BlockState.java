/* Stand-in for the game's BlockState: a block and its property values. */
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.common.ItemAbility;

public final class BlockState
{
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(final Block block, final Map<Property<?>, Comparable<?>> values)
    {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Block getBlock() { return block; }
    public boolean hasProperty(final Property<?> property) { return values.containsKey(property); }
    public Collection<Property<?>> getProperties() { return values.keySet(); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(final Property<T> property)
    {
        if (!hasProperty(property))
        {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        }
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(final Property<T> property, final V value)
    {
        if (!hasProperty(property) || !property.getPossibleValues().contains(value))
        {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this);
        }
        // A new object each call, so equal states need not be ==, unlike the game's one shared
        // instance per state; compare with equals.
        final Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public boolean is(final Block other) { return block == other; }
    public boolean is(final TagKey<Block> tag) { return BuiltInRegistries.BLOCK.isIn(tag, block); }
    /**
     * The game also counts cave air and void air as air.
     */
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean canBeReplaced() { return block.canBeReplaced(this); }
    public boolean canSurvive(final Level level, final BlockPos pos) { return block.canSurvive(this, level, pos); }

    public BlockState getToolModifiedState(final UseOnContext context, final ItemAbility ability, final boolean simulate)
    {
        return block.getToolModifiedState(this, context, ability, simulate);
    }

    @Override public boolean equals(final Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return BuiltInRegistries.BLOCK.getKey(block) + values.toString(); }
}
