/* Stand-in for the game's Item. */
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike
{
    private final Properties properties;

    public Item(final Properties properties)
    {
        this.properties = properties;
    }

    @Override public Item asItem() { return this; }

    public String getDescriptionId()
    {
        final ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public int getDefaultMaxStackSize() { return properties.maxDamage > 0 ? 1 : properties.maxStackSize; }
    public int getMaxDamage() { return properties.maxDamage; }

    /** NeoForge's form: the food of this stack, or null. */
    public FoodProperties getFoodProperties(final ItemStack stack, final LivingEntity entity) { return properties.food; }

    public static class Properties
    {
        private int maxStackSize = 64;
        private int maxDamage;
        private FoodProperties food;

        public Properties stacksTo(final int size) { this.maxStackSize = size; return this; }
        public Properties durability(final int damage) { this.maxDamage = damage; return this; }
        /**
         * The food is stored on the item, so every stack of it reports the same food whatever its
         * components, whereas the game keeps it as a default component that a stack can override.
         */
        public Properties food(final FoodProperties food) { this.food = food; return this; }
    }
}
