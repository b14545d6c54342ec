package com.prilaria.word.ad;

/**
 * Tells a screen that its ad step is over (ad closed, or no ad shown).
 */
public class AdCloseEvent {
}
