/*
 * Stand-in for the download library that no registry serves (see README): only the members this
 * app calls.
 */
package com.downloader;

public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error{" + message + "}";
    }
}
