/* Stand-in for NeoForge's common tags used here. */
package net.neoforged.neoforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class Tags
{
    private Tags() {}

    /**
     * Holds one tag here, while NeoForge's Tags.Items holds many.
     */
    public static final class Items
    {
        public static final TagKey<Item> RODS_WOODEN = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "rods/wooden"));

        private Items() {}
    }
}
