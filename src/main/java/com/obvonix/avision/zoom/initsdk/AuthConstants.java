/*
 * String constants for Zoom SDK setup: the web domain and JWT token.
 */
package com.obvonix.avision.zoom.initsdk;

public interface AuthConstants {

    String WEB_DOMAIN = "zoom.us";
    String SDK_JWTTOKEN = "JWT_TOKEN";

}
