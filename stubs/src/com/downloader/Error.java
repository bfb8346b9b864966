// Stand-in for the downloader library's Error: a download that failed on the server or the connection.
package com.downloader;

/**
 * Has none of the library's server or connection error flags.
 */
public class Error {
}
