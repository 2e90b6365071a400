/* Stand-in for NeoForge's generated config screen. */
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen
{
    /**
     * The parent screen is dropped here; NeoForge's screen keeps it to return to.
     */
    public ConfigurationScreen(final ModContainer mod, final Screen parent)
    {
        super(Component.translatable("neoforge.configuration.uitext.title", mod.getModId()));
    }
}
