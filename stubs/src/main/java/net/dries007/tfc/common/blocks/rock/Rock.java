/* Stand-in for TFC's rocks. */
package net.dries007.tfc.common.blocks.rock;

public enum Rock
{
    GRANITE, LIMESTONE;

    public enum BlockType { RAW, COBBLE }
}
