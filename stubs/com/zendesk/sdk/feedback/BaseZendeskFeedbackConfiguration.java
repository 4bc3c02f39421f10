// Stand-in for the help-desk SDK's contact configuration, a service that can't be had here: the
// caller computes the subject and the additional info of a request.
package com.zendesk.sdk.feedback;

public abstract class BaseZendeskFeedbackConfiguration {

    public abstract String getRequestSubject();

    public abstract String getAdditionalInfo();
}
