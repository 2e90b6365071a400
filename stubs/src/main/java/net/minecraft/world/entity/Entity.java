/* Stand-in for the game's Entity. */
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class Entity
{
    private final EntityType<?> type;
    private Level level;
    private BlockPos position = BlockPos.ZERO;
    private UUID uuid = UUID.randomUUID();
    private final RandomSource random = RandomSource.create();

    public Entity(final EntityType<?> type, final Level level)
    {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(final Level level) { this.level = level; }
    public BlockPos blockPosition() { return position; }
    /**
     * Takes a block position, unlike the game's double coordinates; blockPosition returns it as
     * stored.
     */
    public void setPos(final BlockPos pos) { this.position = pos.immutable(); }
    public UUID getUUID() { return uuid; }
    public void setUUID(final UUID uuid) { this.uuid = uuid; }
    public RandomSource getRandom() { return random; }
}
