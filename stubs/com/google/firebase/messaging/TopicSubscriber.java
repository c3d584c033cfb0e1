// Stand-in for the Firebase Cloud Messaging continuation that subscribes to a topic.
package com.google.firebase.messaging;

public class TopicSubscriber {
    public final String topic;

    public TopicSubscriber(String topic) {
        this.topic = topic;
    }
}
