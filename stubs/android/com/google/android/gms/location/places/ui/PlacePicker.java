package com.google.android.gms.location.places.ui;

/**
 * Stand-in for Google Play Services' PlacePicker, which no registry serves any more and which
 * needs Google's servers: the app only constructs its IntentBuilder.
 */
public class PlacePicker {
    public static class IntentBuilder {
        public IntentBuilder() {
        }
    }
}
