/*
 * Maps an animation kind to the platform's configured duration in milliseconds: 0 gives short, 1
 * medium, 2 long, and any other value falls back to short.
 */
package app.account;

import android.content.Context;

public class AnimationTimes {

    public static int animationKind = 0;

    public static IntSize primaryStyle;

    public static IntSize secondaryStyle;

    /**
     * The parameter shadows the static field of the same name, so the field's value is not read
     * here.
     */
    public static int getAnimationDuration(Context ctx, int animationKind) {
        switch (animationKind) {
            case 0:
                return ctx.getResources().getInteger(android.R.integer.config_shortAnimTime);
            case 1:
                return ctx.getResources().getInteger(android.R.integer.config_mediumAnimTime);
            case 2:
                return ctx.getResources().getInteger(android.R.integer.config_longAnimTime);
            default:
                return ctx.getResources().getInteger(android.R.integer.config_shortAnimTime);
        }
    }
}
