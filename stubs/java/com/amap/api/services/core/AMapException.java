/* Stand-in for the AMap services SDK (not served): the service error type. */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
