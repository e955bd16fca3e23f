/*
 * Result of the onboarding check: nothing, a first-run guide, or a what's-new screen.
 */
package com.zenvovia.common.onboarding;

public enum OnboardingType {
    None,
    GetStarted,
    WhatsNew
}
