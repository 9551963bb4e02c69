/*
 * Adds a product id to the monthly request; it stays "" until setProductId is called.
 */
package com.pay.api.request;

/**
 * Subscribing to a monthly service with automatic renewal of a product.
 */
public class APSubscribeRequest extends APMonthRequest {
    public String productId = "";

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
