package com.sellavan.app.net.cart;

import com.sellavan.app.data.cart.CartHandler;

/**
 * The cart screen's name for CartHandler (its own inner Handler is called CartHandler).
 */
public class CartRequest extends CartHandler {

    public static CartRequest getInstance() {
        return new CartRequest();
    }
}
