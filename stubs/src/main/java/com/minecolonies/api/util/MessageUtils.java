/* Stand-in for MineColonies' MessageUtils: a translated message sent to a player. */
package com.minecolonies.api.util;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class MessageUtils
{
    private MessageUtils() {}

    public static MessageBuilder format(final String key, final Object... args)
    {
        return new MessageBuilder(Component.translatable(key, args));
    }

    public record MessageBuilder(Component message)
    {
        public void sendTo(final Player player)
        {
            // Only records the message for server players; MineColonies sends it to them as chat.
            if (player instanceof ServerPlayer serverPlayer)
            {
                serverPlayer.getReceived().add(message);
            }
        }
    }
}
