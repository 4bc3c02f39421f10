package com.lansator.android.live.view;

/**
 * Interface that specifies behavior related to hiding the navigation bar
 */
public interface Warnings {

    /**
     * Implemented by screens that hide the system navigation bar when asked.
     */
    void hideNavBar();
}
