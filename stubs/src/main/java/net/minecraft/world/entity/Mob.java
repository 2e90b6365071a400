/* Stand-in for the game's Mob. */
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity
{
    public Mob(final EntityType<?> type, final Level level)
    {
        super(type, level);
    }

    /** A player's use of the held item on this mob. */
    public InteractionResult mobInteract(final Player player, final InteractionHand hand)
    {
        return InteractionResult.PASS;
    }
}
