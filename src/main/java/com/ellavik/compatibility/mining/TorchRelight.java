/*
 * Relights burned-out TFC torches in the 16x16x16 section around a worker. Torch positions are
 * cached per dimension and section in one shared, access-ordered map capped at 8192 entries. Each
 * section is scanned block by block at most once every ten minutes; between scans only the cached
 * positions are checked. relightAround swaps dead floor and wall torches for lit ones and resets
 * their tick counter. It also drops cached positions that no longer hold any TFC torch.
 */
package com.ellavik.compatibility.mining;

import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.colony.jobs.ModJobs;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.api.util.WorldUtil;
import com.minecolonies.core.util.WorkerUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.dries007.tfc.common.blockentities.TickCounterBlockEntity;
import net.dries007.tfc.common.blocks.TFCBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Relight TFC torches near the worker.
 */
public final class TorchRelight {

    /** Jobs that should light the torches near them */
    private static final Set<ResourceLocation> JOBS = Set.of(ModJobs.MINER_ID, ModJobs.DELIVERY_ID);

    /** Ten minutes per scan */
    private static final long RESCAN_MILLIS = 10L * 60L * 1000L;
    /**
     * Upper bound on cached sections. Once more than this many are held, the map below drops the
     * least recently used one.
     */
    private static final int CACHE_SIZE = 8192;

    /**
     * The third constructor argument (true) selects access order, so each get or computeIfAbsent
     * moves the entry to the end. removeEldestEntry therefore evicts the section used least
     * recently. The map is static and shared by all dimensions and callers.
     */
    private static final Map<Map.Entry<ResourceKey<Level>, Long>, Section> SECTIONS = new LinkedHashMap<>(CACHE_SIZE, 1f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Map.Entry<ResourceKey<Level>, Long>, Section> eldest) {
            // Checked after each insertion. At 8193 entries the eldest is removed, which brings
            // the size back to 8192.
            return size() > CACHE_SIZE;
        }
    };

    private TorchRelight() {}

    /**
     * True only for a non-null job whose registry key is the miner or delivery job id.
     */
    public static boolean appliesTo(IJob<?> job) {
        return job != null && JOBS.contains(job.getJobRegistryEntry().getKey());
    }

    /**
     * Relight all known torches in the same 16x16x16 section as the given position
     *
     * @param citizen the worker doing the lighting
     * @param level level to read/write
     * @param pos position used to identify the section
     */
    public static void relightAround(AbstractEntityCitizen citizen, Level level, BlockPos pos) {
        // Every position in the same 16x16x16 section of a dimension gives the same key, so they
        // share one entry.
        Section entry = SECTIONS.computeIfAbsent(Map.entry(level.dimension(), SectionPos.asLong(pos)), key -> new Section());

        // A new Section has lastScan 0, so the first call for a section always scans. Later calls
        // rescan only after more than ten minutes of wall-clock time. Scans only add positions;
        // stale ones are removed by the loop below.
        long now = System.currentTimeMillis();
        if (now - entry.lastScan > RESCAN_MILLIS) {
            entry.lastScan = now;
            scan(level, pos, entry);
        }

        // An explicit iterator is used so positions can be removed while looping.
        Iterator<BlockPos> iterator = entry.torches.iterator();
        while (iterator.hasNext()) {
            BlockPos torch = iterator.next();
            BlockState state = level.getBlockState(torch);
            Block block = state.getBlock();

            // A dead floor torch becomes the default lit torch state, since it has no facing to
            // keep. Resetting the block entity's tick counter makes the relit torch count from
            // now.
            if (block == TFCBlocks.DEAD_TORCH.get()) {
                WorkerUtil.faceBlock(torch, citizen);
                WorldUtil.setBlockState(level, torch, TFCBlocks.TORCH.get().defaultBlockState());
                TickCounterBlockEntity.reset(level, torch);
            } else if (block == TFCBlocks.DEAD_WALL_TORCH.get()) {
                WorkerUtil.faceBlock(torch, citizen);
                BlockState lit = TFCBlocks.WALL_TORCH.get().defaultBlockState();
                // Copies the dead torch's facing so the relit wall torch stays on the same wall
                // rather than taking the default facing.
                if (state.hasProperty(HorizontalDirectionalBlock.FACING)) {
                    lit = lit.setValue(HorizontalDirectionalBlock.FACING, state.getValue(HorizontalDirectionalBlock.FACING));
                }
                WorldUtil.setBlockState(level, torch, lit);
                TickCounterBlockEntity.reset(level, torch);
            } else if (block != TFCBlocks.TORCH.get() && block != TFCBlocks.WALL_TORCH.get()) {
                iterator.remove();
            }
        }
    }

    /**
     * Adds every TFC torch in the section containing anchor, lit or dead, to section.torches.
     */
    private static void scan(Level level, BlockPos anchor, Section section) {
        // Shifting right, then left, by 4 rounds down to a multiple of 16, negatives included. For
        // example, x = -5 gives -5 >> 4 = -1, then -16, the section's lowest corner.
        int minX = anchor.getX() >> 4 << 4;
        int minY = anchor.getY() >> 4 << 4;
        int minZ = anchor.getZ() >> 4 << 4;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                for (int z = 0; z < 16; z++) {
                    // One mutable cursor is reused for all 4096 positions, so immutable() copies
                    // it before it is stored.
                    cursor.set(minX + x, minY + y, minZ + z);
                    Block block = level.getBlockState(cursor).getBlock();
                    if (block == TFCBlocks.TORCH.get()
                            || block == TFCBlocks.DEAD_TORCH.get()
                            || block == TFCBlocks.WALL_TORCH.get()
                            || block == TFCBlocks.DEAD_WALL_TORCH.get()) {
                        section.torches.add(cursor.immutable());
                    }
                }
            }
        }
    }

    /**
     * Cached state for one section: the torch positions found by scans, and the last scan time in
     * epoch milliseconds (0 until the first scan).
     */
    private static final class Section {
        private final Set<BlockPos> torches = new HashSet<>();
        private long lastScan;
    }
}
