// Stand-in for TalkingData analytics (not served by any registry): an order passed to TCAgent; it keeps nothing.
package com.tendcloud.tenddata;

public class Order {
    public static Order createOrder(String orderId, int total, String currency) {
        return new Order();
    }

    public Order addItem(String itemId, String category, String name, int unitPrice, int amount) {
        return this;
    }
}
