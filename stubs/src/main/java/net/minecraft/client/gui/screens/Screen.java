/* Stand-in for the game's Screen. */
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen
{
    private final Component title;

    protected Screen(final Component title)
    {
        this.title = title;
    }

    public Component getTitle() { return title; }
}
