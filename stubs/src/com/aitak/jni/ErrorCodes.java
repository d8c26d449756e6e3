package com.aitak.jni;

import android.content.Context;

/**
 * Stand-in for the result codes of the IPTV server's native client library (not available from a
 * registry): the server addresses the client tries, the session key and the English text of each
 * code the app shows. The stand-in has no resources, so the table lives here.
 */
public class ErrorCodes {
    /** Address (host:port) of the server the engine talks to. */
    public static String currentServer = "";
    /** Server domains, tried first. */
    public static String[] domains = {"localhost:18080"};
    /** Server addresses tried when no domain answers. */
    public static String[] backupIps = {"127.0.0.1:18080"};
    /** Session key set by a login, empty when logged out. */
    public static String key = "";

    public static String getMessage(Context context, int code) {
        switch (code) {
            case 10:
                return "No account is bound to this device";
            case 50:
                return "Please log in again";
            case 101:
                return "Cannot reach the server";
            case 105:
                return "This account is in use on another device";
            case 106:
                return "Session expired, please log in again";
            case 107:
                return "The network is off";
            case 202:
                return "User does not exist";
            case 203:
                return "Wrong password";
            case 204:
                return "Account is disabled";
            case 205:
                return "Account has expired";
            case 206:
                return "Account is not activated";
            case 207:
                return "Account is bound to another device";
            case 208:
                return "Too many devices use this account";
            case 209:
                return "Account is locked";
            case 210:
                return "Account logged in elsewhere";
            case 211:
                return "This device is not authorized";
            case 212:
                return "This device is blocked";
            case 213:
                return "Service is not available in this region";
            case 215:
                return "Invalid request";
            case 216:
                return "This account has no service";
            case 217:
                return "Server is busy, try again later";
            case 221:
                return "Account is banned";
            case 224:
                return "App version is too old, please update";
            case 231:
                return "Login failed, please log in again";
            case 302:
                return "Request failed";
            case 303:
                return "No channel data";
            default:
                return "Error " + code;
        }
    }
}
