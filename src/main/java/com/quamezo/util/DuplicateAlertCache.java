package com.quamezo.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Bounded-size dedup cache keyed by entity UUID, so the same spawn is alerted only once.
 * Entries expire after 15 minutes and the oldest entry is evicted beyond {@link #MAX_ENTRIES}.
 */
public final class DuplicateAlertCache {

    private static final int MAX_ENTRIES = 1024;
    /**
     * 15 × 60,000 ms = 900,000 ms.
     */
    private static final long EXPIRE_AFTER_MS = 15 * 60_000L;
    private final Map<UUID, Long> seen = new LinkedHashMap<>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<UUID, Long> eldest) {
            // Called after each insert, so the map never holds more than 1024 entries.
            return size() > MAX_ENTRIES;
        }
    };

    public void clear() {
        synchronized (seen) {
            seen.clear();
        }
    }

    public boolean shouldAlert(UUID spawnId) {
        long now = System.currentTimeMillis();
        synchronized (seen) {
            // Every call scans and purges expired entries. Because the check is strictly greater
            // than, an entry exactly 15 minutes old still blocks a repeat.
            seen.values().removeIf(timestamp -> now - timestamp > EXPIRE_AFTER_MS);
            // Returns true only for an unseen UUID. A repeat keeps its original timestamp, so its
            // window is not extended.
            return seen.putIfAbsent(spawnId, now) == null;
        }
    }
}
