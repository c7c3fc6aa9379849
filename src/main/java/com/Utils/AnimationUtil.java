package com.Utils;

/**
 * Holds the enter and exit animations that the next screen change applies. A screen sets them
 * before it starts another one, and the screen that pauses or resumes next applies and clears them.
 */
public final class AnimationUtil {
	/**
	 * 0 means no animation is pending. Screens apply the pair only when both values are non-zero,
	 * so a pair with a 0 in it is never used.
	 */
	public static int ANIM_IN = 0;
	public static int ANIM_OUT = 0;

	public static void setLayout(int in, int out) {
		ANIM_IN = in;
		ANIM_OUT = out;
	}

	public static void clear() {
		ANIM_IN = 0;
		ANIM_OUT = 0;
	}
}
