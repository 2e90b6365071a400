/* Stand-in for MineColonies' own food items. */
package com.minecolonies.api.items;

public interface IMinecoloniesFoodItem { }
