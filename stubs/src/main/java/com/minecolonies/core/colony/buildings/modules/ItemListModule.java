/* Stand-in for MineColonies' item list module: items the player allowed for a use. */
package com.minecolonies.core.colony.buildings.modules;

import java.util.ArrayList;
import java.util.List;

import com.minecolonies.api.crafting.ItemStorage;

public class ItemListModule extends AbstractBuildingModule
{
    private final String id;
    private final List<ItemStorage> list = new ArrayList<>();

    public ItemListModule(final String id)
    {
        this.id = id;
    }

    public String getId() { return id; }
    public List<ItemStorage> getList() { return list; }
    public void addItem(final ItemStorage item) { if (!list.contains(item)) list.add(item); }
}
