// Stand-in for the help-desk SDK's anonymous identity, a service that can't be had here.
package com.zendesk.sdk.model.access;

public class AnonymousIdentity {
    private final String email;

    private AnonymousIdentity(String email) {
        this.email = email;
    }

    public static class Builder {
        private String email;

        public Builder withEmailIdentifier(String email) {
            this.email = email;
            return this;
        }

        public AnonymousIdentity build() {
            return new AnonymousIdentity(email);
        }
    }
}
