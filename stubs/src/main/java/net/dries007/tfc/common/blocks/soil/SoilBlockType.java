/* Stand-in for TFC's soil blocks, each in every soil variant. */
package net.dries007.tfc.common.blocks.soil;

public enum SoilBlockType
{
    DIRT, FARMLAND, DRYING_BRICKS;

    public enum Variant { SILT, LOAM }
}
