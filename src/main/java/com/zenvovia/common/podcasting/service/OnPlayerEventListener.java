package com.zenvovia.common.podcasting.service;

/**
 * Playback events of {@link AudioPlayer}.
 */
public interface OnPlayerEventListener {
    void onPlayerStart();

    void onPlayerPause();

    /** @param progress the play position in milliseconds */
    void onPublishProgress(int progress);

    /**
     * The buffered part of the stream, in percent.
     */
    void onBufferingUpdate(int percent);
}
