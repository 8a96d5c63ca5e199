// Stand-in for the in-app billing library's product/purchase details: product id and price text g.
package com.a.a.a.a;

public final class i {
    public final String productId;
    public final String g;

    i(String productId, String priceText) {
        this.productId = productId;
        this.g = priceText;
    }
}
