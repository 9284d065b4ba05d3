/* Stand-in for the Unity LevelPlay SDK (not served). */
package com.unity3d.mediation;

public class LevelPlayInitError {
    private final String errorMessage;

    public LevelPlayInitError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
