/* Stand-in for TFC's item tags used here; TFCItems binds their members. */
package net.dries007.tfc.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class TFCTags
{
    private TFCTags() {}

    public static final class Items
    {
        public static final TagKey<Item> FORGE_FUEL = tag("forge_fuel");
        public static final TagKey<Item> COMPOST_GREENS = tag("compost_greens");
        public static final TagKey<Item> COMPOST_BROWNS = tag("compost_browns");
        public static final TagKey<Item> FOODS = tag("foods");
        public static final TagKey<Item> SEALED_PRESERVES = tag("foods/sealed_preserves");
        public static final TagKey<Item> SCYTHES = tag("tools/scythe");
        public static final TagKey<Item> HAMMERS = tag("tools/hammer");
        public static final TagKey<Item> KNIVES = tag("tools/knife");

        private Items() {}

        public static TagKey<Item> tag(final String name)
        {
            return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("tfc", name));
        }
    }
}
