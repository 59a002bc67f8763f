/*
 * Stand-in for the Wear OS host library (Wearable Support Library): what the system tells about the provider of a
 * slot. The project only passes it on to its log.
 */
package android.support.wearable.complications;

/**
 * Holds nothing in this stub, unlike the library's class, which carries the provider's app name,
 * provider name and icon.
 */
public class ComplicationProviderInfo {
}
