package com.startapp.sdk.adsbase;

/**
 * Stand-in for the StartApp SDK's ad type, the object its listeners receive.
 */
public class Ad {
}
