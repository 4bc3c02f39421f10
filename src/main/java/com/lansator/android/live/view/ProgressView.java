package com.lansator.android.live.view;

/**
 * Interface that specifies behavior related to controlling progress bar and Save button on the UI.
 */
public interface ProgressView {

    /**
     * Called before the progress ends, with a count from the caller.
     */
    void onProgressAboutToFinish(int count);
    void onProgressFinished();
    void enableSaveButton();
}
