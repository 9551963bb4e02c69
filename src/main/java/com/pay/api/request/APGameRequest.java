package com.pay.api.request;

/**
 * Buying game coins.
 */
public class APGameRequest extends APBaseRequest {
}
