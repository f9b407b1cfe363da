package com.norlafen.mediaplaylib;

/**
 * Callbacks for the player's state changes.
 */
public interface MediaPlayFunctionListener {
    void prepared();

    void start();

    void pause();

    void stop();

    void reset();
}
