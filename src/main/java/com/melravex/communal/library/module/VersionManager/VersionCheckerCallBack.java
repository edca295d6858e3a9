package com.melravex.communal.library.module.VersionManager;

/**
 * What VersionManager tells its screen, on the main thread.
 */
public interface VersionCheckerCallBack {
    /**
     * values[0]: "0" the download starts, "99" it has ended, else the downloaded percentage.
     */
    void onProgressUpdate(String... values);

    void noNewVersion();

    void showLoadingView();

    void dismissLoadingView();

    /**
     * A forced update was refused: the app must close.
     */
    void forceCloseApp();

    /**
     * An optional update was put off.
     */
    void onDismissed();

    void onError();
}
