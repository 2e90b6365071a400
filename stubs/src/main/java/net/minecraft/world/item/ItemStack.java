/* Stand-in for the game's ItemStack: item, count, damage, data components and enchantment levels. */
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;

public final class ItemStack
{
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private int damage;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private final Map<String, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(final ItemLike item)
    {
        this(item, 1);
    }

    public ItemStack(final ItemLike item, final int count)
    {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(final int count) { this.count = count; }
    public void grow(final int n) { count += n; }
    public void shrink(final int n) { count -= n; }

    public boolean is(final Item other) { return getItem() == other; }
    public boolean is(final TagKey<Item> tag) { return BuiltInRegistries.ITEM.isIn(tag, getItem()); }

    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }
    public boolean isDamageableItem() { return getItem().getMaxDamage() > 0; }
    public int getMaxDamage() { return getItem().getMaxDamage(); }
    public int getDamageValue() { return damage; }
    /**
     * Stores the value as given; the game clamps it between zero and the maximum damage.
     */
    public void setDamageValue(final int damage) { this.damage = damage; }

    public String getDescriptionId() { return getItem().getDescriptionId(); }
    public Component getHoverName() { return Component.translatable(getDescriptionId()); }

    public boolean isEnchanted() { return !enchantments.isEmpty(); }
    /**
     * Overwrites any level, zero included, where the game keeps the higher level and ignores
     * levels below one.
     */
    public void enchant(final String enchantment, final int level) { enchantments.put(enchantment, level); }
    public Map<String, Integer> getEnchantmentLevels() { return Map.copyOf(enchantments); }

    @SuppressWarnings("unchecked")
    public <T> T get(final DataComponentType<T> type) { return (T) components.get(type); }
    public <T> T getOrDefault(final DataComponentType<T> type, final T fallback) { final T value = get(type); return value == null ? fallback : value; }
    public boolean has(final DataComponentType<?> type) { return components.containsKey(type); }
    public <T> void set(final DataComponentType<T> type, final T value) { components.put(type, value); }
    public void remove(final DataComponentType<?> type) { components.remove(type); }

    public ItemStack copy()
    {
        return isEmpty() ? EMPTY : copyWithCount(count);
    }

    public ItemStack copyWithCount(final int n)
    {
        if (isEmpty())
        {
            return EMPTY;
        }
        final ItemStack copy = new ItemStack(item, n);
        copy.damage = damage;
        copy.components.putAll(components);
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    public static boolean isSameItemSameComponents(final ItemStack a, final ItemStack b)
    {
        return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.damage == b.damage
            && Objects.equals(a.components, b.components) && a.enchantments.equals(b.enchantments));
    }

    @Override
    public String toString()
    {
        return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem());
    }
}
