// Stands in for the Insider SDK's product (com.useinsider.insider.InsiderProduct), which no registry
// here serves: the values the app gives to Insider.createNewProduct.
package com.useinsider.insider;

public final class InsiderProduct {
    private final String productID;
    private final String name;
    private final String[] taxonomy;
    private final String imageURL;
    private final double price;
    private final String currency;

    InsiderProduct(String productID, String name, String[] taxonomy, String imageURL, double price, String currency) {
        this.productID = productID;
        this.name = name;
        this.taxonomy = taxonomy.clone();
        this.imageURL = imageURL;
        this.price = price;
        this.currency = currency;
    }

    public String getProductID() {
        return productID;
    }

    public String getName() {
        return name;
    }

    public String[] getTaxonomy() {
        return taxonomy.clone();
    }

    public String getImageURL() {
        return imageURL;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}
