package com.pi.arms.managers;

public interface ISoundManager {
    /**
     * Selects which sound play and stop act on.
     */
    enum AlertType {ALARM, NOTIFICATION}

    /**
     * Play correct sound
     */
    void play();

    /**
     * Stop sound and adapt phone setting to its original settings
     */
    void stop();
}
