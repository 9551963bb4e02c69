package com.pay.api.request;

/**
 * Balance query and balance top-up of the account itself.
 */
public class APAccountRequest extends APBaseRequest {
}
