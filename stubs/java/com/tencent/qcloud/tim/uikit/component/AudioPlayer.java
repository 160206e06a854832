/*
 * Stand-in for the IM UI kit (com.tencent.qcloud.tim.uikit): the shared voice-message player.
 * The stand-in has no voice messages, so nothing is ever playing and stopPlay has nothing to stop.
 */
package com.tencent.qcloud.tim.uikit.component;

public class AudioPlayer {

    private static final AudioPlayer instance = new AudioPlayer();

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return instance;
    }

    public void stopPlay() {
    }
}
