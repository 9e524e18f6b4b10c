/*
 * Maps numeric SDK result codes to short English messages; any unlisted code, such as 42, yields
 * "Unknown error (42)".
 */
package com.netease.bugo.sdk.core;

class ErrorMessages {
    public static String getErrorMessage(int code){
        switch (code){
            case 10000:
                return "Run with exceptions";
            case 10001:
                return "Unknown error";
            case 1001:
                return "Login failed";
            case 1002:
                return "Login canceled";
        }
        return "Unknown error ("+code+")";
    }
}
