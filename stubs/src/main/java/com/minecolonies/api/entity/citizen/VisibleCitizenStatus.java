/* Stand-in for MineColonies' VisibleCitizenStatus: the icon over a citizen's head. */
package com.minecolonies.api.entity.citizen;

public record VisibleCitizenStatus(String icon, String translationKey)
{
    public static final VisibleCitizenStatus WORKING = new VisibleCitizenStatus("minecolonies:textures/icons/work/working.png", "com.minecolonies.gui.visiblestatus.working");
}
