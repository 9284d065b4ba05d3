/* Stand-in for the Unity LevelPlay SDK (not served). */
package com.unity3d.mediation;

public class LevelPlayAdInfo {
}
