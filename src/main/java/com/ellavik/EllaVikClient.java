/*
 * Client-only entry point: NeoForge builds this class only on the client distribution, where the
 * constructor registers a config screen factory and the static handler logs the signed-in user's
 * name at client setup.
 */
package com.ellavik;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = EllaVik.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = EllaVik.MODID, value = Dist.CLIENT)
public class EllaVikClient
{
    public EllaVikClient(ModContainer container)
    {
        // Allows NeoForge to create a config screen for this mod's configs.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    /**
     * Must stay static, because the class-level subscriber annotation registers static handler
     * methods.
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event)
    {
        EllaVik.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Reading the client user here is possible only because this class never loads on a
        // dedicated server.
        EllaVik.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
