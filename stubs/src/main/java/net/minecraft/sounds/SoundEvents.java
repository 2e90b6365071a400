/* Stand-in for the game's SoundEvents used here. */
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents
{
    public static final SoundEvent ITEM_BREAK = of("entity.item.break");
    public static final SoundEvent COMPOSTER_FILL = of("block.composter.fill");
    public static final SoundEvent COMPOSTER_EMPTY = of("block.composter.empty");
    public static final SoundEvent COW_MILK = of("entity.cow.milk");
    public static final SoundEvent GRINDSTONE_USE = of("block.grindstone.use");
    /**
     * A direct holder here, where the game registers the sound and holds a registry reference.
     */
    public static final Holder<SoundEvent> NOTE_BLOCK_BELL = Holder.direct(of("block.note_block.bell"));

    private SoundEvents() {}

    private static SoundEvent of(final String name)
    {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name));
    }
}
