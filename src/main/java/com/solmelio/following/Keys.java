package com.solmelio.following;

/**
 * Service keys. Placeholders: the real values are not part of the source.
 */
public class Keys {
    public static final String CONSUMER_KEY = "consumer-key";
    public static final String CONSUMER_SECRET = "consumer-secret";
    public static final String BILLING_KEY = "billing-key";
    public static final String BILLING_PAYLOAD = "billing-payload";
    public static final String FEEDBACK_ID = "feedback-id";
    public static final String testDeviceId = "test-device-id";
}
