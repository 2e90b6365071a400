/* Stand-in for NeoForge's BlockCapability: what a block entity may offer, asked by side. */
package net.neoforged.neoforge.capabilities;

import net.minecraft.resources.ResourceLocation;

public record BlockCapability<T, C>(ResourceLocation name) { }
