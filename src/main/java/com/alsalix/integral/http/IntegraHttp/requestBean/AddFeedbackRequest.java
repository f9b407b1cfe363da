/*
 * Carries the feedback text that IntegralManagerModel.AddFeedback sends, set once through the
 * constructor or later through the setter.
 */
package com.alsalix.integral.http.IntegraHttp.requestBean;

public class AddFeedbackRequest {
    String FeedContent;

    public AddFeedbackRequest(String feedContent) {
        FeedContent = feedContent;
    }

    public String getFeedContent() {
        return FeedContent;
    }

    public void setFeedContent(String feedContent) {
        FeedContent = feedContent;
    }
}
