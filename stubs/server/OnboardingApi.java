/*
 * Part of the backend stand-in: onboarding: shop and servicer applications and the four-step store wizard (issue 9;
 * server-api.md §3).
 */
package server;

class OnboardingApi {
    private final Db db;

    OnboardingApi(BackendServer s) {
        db = s.db;
    }
}
