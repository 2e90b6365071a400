/* Stand-in for the game's Screen. */
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen
{
    protected Screen(final Component title)
    {
    }
}
