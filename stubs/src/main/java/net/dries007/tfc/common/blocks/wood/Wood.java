/* Stand-in for TFC's woods. */
package net.dries007.tfc.common.blocks.wood;

public enum Wood
{
    OAK, MAPLE;

    public enum BlockType { LOG, LEAVES, SAPLING }
}
