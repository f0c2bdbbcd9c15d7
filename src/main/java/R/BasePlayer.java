/*
 * Abstract player base that turns convenience calls into a few primitives. Play and pause go to
 * setPlayWhenReady, every seek goes to seekToInternal, item edits become index ranges, and speed
 * goes through setPlaybackParameters. Its one field, target, holds whatever object the chosen
 * constructor stored (a session, TimelineState, LinkedHashMap, ViewHolderState or LayoutParams),
 * and each method casts it to the type it needs. Navigation methods ask the current Timeline for a
 * neighbouring window index and pass -1 when there is none. The static create factory instead
 * returns an OrientedLayout for the two accepted orientations.
 */
package R;

import lists.MediaItems;

import playback.TimelineState;
import playback.Timeline;
import playback.MediaItemList;
import playback.PlaybackParameters;
import playback.Player;

import time.TimeUtils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import validation.Guards;

import java.util.LinkedHashMap;

import util.AudioRouting;

import layout.OrientedLayout;
import layout.LayoutParams;

import common.ViewHolderState;

import extras.ExtraInfo;

import session.TrackInfo;
import session.PlaybackError;
import session.PlayerSession;
import session.PlayerEventListener;

public abstract class BasePlayer implements Player, PlayerEventListener {
    /**
     * Its runtime type depends on the constructor used; window queries cast it to TimelineState
     * and releaseSession casts it to PlayerSession, so those calls throw ClassCastException when
     * it holds anything else.
     */
    public final Object target;

    public abstract int getDecoratedStart(View view);

    public abstract int getDecoratedEnd(View view);

    public abstract int getEndPadding();

    public abstract int getStartPadding();

    public abstract int getTotalSpace();

    /**
     * Callers pass -1 as mediaItemIndex when no window was found, -9223372036854775807L as
     * positionMs when they name no position, and repeatCurrent true only when the computed
     * neighbour equals the current index.
     */
    public abstract void seekToInternal(int mediaItemIndex, int command, long positionMs, boolean repeatCurrent);

    /**
     * Only orientations 0 and 1 are accepted; any other value throws.
     */
    public static BasePlayer create(LayoutParams layoutParams, int orientation) {
        if (orientation == 0) {
            return new OrientedLayout(layoutParams, 0);
        }
        if (orientation == 1) {
            return new OrientedLayout(layoutParams, 1);
        }
        throw new IllegalArgumentException("invalid orientation");
    }

    @Override
    public void addMediaItem(MediaItemList mediaItemList) {
        addMediaItems(MediaItems.toList(mediaItemList));
    }

    public void clearMediaItems() {
        // Integer.MAX_VALUE as the end makes the requested range start at 0 and cover every index.
        removeMediaItems(0, Integer.MAX_VALUE);
    }

    public long getContentDuration() {
        Timeline timeline = getCurrentTimeline();
        if (timeline.isEmpty()) {
            // An empty timeline yields the same sentinel that rewind and fastForward treat as an
            // unknown duration.
            return -9223372036854775807L;
        }
        // Fills the current window into the target as a TimelineState, then converts its
        // microsecond duration to milliseconds.
        return TimeUtils.usToMs(timeline.getWindow(getCurrentMediaItemIndex(), (TimelineState) this.target, 0L).durationUs);
    }

