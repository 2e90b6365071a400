/* Stand-in for MineColonies' building view sync message. */
package com.minecolonies.core.network.messages.client.colony;

import com.minecolonies.api.colony.buildings.IBuilding;

import net.minecraft.server.level.ServerPlayer;

public record ColonyViewBuildingViewMessage(IBuilding building)
{
    public void sendToPlayer(final ServerPlayer player)
    {
        // Only recorded on the player, never networked.
        player.getReceived().add(this);
    }
}
