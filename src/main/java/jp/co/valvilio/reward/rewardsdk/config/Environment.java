/*
 * Server environments; in the tests SdkConfig reports PRO.
 */
package jp.co.valvilio.reward.rewardsdk.config;

/**
 * Server environments of Reward SDK.
 */
public enum Environment {
    PRO,
    LOCAL
}
