/* Stand-in for the game's SoundEvent. */
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location)
{
    /**
     * Keeps no fixed range, unlike the game's.
     */
    public static SoundEvent createVariableRangeEvent(final ResourceLocation location)
    {
        return new SoundEvent(location);
    }
}
