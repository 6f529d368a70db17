/*
 * A checked exception, so callers of UrlBuilder.build must catch or declare it.
 */
package jp.co.valvilio.reward.rewardsdk.exception;

/**
 * Thrown when a URL cannot be built from its parts.
 */
public class InvalidUrlException extends Exception {
    public InvalidUrlException(String message) {
        super(message);
    }
}
