package jp.co.valvilio.reward.rewardsdk.network.request.core;

/**
 * Receives the outcome of a request on the main thread.
 */
public interface ResponseHandler {

    /**
     * @param result
     *            The parsed result.
     */
    void onSuccess(Object result);

    /**
     * @param error
     *            Why the request failed.
     */
    void onFailure(Exception error);
}
