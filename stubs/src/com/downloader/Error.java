// Stand-in for the downloader library's Error: says whether a download failed on the server or the connection.
package com.downloader;

public class Error {
    private final boolean serverError;
    private final boolean connectionError;
    private final String serverErrorMessage;
    private final Exception connectionException;

    // Public only because the downloader that fills it in lives in com.downloader.request.
    public Error(boolean serverError, boolean connectionError, String serverErrorMessage,
                 Exception connectionException) {
        this.serverError = serverError;
        this.connectionError = connectionError;
        this.serverErrorMessage = serverErrorMessage;
        this.connectionException = connectionException;
    }

    public boolean isServerError() {
        return serverError;
    }

    public boolean isConnectionError() {
        return connectionError;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    public Exception getConnectionException() {
        return connectionException;
    }
}
