/*
 * Stores one saved game-time cutoff per level: FloatingFlotsamEntity goes when its spawn time is
 * at or before it, and cleanupSingleplayerOnExit raises it. get loads the value under DATA_NAME or
 * starts a fresh one.
 */
package com.zallelix.flotsam;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class FlotsamCleanupState extends SavedData {
    private static final String DATA_NAME = "raft_flotsam_cleanup";
    private static final String SINGLEPLAYER_CLEANUP_BEFORE = "SingleplayerCleanupBefore";

    /**
     * Long.MIN_VALUE means no cleanup yet, so nothing matches.
     */
    private long singleplayerCleanupBefore = Long.MIN_VALUE;

    public static FlotsamCleanupState get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                FlotsamCleanupState::load,
                FlotsamCleanupState::new,
                DATA_NAME);
    }

    private static FlotsamCleanupState load(CompoundTag tag) {
        FlotsamCleanupState state = new FlotsamCleanupState();
        if (tag.m_128441_(SINGLEPLAYER_CLEANUP_BEFORE)) {
            state.singleplayerCleanupBefore = tag.m_128454_(SINGLEPLAYER_CLEANUP_BEFORE);
        }
        return state;
    }

    public void markSingleplayerCleanup(long gameTime) {
        // Math.max keeps the cutoff from moving back.
        this.singleplayerCleanupBefore = Math.max(this.singleplayerCleanupBefore, gameTime);
        this.m_77762_();
    }

    public boolean shouldDiscardFlotsam(long spawnedGameTime) {
        // Negative (unknown) spawn times never match; cutoff 9000 matches spawn time 9000 but not
        // 9001.
        return spawnedGameTime >= 0L && spawnedGameTime <= this.singleplayerCleanupBefore;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128356_(SINGLEPLAYER_CLEANUP_BEFORE, this.singleplayerCleanupBefore);
        return tag;
    }
}
