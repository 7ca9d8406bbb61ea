// Stand-in for the billing library's product; its text is a JSON object, which the game's scripts read.
package com.framework.pay;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class Product {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public Product(String name, String shopItemId, String productId, String consumable, double priceUsd) {
        fields.put("name", name);
        fields.put("shopItemId", shopItemId);
        fields.put("productId", productId);
        fields.put("consumable", consumable);
        fields.put("price_usd", priceUsd);
    }

    @Override
    public String toString() {
        return new JSONObject(fields).toString();
    }
}
