/* Stand-in for TFC's crops: the nutrient each uses to grow, its produce and whether it climbs. */
package net.dries007.tfc.common.blocks.crop;

import net.dries007.tfc.common.items.Food;

public enum Crop
{
    /**
     * Only three crops exist in this stub, while TFC's own crop enum lists many more, such as
     * barley, potato and squash.
     */
    WHEAT(Food.WHEAT_GRAIN, 0.4f, 0, 0, false),
    CARROT(Food.CARROT, 0, 0.4f, 0, false),
    TOMATO(Food.TOMATO, 0, 0, 0.4f, true);

    private final Food product;
    private final float nitrogen;
    private final float phosphorus;
    private final float potassium;
    private final boolean climbing;

    Crop(final Food product, final float nitrogen, final float phosphorus, final float potassium, final boolean climbing)
    {
        this.product = product;
        this.nitrogen = nitrogen;
        this.phosphorus = phosphorus;
        this.potassium = potassium;
        this.climbing = climbing;
    }

    public Food product() { return product; }

    public CropBlock create()
    {
        return climbing ? new ClimbingCropBlock(this, nitrogen, phosphorus, potassium) : new CropBlock(this, 4, nitrogen, phosphorus, potassium);
    }
}
