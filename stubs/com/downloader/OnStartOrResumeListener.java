/*
 * Stand-in for the download library that no registry serves (see README): only the members this
 * app calls.
 */
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
