package com.netflix.cl.model.game;

/**
 * App state of an AppStateChanged event; none when there was no earlier state.
 */
public enum AppStateType {
    backgrounded, foregrounded, none
}
