package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves: an ad, as its
 * listener is told about it.
 */
public interface Ad {
}
