/*
 * Names post-purchase operations; createMessage sends each constant's name as the action.
 */
package com.selviren.mobile.sdk.postpurchase

enum class PostPurchaseAction {
    PostPurchaseCreate,
    PostPurchaseInitialize,
    PostPurchaseAuthorizationRequest,
    PostPurchaseRenderOperation;

    companion object
}
