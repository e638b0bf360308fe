/*
 * Fixes the redirect's fragment to the effects tab; a click behaves exactly as in
 * SettingsRedirect.
 */
package app.sounds;

/**
 * The effects tab's settings redirect; the same as the speech tab's.
 */
public final class SettingsRedirectForEffects extends SettingsRedirect {

    public SettingsRedirectForEffects(EffectsTabFragment fragment) {
        super(fragment);
    }
}
