/*
 * Chainable setup calls for an animated number view: set the target number, duration and end
 * callback, then start.
 */
package com.brinedor.privacyguard.process;

public interface RiseNumberBase {
    RiseNumberTextView withNumber(int number);

    RiseNumberTextView withNumber(float number);

    void start();

    RiseNumberTextView setDuration(long duration);

    void setOnEnd(RiseNumberTextView.EndListener callback);
}
