package com.android.billingclient.api;

/** Stand-in for the Play Billing library's old kind of product details (not served); the flow never has one. */
public final class SkuDetails {
    /**
     * The library's SkuDetails has a public constructor taking a JSON string, plus getters; this
     * stub has neither, so it can never be built.
     */
    private SkuDetails() {
    }
}
