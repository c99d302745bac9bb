package io.drew.education.service.bean.response;

/**
 * The data of GET /account/order/paymentReview/{id} (paymentReview).
 * The app reads no field of it.
 */
public class PayStatus {
}
