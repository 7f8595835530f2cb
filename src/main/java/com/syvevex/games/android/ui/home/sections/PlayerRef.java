/*
 * Pairs a player with the index of the card that currently uses it, and compares and hashes by
 * both fields, so two refs to the same player on different cards are unequal.
 */
package com.syvevex.games.android.ui.home.sections;

import androidx.media3.exoplayer.ExoPlayerImpl;

public final class PlayerRef {
    public final ExoPlayerImpl player;
    /**
     * Mutable and part of equals and hashCode, so changing it while the ref sits in a hash-based
     * collection makes later lookups miss it.
     */
    public int usedByCardIndex;

    public PlayerRef(ExoPlayerImpl player, int usedByCardIndex) {
        this.player = player;
        this.usedByCardIndex = usedByCardIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerRef)) {
            return false;
        }
        PlayerRef playerRef = (PlayerRef) obj;
        return this.player.equals(playerRef.player) && this.usedByCardIndex == playerRef.usedByCardIndex;
    }

    @Override
    public final int hashCode() {
        // For a player hash of 2 and index 5 this gives 2 * 31 + 5 = 67.
        return Integer.hashCode(this.usedByCardIndex) + (this.player.hashCode() * 31);
    }

    @Override
    public final String toString() {
        int cardIndex = this.usedByCardIndex;
        StringBuilder sb = new StringBuilder("PlayerRef(player=");
        sb.append(this.player);
        sb.append(", usedByCardIndex=");
        sb.append(cardIndex);
        sb.append(")");
        return sb.toString();
    }
}
