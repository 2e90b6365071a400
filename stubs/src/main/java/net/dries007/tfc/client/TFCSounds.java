/* Stand-in for TFC's sounds used here. */
package net.dries007.tfc.client;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class TFCSounds
{
    public static final Supplier<SoundEvent> QUERN_DRAG = of("block.quern.drag");
    public static final Supplier<SoundEvent> CROP_STICK_ADD = of("item.crop_stick.add");

    private TFCSounds() {}

    private static Supplier<SoundEvent> of(final String name)
    {
        // Unregistered here; TFC registers its sounds via a deferred register.
        final SoundEvent sound = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("tfc", name));
        return () -> sound;
    }
}
