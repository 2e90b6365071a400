/* Stand-in for the game's CustomData component: a compound tag kept on a stack. */
package net.minecraft.world.item.component;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class CustomData
{
    public static final CustomData EMPTY = new CustomData(new CompoundTag());

    private final CompoundTag tag;

    private CustomData(final CompoundTag tag)
    {
        this.tag = tag;
    }

    public static CustomData of(final CompoundTag tag)
    {
        return new CustomData(tag.copy());
    }

    public CompoundTag copyTag() { return tag.copy(); }

    /** Edits a copy of the stack's tag; an empty result removes the component. */
    public static void update(final DataComponentType<CustomData> type, final ItemStack stack, final Consumer<CompoundTag> updater)
    {
        final CompoundTag tag = stack.getOrDefault(type, EMPTY).copyTag();
        updater.accept(tag);
        if (tag.isEmpty())
        {
            stack.remove(type);
        }
        else
        {
            stack.set(type, new CustomData(tag));
        }
    }

    @Override public boolean equals(final Object o) { return o instanceof CustomData c && c.tag.equals(tag); }
    @Override public int hashCode() { return tag.hashCode(); }
}
