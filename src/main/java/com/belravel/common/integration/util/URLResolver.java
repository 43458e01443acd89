/*
 * Holds only the LaunchType enum, shared wording for how link resolution treats the screen it
 * finds.
 */
package com.belravel.common.integration.util;

/**
 * Link resolving options shared by the integrations and the app's url resolver.
 */
public class URLResolver {

    /**
     * What resolving a link does with the screen it finds: DO_NOT_LAUNCH only returns the Intent
     * (or handles the link in place), PUSH_TOP starts the screen on top of the current one.
     */
    public enum LaunchType {
        DO_NOT_LAUNCH, PUSH_TOP
    }
}
