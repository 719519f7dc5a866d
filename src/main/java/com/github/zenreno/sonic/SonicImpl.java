package com.github.zenreno.sonic;

/**
 * Place of the page preloading (Sonic) in X5WebView; the builder never sets one, so X5WebView's
 * field stays null and nothing is preloaded.
 */
public class SonicImpl {
}
