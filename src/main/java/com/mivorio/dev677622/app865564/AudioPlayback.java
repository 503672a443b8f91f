/*
 * Names the audio player's states; AdsTest broadcasts Playing and Paused by name.
 */
package com.mivorio.dev677622.app865564;

final class AudioPlayback {
    enum State {
        Preparing,
        Stopped,
        Playing,
        Paused
    }
}