    public void moveMediaItem(int currentIndex, int newIndex) {
        // A move onto its own index does nothing; otherwise the one-item range [currentIndex,
        // currentIndex + 1) goes to newIndex.
        if (currentIndex != newIndex) {
            moveMediaItems(currentIndex, currentIndex + 1, newIndex);
        }
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    public void releaseSession() {
        // Needs target to be a PlayerSession; its error object is passed to ensureInitialized
        // before release is called on it.
        PlaybackError playbackError = ((PlayerSession) this.target).playbackError;
        PlayerSession.ensureInitialized(playbackError);
        playbackError.release();
    }

    public void removeMediaItem(int index) {
        removeMediaItems(index, index + 1);
    }

    public void replaceMediaItemAt(int index, MediaItemList mediaItemList) {
        replaceMediaItems(index, index + 1, MediaItems.toList(mediaItemList));
    }

    @Override
    public void rewind() {
        // Subtracts the seek-back increment, caps at the duration when known and floors at 0; e.g.
        // position 3000 with increment 5000 gives -2000, so the seek goes to 0.
        long position = (-this.getSeekBackIncrement()) + this.getCurrentPosition();
        long duration = this.getDuration();
        if (duration != -9223372036854775807L) {
            position = Math.min(position, duration);
        }
        seekToWithReason(Math.max(position, 0L), 11);
    }

    @Override
    public void seekTo(long positionMs) {
        seekToWithReason(positionMs, 5);
    }

    @Override
    public void seekToMediaItem(int mediaItemIndex) {
        seekToInternal(mediaItemIndex, 10, -9223372036854775807L, false);
    }

    /**
     * Looks up the previous window index with repeat mode 1 passed as 0, then seeks there,
     * restarts the same item when the index is unchanged, or falls back to seekToNoWindow when
     * there is none.
     */
    public void seekToNeighbor(int command) {
        int previousIndex;
        Timeline timeline = getCurrentTimeline();
        if (timeline.isEmpty()) {
            previousIndex = -1;
        } else {
            int effectiveRepeatMode;
            int index = getCurrentMediaItemIndex();
            int repeatMode = getRepeatMode();
            // Repeat mode 1 is never handed to the timeline lookup; every other mode passes
            // through unchanged.
            if (repeatMode == 1) {
                effectiveRepeatMode = 0;
            } else {
                effectiveRepeatMode = repeatMode;
            }
            previousIndex = timeline.getPreviousWindowIndex(index, effectiveRepeatMode, getShuffleModeEnabled());
        }
        if (previousIndex == -1) {
            seekToNoWindow(command);
        } else if (previousIndex == getCurrentMediaItemIndex()) {
            seekToInternal(getCurrentMediaItemIndex(), command, -9223372036854775807L, true);
        } else {
            seekToInternal(previousIndex, command, -9223372036854775807L, false);
        }
    }

    public void seekToNoWindow(int command) {
        seekToInternal(-1, command, -9223372036854775807L, false);
    }

    /**
     * Resolves the target with getNextWindowIndex under command 8, branching on -1 and on an
     * unchanged index as seekToNeighbor does.
     */
    @Override
    public void seekToPrevious() {
        int nextIndex;
        Timeline timeline = getCurrentTimeline();
        if (timeline.isEmpty()) {
            nextIndex = -1;
        } else {
            int effectiveRepeatMode;
            int index = getCurrentMediaItemIndex();
            int repeatMode = getRepeatMode();
            if (repeatMode == 1) {
                effectiveRepeatMode = 0;
            } else {
                effectiveRepeatMode = repeatMode;
            }
            nextIndex = timeline.getNextWindowIndex(index, effectiveRepeatMode, getShuffleModeEnabled());
        }
        if (nextIndex == -1) {
            seekToNoWindow(8);
        } else if (nextIndex == getCurrentMediaItemIndex()) {
            seekToInternal(getCurrentMediaItemIndex(), 8, -9223372036854775807L, true);
        } else {
            seekToInternal(nextIndex, 8, -9223372036854775807L, false);
        }
    }

    @Override
    public void seekToPreviousWindow() {
        int nextIndex;
        // An empty timeline or a playing ad ends the call with no window before any index lookup.
        if (getCurrentTimeline().isEmpty() || isPlayingAd()) {
            seekToNoWindow(9);
        } else if (hasNextWindow()) {
            Timeline timeline = getCurrentTimeline();
            if (timeline.isEmpty()) {
                nextIndex = -1;
            } else {
                int effectiveRepeatMode;
                int index = getCurrentMediaItemIndex();
                int repeatMode = getRepeatMode();
                if (repeatMode == 1) {
                    effectiveRepeatMode = 0;
                } else {
                    effectiveRepeatMode = repeatMode;
                }
                nextIndex = timeline.getNextWindowIndex(index, effectiveRepeatMode, getShuffleModeEnabled());
            }
            if (nextIndex == -1) {
                seekToNoWindow(9);
            } else if (nextIndex == getCurrentMediaItemIndex()) {
                seekToInternal(getCurrentMediaItemIndex(), 9, -9223372036854775807L, true);
            } else {
                seekToInternal(nextIndex, 9, -9223372036854775807L, false);
            }
        } else if (!isCurrentWindowLive() || !isCurrentWindowDynamic()) {
            seekToNoWindow(9);
        } else {
            seekToInternal(getCurrentMediaItemIndex(), 9, -9223372036854775807L, false);
        }
    }

    public BasePlayer(PlayerSession session) {
        // The session must be non-null; it is stored as target.
        Guards.checkNotNull(session);
        this.target = session;
    }

    @Override
    public boolean isCommandAvailable(int command) {
        return getAvailableCommands().contains(command);
    }

    @Override
    public Context getContext() {
        throw null;
    }

    @Override
    public ExtraInfo getExtraInfo() {
        throw null;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        PlaybackParameters parameters = getPlaybackParameters();
        // Keeps the current pitch and replaces only the speed.
        setPlaybackParameters(new PlaybackParameters(speed, parameters.pitch));
    }

    public void seekToWithReason(long positionMs, int command) {
        // Stays on the current media item and only changes the position.
        seekToInternal(getCurrentMediaItemIndex(), command, positionMs, false);
    }

    @Override
    public void setMediaItem(MediaItemList mediaItemList) {
        setMediaItems(MediaItems.toList(mediaItemList));
    }

    @Override
    public void setMediaItemWithPosition(MediaItemList mediaItemList, long positionMs) {
        // Start index is always 0 because the list comes from a single MediaItemList.
        setMediaItemsWithStart(MediaItems.toList(mediaItemList), 0, positionMs);
    }

    @Override
    public TrackInfo getTrackInfo() {
        throw null;
    }

    @Override
    public PlaybackError getPlaybackError() {
        throw null;
    }

    @Override
    public AudioRouting getAudioRouting() {
        throw null;
    }

    /**
     * False on an empty timeline, otherwise true whenever the timeline reports a next index other
     * than -1.
     */
    public boolean hasNextWindow() {
        Timeline timeline = getCurrentTimeline();
        if (timeline.isEmpty()) {
            return false;
        }
        int effectiveRepeatMode;
        int index = getCurrentMediaItemIndex();
        int repeatMode = getRepeatMode();
        if (repeatMode == 1) {
            effectiveRepeatMode = 0;
        } else {
            effectiveRepeatMode = repeatMode;
        }
        if (timeline.getNextWindowIndex(index, effectiveRepeatMode, getShuffleModeEnabled()) != -1) {
            return true;
        }
        return false;
    }

    /**
     * Same check as hasNextWindow but with getPreviousWindowIndex; seekToPreviousWindowStart reads
     * it.
     */
    public boolean hasPreviousWindow() {
        Timeline timeline = getCurrentTimeline();
        if (timeline.isEmpty()) {
            return false;
        }
        int effectiveRepeatMode;
        int index = getCurrentMediaItemIndex();
        int repeatMode = getRepeatMode();
        if (repeatMode == 1) {
            effectiveRepeatMode = 0;
        } else {
            effectiveRepeatMode = repeatMode;
        }
        if (timeline.getPreviousWindowIndex(index, effectiveRepeatMode, getShuffleModeEnabled()) != -1) {
            return true;
        }
        return false;
    }

    /**
     * Each isCurrentWindow* query returns false for an empty timeline and otherwise reads a flag
     * from the current window filled into the target.
     */
    public boolean isCurrentWindowDynamic() {
        Timeline timeline = getCurrentTimeline();
        if (timeline.isEmpty()) {
            return false;
        }
        if (timeline.getWindow(getCurrentMediaItemIndex(), (TimelineState) this.target, 0L).isDynamic) {
            return true;
        }
        return false;
    }

    public boolean isCurrentWindowLive() {
        Timeline timeline = getCurrentTimeline();
        if (timeline.isEmpty()) {
            return false;
        }
        if (timeline.getWindow(getCurrentMediaItemIndex(), (TimelineState) this.target, 0L).isLive()) {
            return true;
        }
        return false;
    }

    public boolean isCurrentWindowSeekable() {
        Timeline timeline = getCurrentTimeline();
        if (timeline.isEmpty() || !timeline.getWindow(getCurrentMediaItemIndex(), (TimelineState) this.target, 0L).isSeekable) {
            return false;
        }
        return true;
    }

    public boolean isPlaying() {
        // All three must hold: state 3, playWhenReady set and suppression reason 0.
        if (getPlaybackState() == 3 && getPlayWhenReady() && getPlaybackSuppressionReason() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Resolves the target with getPreviousWindowIndex under command 6, branching like
     * seekToNeighbor.
     */
    @Override
    public void seekToNextMediaItem() {
        int previousIndex;
        Timeline timeline = getCurrentTimeline();
        if (timeline.isEmpty()) {
            previousIndex = -1;
        } else {
            int effectiveRepeatMode;
            int index = getCurrentMediaItemIndex();
            int repeatMode = getRepeatMode();
            if (repeatMode == 1) {
                effectiveRepeatMode = 0;
            } else {
                effectiveRepeatMode = repeatMode;
            }
            previousIndex = timeline.getPreviousWindowIndex(index, effectiveRepeatMode, getShuffleModeEnabled());
        }
        if (previousIndex == -1) {
            seekToNoWindow(6);
        } else if (previousIndex == getCurrentMediaItemIndex()) {
            seekToInternal(getCurrentMediaItemIndex(), 6, -9223372036854775807L, true);
        } else {
            seekToInternal(previousIndex, 6, -9223372036854775807L, false);
        }
    }

    @Override
    public void seekToPreviousWindowStart() {
        if (getCurrentTimeline().isEmpty() || isPlayingAd()) {
            seekToNoWindow(7);
            return;
        }
        // Computed once so that both branches below use the same answer.
        boolean hasPreviousWindow = hasPreviousWindow();
        // A non-live or seekable window restarts at 0 when there is no previous window or the
        // position is past getMaxSeekToPreviousPosition; e.g. position 5000 with a limit of 3000
        // restarts the item, while 2000 moves to the neighbour.
        if (!isCurrentWindowLive() || isCurrentWindowSeekable()) {
            if (!hasPreviousWindow || getCurrentPosition() > getMaxSeekToPreviousPosition()) {
                seekToWithReason(0L, 7);
                return;
            }
            seekToNeighbor(7);
        } else if (hasPreviousWindow) {
            seekToNeighbor(7);
        } else {
            seekToNoWindow(7);
        }
    }

    @Override
    public void fastForward() {
        // Adds the seek-forward increment, caps at a known duration and floors at 0; e.g. position
        // 9000, increment 15000 and duration 20000 give 24000, capped to 20000.
        long position = this.getSeekForwardIncrement() + getCurrentPosition();
        long duration = this.getDuration();
        if (duration != -9223372036854775807L) {
            position = Math.min(position, duration);
        }
        seekToWithReason(Math.max(position, 0L), 12);
    }

    /**
     * Variant 1 stores a fresh TimelineState; any other value stores an empty LinkedHashMap, which
     * ExtrasCopy and SimplePlayer rely on by passing 0.
     */
    public BasePlayer(int variant) {
        switch (variant) {
            case 1:
                this.target = new TimelineState();
                return;
            default:
                this.target = new LinkedHashMap<>();
                return;
        }
    }

    /**
     * Stores the state as target with no null check, unlike the session constructor.
     */
    public BasePlayer(ViewHolderState state) {
        this.target = state;
    }

    public BasePlayer(LayoutParams layoutParams) {
        new Rect();
        this.target = layoutParams;
    }
}
