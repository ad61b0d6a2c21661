/*
 * Supplies fixed sample data for the cart composables: an Address and a DeliveryMode built
 * directly from constructors, plus a Cart and an Order parsed from embedded JSON through
 * GsonHolder.gson. All four values live on one Kotlin object, so the first access to any property
 * runs every initializer, both JSON parses included, and later reads share the same instances. The
 * JSON amounts agree with each other: in both samples the two gift card transactions apply 20 and
 * 57, which sums to the 77.0 total; the remainders follow as 50 − 20 = 30 and 100 − 57 = 43, and
 * the order reports giftCardsTotal 77. If a parse throws, the failure appears at that first access
 * as an initializer error rather than at the call site reading cart or order. JSON whitespace
 * carries no meaning, so the uneven indentation of the order's entries array only changes how much
 * trimIndent strips (the smallest common indent) and not what Gson reads.
 */
package com.pelnevan.customer.ui.tab.cart.composables

import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.utils.GsonHolder

/**
 * Sample address, delivery mode, cart and order used by the cart composables.
 */
internal object CartPreviewFixtures {

    /**
     * Built once during object initialization, so formattedAddress holds whatever
     * MockData.loremIpsum(8) returned at that moment and stays fixed for every reader. Only title,
     * first name, last name and formatted address are passed by name; every other Address
     * parameter must have a constructor default, so code that reads those fields gets the defaults
     * and not values matching the cart JSON's delivery address.
     */
    val address: Address = Address(
        firstName = "William",
        formattedAddress = MockData.loremIpsum(8),
        lastName = "Chapman",
        title = "Mr",
    )

    /**
     * The Price carries only a formatted string, so a composable shows "£13.0" exactly as written
     * and does no number formatting of its own. This value is independent of the cart's parsed
     * deliveryMode: the name and description match, but the parsed one costs "£0.00". Any numeric
     * or other Price and DeliveryMode fields not passed here fall back to their constructor
     * defaults.
     */
    val deliveryMode: DeliveryMode = DeliveryMode(
        code = "",
        deliveryCost = Price(formattedValue = "£13.0"),
        description = "Wait for 3- 5 days",
        name = "Standard Delivery",
    )

    /** A cart parsed from a sample JSON response, with one product and two gift card transactions. */
    val cart: Cart = GsonHolder.gson.fromJson(
        """
        {
            "type": "cartWsDTO",
            "additionalDeliveryInfo": {
                "deliveryPromise": "FREE Delivery in 3-5 Working Days (Royal Mail)"
            },
            "amountToPay": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0.00000000
            },
            "appliedChequesData": {
                "amount": 0.0,
                "formattedAmount": "£0.00"
            },
            "appliedOrderPromotions": [],
            "appliedProductPromotions": [],
            "appliedPromotionalSavingGroups": [],
            "appliedPromotions": [],
            "appliedVouchers": [],
            "appliedVouchersAmount": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0
            },
            "calculated": true,
            "cartType": "REGULAR",
            "code": "10000046831",
            "couponDetails": [],
            "deliveryAddress": {
                "billingAddress": true,
                "contactAddress": false,
                "country": {
                    "isocode": "GB",
                    "name": "United Kingdom"
                },
                "defaultAddress": true,
                "email": "customer@mail.example",
                "firstName": "Ciccio",
                "formattedAddress": "Sample Park, Unit 7, EXAMPLETON, AB1 2CD, United Kingdom",
                "id": "8796789506071",
                "isPhoneValidated": false,
                "lastName": "Pasticcio",
                "line1": "Unit 7",
                "line2": "Sample Park",
                "mobileNumber": "3333333333",
                "postalCode": "AB1 2CD",
                "province": "",
                "relatedToPaymentInfo": false,
                "shippingAddress": true,
                "title": "Other",
                "titleCode": "Other",
                "town": "EXAMPLETON",
                "visibleInAddressBook": true
            },
            "deliveryCost": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0.0
            },
            "deliveryItemsQuantity": 1,
            "deliveryMode": {
                "code": "home-tpsgb-shipping",
                "deliveryCost": {
                    "currencyIso": "GBP",
                    "formattedValue": "£0.00",
                    "priceType": "BUY",
                    "value": 0.0
                },
                "deliveryModeGroup": {
                    "code": "HOME_GROUP-tpsgb",
                    "position": 1
                },
                "deliverySlotsEnabled": false,
                "description": "Wait for 3- 5 days",
                "name": "Standard Delivery",
                "supportedFeatures": [
                    {
                        "code": "GIFT_WITH_PURCHASE"
                    },
                    {
                        "code": "GIFTOPTIONS"
                    },
                    {
                        "code": "FREE_SAMPLES"
                    },
                    {
                        "code": "ENGRAVING"
                    }
                ],
                "type": "HOME"
            },
            "entries": [
                {
                    "appliedPromotions": [],
                    "basePrice": {
                        "currencyIso": "GBP",
                        "formattedValue": "£77.00",
                        "priceType": "BUY",
                        "value": 77.0
                    },
                    "basePriceWithDiscount": {
                        "currencyIso": "GBP",
                        "formattedValue": "£77.00",
                        "priceType": "BUY",
                        "value": 77.00
                    },
                    "configurationInfos": [],
                    "displayOrder": 0,
                    "displayPrice": {
                        "currencyIso": "GBP",
                        "formattedValue": "£77.00",
                        "priceType": "BUY",
                        "value": 77.0
                    },
                    "entryNumber": 0,
                    "freeSample": false,
                    "giftOptionsTotal": {
                        "giftOptionTotals": [],
                        "optionsTotalPrice": {
                            "currencyIso": "GBP",
                            "formattedValue": "£0.00",
                            "priceType": "BUY",
                            "value": 0.0
                        }
                    },
                    "giveAway": false,
                    "isGwp": false,
                    "missedOfferMessages": [],
                    "modifiedTime": "2023-05-08T13:28:09+0000",
                    "multiGwp": false,
                    "product": {
                        "ageRestricted": false,
                        "allowedOnMobileApp": true,
                        "availableForPickup": true,
                        "averageRating": 4.9,
                        "baseOptions": [
                            {
                                "selected": {
                                    "code": "1002450",
                                    "engravingEnabled": false,
                                    "priceData": {
                                        "currencyIso": "GBP",
                                        "formattedValue": "£77.00",
                                        "priceType": "BUY",
                                        "value": 77.0
                                    },
                                    "stock": {
                                        "stockLevel": 15,
                                        "stockLevelStatus": "inStock"
                                    },
                                    "url": "/chanel/chance/eau-de-toilette-spray/p/1002450",
                                    "variantOptionQualifiers": [
                                        {
                                            "name": "Size",
                                            "qualifier": "size",
                                            "value": "50ML"
                                        }
                                    ]
                                },
                                "variantType": "VariantProduct"
                            }
                        ],
                        "baseProduct": "15250EDTJU",
                        "baseProductName": "Eau de Toilette Spray",
                        "categoryNameHierarchy": "Women's/Women's Perfume/Luxury Perfumes/undefined",
                        "charity": false,
                        "code": "1002450",
                        "configurable": false,
                        "contentUnitPrice": "£154.00",
                        "digitalProduct": false,
                        "displayOnly": false,
                        "ean": "3145891264500",
                        "egiftCard": false,
                        "engravingEnabled": false,
                        "excludeFromDiscounts": false,
                        "external": false,
                        "fastlane": false,
                        "forbiddenCountries": [],
                        "gwp": false,
                        "homeDeliveryOnly": false,
                        "images": [
                            {
                                "altText": "Eau de Toilette Spray",
                                "format": "zoom",
                                "imageType": "PRIMARY",
                                "metaData": {
                                    "height": "420",
                                    "width": "420"
                                },
                                "url": "/medias/zoom-front-1002450-420x420?context=bWFzdGVyfHByZC1pbWFnZXN8OTMwOXxpbWFnZS9qcGVnfGhmOC9oZWMvODgwMjk1MTAzNjk1OC96b29tLWZyb250LTEwMDI0NTBfNDIweDQyMHwwM2I4ODFkN2E1N2I0NTEyNTNkYWE5N2YwZTYzZTAwNzQwMWIyN2NlYzE2NmZkMGI3NTUxZTIzMDYwNzFkODBh"
                            },
                            {
                                "altText": "Eau de Toilette Spray",
                                "format": "product",
                                "imageType": "PRIMARY",
                                "metaData": {
                                    "height": "300",
                                    "width": "300"
                                },
                                "url": "/medias/zoom-front-1002450-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8NTUxOXxpbWFnZS9qcGVnfGg4ZC9oYTEvODgwMjk1MDkwNTg4Ni96b29tLWZyb250LTEwMDI0NTBfMzAweDMwMHwwMWE4YWY2MDJkOGRiNzkxNzc2MDBhYzRiYjUzODE1YTE2ZmE2NGNiN2RmZTY1Zjc5M2RlMmU1YjhjOTQxZDk3"
                            },
                            {
                                "altText": "Eau de Toilette Spray",
                                "format": "thumbnail",
                                "imageType": "PRIMARY",
                                "metaData": {
                                    "height": "47",
                                    "width": "47"
                                },
                                "url": "/medias/zoom-front-1002450-47x47?context=bWFzdGVyfHByZC1pbWFnZXN8NjAyfGltYWdlL2pwZWd8aDA5L2hmMC84ODAyOTUxMTAyNDk0L3pvb20tZnJvbnQtMTAwMjQ1MF80N3g0N3w5OTIwZDY5NGQxOWJmOTQwMGIyNGViYjA0YTAzM2MwMjNkY2FmNzA5NDA4ODJmNmMyNGI0YjUwMzIxM2M3OThj"
                            },
                            {
                                "altText": "Eau de Toilette Spray",
                                "format": "list",
                                "imageType": "PRIMARY",
                                "metaData": {
                                    "height": "172",
                                    "width": "172"
                                },
                                "url": "/medias/zoom-front-1002450-172x172?context=bWFzdGVyfHByZC1pbWFnZXN8MjQ1M3xpbWFnZS9qcGVnfGg0Zi9oYTIvODgwMjk1MDk3MTQyMi96b29tLWZyb250LTEwMDI0NTBfMTcyeDE3Mnw0Y2JhN2VhNzc1OTY3OGI1ZmNlZTliOTMwYjMyOGNmNjEwNzlkZGEwN2ZjNTczMTQ4MmE0YTFiMjJjNTljZjU4"
                            },
                            {
                                "altText": "Eau de Toilette Spray",
                                "format": "plp",
                                "imageType": "PRIMARY",
                                "metaData": {
                                    "height": "300",
                                    "width": "300"
                                },
                                "url": "/medias/zoom-front-1002450-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8NTUxOXxpbWFnZS9qcGVnfGg4ZC9oYTEvODgwMjk1MDkwNTg4Ni96b29tLWZyb250LTEwMDI0NTBfMzAweDMwMHwwMWE4YWY2MDJkOGRiNzkxNzc2MDBhYzRiYjUzODE1YTE2ZmE2NGNiN2RmZTY1Zjc5M2RlMmU1YjhjOTQxZDk3"
                            }
                        ],
                        "isComingSoon": false,
                        "isGiftWrapAvailable": false,
                        "isLoyaltyProduct": false,
                        "isOfflineProduct": false,
                        "masterBrand": {
                            "abrand": false,
                            "brandUrl": "/chanel/b/15",
                            "category": {
                                "code": "15",
                                "name": "CHANEL",
                                "reviewDisabled": false,
                                "url": "/chanel/b/15"
                            },
                            "code": "15",
                            "customCssUrl": "/medias/sys_master/brand-images/hb7/h5c/8818261917726/cr31/cr31.css",
                            "engravingEnabled": false,
                            "hidePromotionsAndMarkdownPrice": false,
                            "hideRoundel": false,
                            "largeLogo": {
                                "metaData": {
                                    "height": "104",
                                    "width": "449"
                                },
                                "url": "/medias/?context=bWFzdGVyfGJyYW5kLWltYWdlc3wxOTQ3NHxpbWFnZS9qcGVnfGg0Zi9oZWQvODgzMjY2NDY2NjE0MnwxYjI0YTM1YjMwZjY0NGUyNzJkNTI1ZDFiZTlkOWRiNTdmZTc2ZDFjMzE3MDcwY2NlZWYyYTIwMjg1ZDgzMzY0"
                            },
                            "limitative": false,
                            "name": "CHANEL",
                            "smallLogo": {
                                "metaData": {
                                    "height": "44",
                                    "width": "280"
                                },
                                "url": "/medias/?context=bWFzdGVyfGJyYW5kLWltYWdlc3wyMTk0NHxpbWFnZS9qcGVnfGhjMC9oNDcvODc5NjU2NzczMjI1NHxiYmM0NzJlYzczNWYwMWMwZjBjYzhhY2I2NDk2NDhmYTFkYjc2ZDUzMWJlNjA5NjJhNGZjYmE0NDA3Y2ZmYTk2"
                            }
                        },
                        "maxOrderQuantity": 10,
                        "minOrderQuantity": 1,
                        "modifaceEnabled": false,
                        "multibuy": false,
                        "name": "Eau de Toilette Spray",
                        "numberOfReviews": 34,
                        "otherPrices": [],
                        "pharmacy": false,
                        "potentialLoyaltyPoints": 0,
                        "price": {
                            "currencyIso": "GBP",
                            "formattedValue": "£77.00",
                            "priceType": "BUY",
                            "value": 77.0
                        },
                        "productLoyaltyPoints": 0,
                        "promotions": [],
                        "purchasable": true,
                        "questionnaireTemplateId": "",
                        "rangeName": "CHANCE",
                        "realTimeStockEnabled": true,
                        "restrictedForWishlist": false,
                        "restrictedProductGroup": {},
                        "reviewDisabled": false,
                        "reviewEnabled": true,
                        "shortDescription": "CHANCE EDT V 50ML",
                        "showVATShip": false,
                        "stock": {
                            "stockLevel": 15,
                            "stockLevelStatus": "inStock"
                        },
                        "subscription": false,
                        "supplierDescription": "CHANEL LTD",
                        "topPromotion": {
                            "promotionCategoryId": "promo_1716_tpsgb",
                            "promotionUrl": "/a/1716_tpsgb/",
                            "reward": {
                                "formattedRewardValue": "",
                                "rewardType": "GWP"
                            },
                            "rewardProduct": {
                                "ageRestricted": false,
                                "allowedOnMobileApp": false,
                                "charity": false,
                                "code": "1258782",
                                "digitalProduct": false,
                                "displayOnly": false,
                                "egiftCard": false,
                                "engravingEnabled": false,
                                "external": false,
                                "fastlane": false,
                                "gwp": false,
                                "homeDeliveryOnly": false,
                                "isComingSoon": false,
                                "isGiftWrapAvailable": false,
                                "isLoyaltyProduct": false,
                                "isOfflineProduct": false,
                                "maxOrderQuantity": 0,
                                "minOrderQuantity": 0,
                                "modifaceEnabled": false,
                                "multibuy": false,
                                "name": "Level 2 Product 1258782",
                                "pharmacy": false,
                                "potentialLoyaltyPoints": 0,
                                "productLoyaltyPoints": 0,
                                "rangeName": "COTY CRM RELAUNCH",
                                "restrictedForWishlist": false,
                                "reviewDisabled": false,
                                "reviewEnabled": false,
                                "showVATShip": false,
                                "subscription": false,
                                "url": "/-/coty-crm-relaunch/gift-with-purchase-for-her/p/55550GWPCD",
                                "variantsNumber": 0,
                                "whiteLabelShopProduct": false
                            },
                            "tag": {}
                        },
                        "url": "/chanel/chance/eau-de-toilette-spray/p/15250EDTJU?varSel=1002450",
                        "variantValueCategories": [
                            {
                                "code": "size_50ML",
                                "name": "50ML",
                                "sequence": 1,
                                "superCategories": [
                                    {
                                        "code": "size",
                                        "hasImage": true,
                                        "name": "Size",
                                        "priority": 0
                                    }
                                ]
                            }
                        ],
                        "variantsNumber": 0,
                        "whiteLabelShopProduct": false
                    },
                    "quantity": 1,
                    "redeemLoyaltyPoints": 0,
                    "redeemLoyaltyPointsForProduct": 0,
                    "requiredAdjustments": [],
                    "resendAllowed": false,
                    "rewardLoyaltyPoints": 0,
                    "totalDiscount": {
                        "currencyIso": "GBP",
                        "formattedValue": "£0.00",
                        "priceType": "BUY",
                        "value": 0
                    },
                    "totalPrice": {
                        "currencyIso": "GBP",
                        "formattedValue": "£77.00",
                        "priceType": "BUY",
                        "value": 77.0
                    },
                    "totalPriceWithoutGiftOptions": {
                        "currencyIso": "GBP",
                        "formattedValue": "£77.00",
                        "priceType": "BUY",
                        "value": 77.0
                    },
                    "totalPriceWithoutPromotions": {
                        "currencyIso": "GBP",
                        "formattedValue": "£77.00",
                        "priceType": "BUY",
                        "value": 77.0
                    },
                    "totalPriceWithoutPromotionsWithoutGiftOptions": {
                        "currencyIso": "GBP",
                        "formattedValue": "£77.00",
                        "priceType": "BUY",
                        "value": 77.0
                    },
                    "updateable": true,
                    "vatReliefClaimed": false
                }
            ],
            "giftCardTransactions": [
                {
                    "appliedAmount": {
                        "currencyIso": "GBP",
                        "formattedValue": "£20.00",
                        "priceType": "BUY",
                        "value": 20.00000000
                    },
                    "giftCard": {
                        "balance": {
                            "currencyIso": "GBP",
                            "formattedValue": "£50.00",
                            "priceType": "BUY",
                            "value": 50.00000000
                        },
                        "cardNumber": "1234561509215924",
                        "expiryDate": "13/04/25",
                        "initialBalance": {
                            "currencyIso": "GBP",
                            "formattedValue": "£100.00",
                            "priceType": "BUY",
                            "value": 100.00000000
                        },
                        "type": "ASW"
                    },
                    "remainingAmount": {
                        "currencyIso": "GBP",
                        "formattedValue": "£30.00",
                        "priceType": "BUY",
                        "value": 30.00000000
                    }
                },
                {
                    "appliedAmount": {
                        "currencyIso": "GBP",
                        "formattedValue": "£57.00",
                        "priceType": "BUY",
                        "value": 57.00000000
                    },
                    "giftCard": {
                        "balance": {
                            "currencyIso": "GBP",
                            "formattedValue": "£100.00",
                            "priceType": "BUY",
                            "value": 100.00000000
                        },
                        "cardNumber": "1234561138252520",
                        "expiryDate": "07/05/25",
                        "initialBalance": {
                            "currencyIso": "GBP",
                            "formattedValue": "£100.00",
                            "priceType": "BUY",
                            "value": 100.00000000
                        },
                        "type": "ASW"
                    },
                    "remainingAmount": {
                        "currencyIso": "GBP",
                        "formattedValue": "£43.00",
                        "priceType": "BUY",
                        "value": 43.00000000
                    }
                }
            ],
            "giftOptions": [],
            "giftOptionsTotal": {
                "giftOptionTotals": [],
                "optionsTotalPrice": {
                    "currencyIso": "GBP",
                    "formattedValue": "£0.00",
                    "priceType": "BUY",
                    "value": 0.0
                }
            },
            "guid": "463f548e-7a17-4786-8b47-48b738a4b38d",
            "gwpQuantity": 0,
            "gwpTotalPrice": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0.0
            },
            "inapplicableVipRewardsRemoved": false,
            "loyaltyCardNumber": "2692229250366",
            "net": false,
            "orderDiscounts": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0.0
            },
            "orderInfos": [],
            "payWithPoints": 0,
            "payWithPointsAmount": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0.00
            },
            "paymentAddress": {
                "billingAddress": true,
                "contactAddress": false,
                "country": {
                    "isocode": "GB",
                    "name": "United Kingdom"
                },
                "defaultAddress": true,
                "email": "customer@mail.example",
                "firstName": "Ciccio",
                "formattedAddress": "Sample Park, Unit 7, EXAMPLETON, AB1 2CD, United Kingdom",
                "id": "8796789506071",
                "isPhoneValidated": false,
                "lastName": "Pasticcio",
                "line1": "Unit 7",
                "line2": "Sample Park",
                "mobileNumber": "3333333333",
                "postalCode": "AB1 2CD",
                "province": "",
                "relatedToPaymentInfo": false,
                "shippingAddress": true,
                "title": "Other",
                "titleCode": "Other",
                "town": "EXAMPLETON",
                "visibleInAddressBook": true
            },
            "paymentMode": {
                "code": "tpsgbWorldpayCard",
                "description": "Payment with credit card",
                "integrationType": "REDIRECT",
                "logo": {
                    "code": "visaIcon",
                    "url": "/medias/sys_master/images/h6f/h2d/8814544977950/visa-main/visa-main.png"
                },
                "name": "Credit Card",
                "onlinePayment": true,
                "paymentModeValues": [
                    {
                        "currencyIso": "GBP",
                        "formattedValue": "£0.00",
                        "priceType": "BUY",
                        "value": 0.0
                    }
                ],
                "position": 0
            },
            "pickupItemsQuantity": 0,
            "pickupOrderGroups": [],
            "pointTotalAfterOrder": 0,
            "productDiscounts": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0.0
            },
            "promotionalSaving": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0
            },
            "redeemLoyaltyPoints": 0,
            "rewardLoyaltyPoints": 0,
            "site": "tpsgb",
            "store": "tpsgb",
            "subTotal": {
                "currencyIso": "GBP",
                "formattedValue": "£77.00",
                "priceType": "BUY",
                "value": 77.0
            },
            "taxes": [],
            "totalDiscounts": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0.0
            },
            "totalItems": 1,
            "totalPrice": {
                "currencyIso": "GBP",
                "formattedValue": "£77.00",
                "priceType": "BUY",
                "value": 77.0
            },
            "totalPriceWithTax": {
                "currencyIso": "GBP",
                "formattedValue": "£77.00",
                "priceType": "BUY",
                "value": 77.0
            },
            "totalPriceWithoutDelivery": {
                "currencyIso": "GBP",
                "formattedValue": "£77.00",
                "priceType": "BUY",
                "value": 77.0
            },
            "totalPriceWithoutPromotions": {
                "currencyIso": "GBP",
                "formattedValue": "£77.00",
                "priceType": "BUY",
                "value": 77.0
            },
            "totalPriceWithoutVat": {
                "currencyIso": "GBP",
                "formattedValue": "£77.00",
                "priceType": "BUY",
                "value": 77.0
            },
            "totalTax": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0.0
            },
            "user": {
                "name": "Ciccio Pasticcio",
                "newsletterSubscriber": false,
                "uid": "customer@mail.example"
            },
            "adultCustomer": true,
            "allowedFreeSamplesQuantity": 3,
            "checkoutBlocked": false,
            "consistentAddress": false,
            "containsOtcProducts": false,
            "couponLegacyValidationEnabled": true,
            "couponLegacyValidationRegex": "^[a-zA-Z0-9]{3}-([a-zA-Z0-9]{4}-){2}[a-zA-Z0-9]{4}$",
            "freeSamplesRefused": false,
            "guestCheckoutAllowed": false,
            "hasOverlimitedBrands": false,
            "homeDeliveryOnly": false,
            "incentiveMessages": [],
            "messages": [
                {
                    "source": "FREE_DELIVERY",
                    "text": "You have qualified for FREE delivery",
                    "type": "INFO"
                },
                {
                    "source": "ADDRESS_CONSISTENCY_VALIDATION",
                    "text": "Check your address",
                    "type": "INFO"
                }
            ],
            "missedGwpMessages": [],
            "paymentAvailable": false,
            "paymentBlocked": false,
            "pickupExpressAvailable": true,
            "placeOrderBlocked": false,
            "potentialOrderPromotions": [],
            "potentialProductPromotions": [],
            "purchasedVipRewards": [],
            "showFastlaneNotification": false,
            "skipAutoAdjust": false,
            "totalSamplesCount": 0,
            "totalUnitCount": 1,
            "vipRewardAvailable": false
        }
        """.trimIndent(),
        Cart::class.java,
    )

    /** An order parsed from a sample JSON response, with one product, its gift options and two gift card transactions. */
    val order: Order = GsonHolder.gson.fromJson(
        """
        {
            "type": "orderWsDTO",
            "additionalDeliveryInfo": {
                "deliveryPromise": "FREE Delivery in 3-5 Working Days (Royal Mail)"
            },
            "amountToPay": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0.00000000
            },
            "appliedChequesData": {
                "amount": 0.0,
                "formattedAmount": "£0.00"
            },
            "appliedOrderPromotions": [],
            "appliedProductPromotions": [],
            "appliedPromotionalSavingGroups": [],
            "appliedPromotions": [],
            "appliedVouchers": [],
            "appliedVouchersAmount": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0
            },
            "calculated": false,
            "cartType": "REGULAR",
            "code": "10000047155",
            "deliveryAddress": {
                "billingAddress": true,
                "contactAddress": false,
                "country": {
                    "isocode": "GB",
                    "name": "United Kingdom"
                },
                "defaultAddress": false,
                "email": "customer@mail.example",
                "firstName": "Ciccio",
                "formattedAddress": "Sample Park, Unit 7, EXAMPLETON, AB1 2CD, United Kingdom",
                "id": "8814873673751",
                "isPhoneValidated": false,
                "lastName": "Pasticcio",
                "line1": "Unit 7",
                "line2": "Sample Park",
                "mobileNumber": "3333333333",
                "postalCode": "AB1 2CD",
                "province": "",
                "relatedToPaymentInfo": false,
                "shippingAddress": true,
                "title": "Other",
                "titleCode": "Other",
                "town": "EXAMPLETON",
                "visibleInAddressBook": true
            },
            "deliveryCost": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0.0
            },
            "deliveryItemsQuantity": 1,
            "deliveryMode": {
                "code": "home-tpsgb-shipping",
                "deliveryCost": {
                    "currencyIso": "GBP",
                    "formattedValue": "£0.00",
                    "priceType": "BUY",
                    "value": 0.0
                },
                "deliveryModeGroup": {
                    "code": "HOME_GROUP-tpsgb",
                    "position": 1
                },
                "deliverySlotsEnabled": false,
                "description": "Wait for 3- 5 days",
                "name": "Standard Delivery",
                "supportedFeatures": [
                    {
                        "code": "GIFT_WITH_PURCHASE"
                    },
                    {
                        "code": "GIFTOPTIONS"
                    },
                    {
                        "code": "FREE_SAMPLES"
                    },
                    {
                        "code": "ENGRAVING"
                    }
                ],
                "type": "HOME"
            },
            "entries": [
    {
        "appliedPromotions": [],
        "basePrice": {
            "currencyIso": "GBP",
            "formattedValue": "£77.00",
            "priceType": "BUY",
            "value": 77.0
        },
        "basePriceWithDiscount": {
            "currencyIso": "GBP",
            "formattedValue": "£77.00",
            "priceType": "BUY",
            "value": 77.00
        },
        "configurationInfos": [],
        "displayOrder": 0,
        "displayPrice": {
            "currencyIso": "GBP",
            "formattedValue": "£77.00",
            "priceType": "BUY",
            "value": 77.0
        },
        "entryNumber": 0,
        "freeSample": false,
        "giftOptions": [
            {
                "ageRestricted": false,
                "allowedOnMobileApp": false,
                "charity": false,
                "code": "1050798",
                "digitalProduct": false,
                "displayOnly": false,
                "egiftCard": false,
                "engravingEnabled": false,
                "external": false,
                "fastlane": false,
                "giftOptionMessageEnabled": true,
                "giftOptionMessageMandatory": false,
                "giftOptionType": "ENGRAVING",
                "gwp": false,
                "homeDeliveryOnly": false,
                "images": [
                    {
                        "altText": "Eau de Toilette for him",
                        "format": "zoom",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "420",
                            "width": "420"
                        },
                        "url": "/medias/zoom-front-71970EDTJU-420x420?context=bWFzdGVyfHByZC1pbWFnZXN8MjgyMzh8aW1hZ2UvanBlZ3xoODIvaDNiLzg4MDIyMzc3NDMxMzQvem9vbS1mcm9udC03MTk3MEVEVEpVXzQyMHg0MjB8ZjY3Mzc1OWUwODZjYjQ1YTQ2NTQ1OGZmMTQzNmQxNzhiYjg0MGE2ZDhjMDAwZmYwYzEzNWY5OWQxMDZiNWMyMw"
                    },
                    {
                        "altText": "Eau de Toilette for him",
                        "format": "product",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "300",
                            "width": "300"
                        },
                        "url": "/medias/zoom-front-71970EDTJU-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8MTgwMjh8aW1hZ2UvanBlZ3xoNDEvaDNmLzg4MDIyMzc2MTIwNjIvem9vbS1mcm9udC03MTk3MEVEVEpVXzMwMHgzMDB8ZDE1MTJiMzU3Yzg4MjFkZjY0NzYxOGU4NzZmYjM5MTFlZjM5OWQ5OWYxYTE4ZjBmNDY4MmEyZDlkNTcxMDU0OQ"
                    },
                    {
                        "altText": "Eau de Toilette for him",
                        "format": "thumbnail",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "47",
                            "width": "47"
                        },
                        "url": "/medias/zoom-front-71970EDTJU-47x47?context=bWFzdGVyfHByZC1pbWFnZXN8NDQzNXxpbWFnZS9qcGVnfGg4NC9oMzgvODgwMjIzNzgwODY3MC96b29tLWZyb250LTcxOTcwRURUSlVfNDd4NDd8ZmU5MTc4NDQ5YmQyMmVlNGIxMmJiNjhiYWFhNDQ2ZjI5YzYyOWJiMjEyNDA5NjE4N2Y1YzJhNjA5MjU2ZGI5ZQ"
                    },
                    {
                        "altText": "Eau de Toilette for him",
                        "format": "list",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "172",
                            "width": "172"
                        },
                        "url": "/medias/zoom-front-71970EDTJU-172x172?context=bWFzdGVyfHByZC1pbWFnZXN8OTU1MHxpbWFnZS9qcGVnfGg5My9oM2UvODgwMjIzNzY3NzU5OC96b29tLWZyb250LTcxOTcwRURUSlVfMTcyeDE3MnxiM2Q1MGU2ZDZlYzhiZDViMjY4ZjE4YmZhMGE3MzdlMmQ5NWU0YWJjNjBmNjA2NTRkNmYxMTA0NjNiNGMzMTk0"
                    },
                    {
                        "altText": "Eau de Toilette for him",
                        "format": "plp",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "300",
                            "width": "300"
                        },
                        "url": "/medias/zoom-front-71970EDTJU-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8MTgwMjh8aW1hZ2UvanBlZ3xoNDEvaDNmLzg4MDIyMzc2MTIwNjIvem9vbS1mcm9udC03MTk3MEVEVEpVXzMwMHgzMDB8ZDE1MTJiMzU3Yzg4MjFkZjY0NzYxOGU4NzZmYjM5MTFlZjM5OWQ5OWYxYTE4ZjBmNDY4MmEyZDlkNTcxMDU0OQ"
                    }
                ],
                "isComingSoon": false,
                "isGiftWrapAvailable": false,
                "isLoyaltyProduct": false,
                "isOfflineProduct": false,
                "maxOrderQuantity": 0,
                "minOrderQuantity": 0,
                "modifaceEnabled": false,
                "multibuy": false,
                "name": "Eau de Toilette for him",
                "pharmacy": false,
                "potentialLoyaltyPoints": 0,
                "price": {
                    "currencyIso": "GBP",
                    "formattedOldValue": "£65.00",
                    "formattedValue": "£32.50",
                    "oldValue": 65.0,
                    "oldValueLabel": "product.pricetag.from",
                    "priceType": "BUY",
                    "savePrice": "£32.50",
                    "value": 32.5
                },
                "productLoyaltyPoints": 0,
                "restrictedForWishlist": false,
                "reviewDisabled": false,
                "reviewEnabled": false,
                "showVATShip": false,
                "stock": {
                    "stockLevel": 999,
                    "stockLevelStatus": "inStock"
                },
                "subscription": false,
                "url": "/vera-wang/vera-wang-men/eau-de-toilette-for-him/p/71970EDTJU",
                "variantsNumber": 0,
                "whiteLabelShopProduct": false
            },
            {
                "ageRestricted": false,
                "allowedOnMobileApp": false,
                "charity": false,
                "code": "1200872",
                "digitalProduct": false,
                "displayOnly": false,
                "egiftCard": false,
                "engravingEnabled": false,
                "external": false,
                "fastlane": false,
                "giftOptionMessageEnabled": true,
                "giftOptionMessageMandatory": false,
                "giftOptionType": "GIFT_WRAP",
                "gwp": false,
                "homeDeliveryOnly": false,
                "images": [
                    {
                        "altText": "Gift Box",
                        "format": "zoom",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "420",
                            "width": "420"
                        },
                        "url": "/medias/zoom-front-1200872-420x420?context=bWFzdGVyfHByZC1pbWFnZXN8Mjk4NzJ8aW1hZ2UvanBlZ3xoZDMvaDQwLzg4MDI5MDk2MTgyMDYvem9vbS1mcm9udC0xMjAwODcyXzQyMHg0MjB8MjNmOGQ0ZjlkZjAwOTllODczZTIxMTdmOWFiOGUxZWUzYzk4YTkzZTgzYTVkOTRhMDE0NmJjOTNjNzJmY2UwZQ"
                    },
                    {
                        "altText": "Gift Box",
                        "format": "product",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "300",
                            "width": "300"
                        },
                        "url": "/medias/zoom-front-1200872-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8MTU5MTJ8aW1hZ2UvanBlZ3xoYzQvaDNhLzg4MDI5MDk0ODcxMzQvem9vbS1mcm9udC0xMjAwODcyXzMwMHgzMDB8MTkyOGJjZmU0YzUzN2UwNmVhODU0YWI4OTJhODFhMTFiZTYyNTc0ZTVhYThkOWFhNDdhYjk1NGFjOTI2NWZjNg"
                    },
                    {
                        "altText": "Gift Box",
                        "format": "thumbnail",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "47",
                            "width": "47"
                        },
                        "url": "/medias/zoom-front-1200872-47x47?context=bWFzdGVyfHByZC1pbWFnZXN8ODYyfGltYWdlL2pwZWd8aDk0L2g0MS84ODAyOTA5NjgzNzQyL3pvb20tZnJvbnQtMTIwMDg3Ml80N3g0N3w5ZTlmMDU3ODlkOGU3NWJkNDc1ZWU2YjY5NDc5MjJiMzRiM2NmMTc5ZTJmOGE5OGQwZmEyMTk4ZjUxMmM3OTQ5"
                    },
                    {
                        "altText": "Gift Box",
                        "format": "list",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "172",
                            "width": "172"
                        },
                        "url": "/medias/zoom-front-1200872-172x172?context=bWFzdGVyfHByZC1pbWFnZXN8NTM5MXxpbWFnZS9qcGVnfGhkNS9oM2QvODgwMjkwOTU1MjY3MC96b29tLWZyb250LTEyMDA4NzJfMTcyeDE3Mnw4NmEyNzQ3ZDQ5Mzk3ZDIyM2U3M2Y2NmM3YWRmNDdhMTFkN2IwN2U5OTIxOWQ3MDY2NTVhMWNhODNkMTRjM2Ix"
                    },
                    {
                        "altText": "Gift Box",
                        "format": "plp",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "300",
                            "width": "300"
                        },
                        "url": "/medias/zoom-front-1200872-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8MTU5MTJ8aW1hZ2UvanBlZ3xoYzQvaDNhLzg4MDI5MDk0ODcxMzQvem9vbS1mcm9udC0xMjAwODcyXzMwMHgzMDB8MTkyOGJjZmU0YzUzN2UwNmVhODU0YWI4OTJhODFhMTFiZTYyNTc0ZTVhYThkOWFhNDdhYjk1NGFjOTI2NWZjNg"
                    }
                ],
                "isComingSoon": false,
                "isGiftWrapAvailable": false,
                "isLoyaltyProduct": false,
                "isOfflineProduct": false,
                "maxOrderQuantity": 0,
                "minOrderQuantity": 0,
                "modifaceEnabled": false,
                "multibuy": false,
                "name": "Gift Box",
                "pharmacy": false,
                "potentialLoyaltyPoints": 0,
                "price": {
                    "currencyIso": "GBP",
                    "formattedOldValue": "£1.50",
                    "formattedValue": "£0.75",
                    "oldValue": 1.5,
                    "oldValueLabel": "product.pricetag.from",
                    "priceType": "BUY",
                    "savePrice": "£0.75",
                    "value": 0.75
                },
                "productLoyaltyPoints": 0,
                "restrictedForWishlist": false,
                "reviewDisabled": false,
                "reviewEnabled": false,
                "showVATShip": false,
                "stock": {
                    "stockLevel": 176,
                    "stockLevelStatus": "inStock"
                },
                "subscription": false,
                "url": "/-/medium-silver-gift-box/gift-wrap/p/99842SERVNF",
                "variantsNumber": 0,
                "whiteLabelShopProduct": false
            },
            {
                "ageRestricted": false,
                "allowedOnMobileApp": false,
                "charity": false,
                "code": "1080613",
                "digitalProduct": false,
                "displayOnly": false,
                "egiftCard": false,
                "engravingEnabled": false,
                "external": false,
                "fastlane": false,
                "giftOptionMessageEnabled": true,
                "giftOptionMessageMandatory": false,
                "giftOptionType": "GIFT_WRAP",
                "gwp": false,
                "homeDeliveryOnly": false,
                "images": [
                    {
                        "altText": "Gift Wrap",
                        "format": "zoom",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "420",
                            "width": "420"
                        },
                        "url": "/medias/zoom-front-1080613-420x420?context=bWFzdGVyfHByZC1pbWFnZXN8MTYzNDh8aW1hZ2UvanBlZ3xoMzYvaGRhLzg4MDI0NDMwMDE4ODYvem9vbS1mcm9udC0xMDgwNjEzXzQyMHg0MjB8MzcyMjVhMGY5NTE3YzI3YWE1YmFmNWJkYmM2YWU0M2I1YjJmMDdmOWU1ODY5YzExMzZkZmZhYzI2MzM1ZjFiMw"
                    },
                    {
                        "altText": "Gift Wrap",
                        "format": "product",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "300",
                            "width": "300"
                        },
                        "url": "/medias/zoom-front-1080613-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8MTAzNTR8aW1hZ2UvanBlZ3xoMGYvaGQ4Lzg4MDI0NDI4NzA4MTQvem9vbS1mcm9udC0xMDgwNjEzXzMwMHgzMDB8NmE1MmExMDY1ZTdhMmI2MGQxOWQ1MTY2NGE2MmUyYjdiYTVkZTg0NTg3MjVkMDg0MGFhNmNhZWJjNThjOWE4NQ"
                    },
                    {
                        "altText": "Gift Wrap",
                        "format": "thumbnail",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "47",
                            "width": "47"
                        },
                        "url": "/medias/zoom-front-1080613-47x47?context=bWFzdGVyfHByZC1pbWFnZXN8MTE2OXxpbWFnZS9qcGVnfGg4Ny9oZDkvODgwMjQ0MzA2NzQyMi96b29tLWZyb250LTEwODA2MTNfNDd4NDd8YjgyZTEyYWZlNWZlZDhhMzA5ZGQyZjdiNjFjMmM5MDZlNDA1MzNkODc5ODk1M2YzYTBjOWFiZjM4MzZiODdhZA"
                    },
                    {
                        "altText": "Gift Wrap",
                        "format": "list",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "172",
                            "width": "172"
                        },
                        "url": "/medias/zoom-front-1080613-172x172?context=bWFzdGVyfHByZC1pbWFnZXN8NDkzNXxpbWFnZS9qcGVnfGgwZC9oZGIvODgwMjQ0MjkzNjM1MC96b29tLWZyb250LTEwODA2MTNfMTcyeDE3Mnw4YmU3ZThhNjQ0ZTIwMzA0ZjRmNDUyMjZmYzdkY2JhMWU0ODg1NGVmN2Q0MzkzODNlMWU3MDIyODc0N2NhZjRj"
                    },
                    {
                        "altText": "Gift Wrap",
                        "format": "plp",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "300",
                            "width": "300"
                        },
                        "url": "/medias/zoom-front-1080613-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8MTAzNTR8aW1hZ2UvanBlZ3xoMGYvaGQ4Lzg4MDI0NDI4NzA4MTQvem9vbS1mcm9udC0xMDgwNjEzXzMwMHgzMDB8NmE1MmExMDY1ZTdhMmI2MGQxOWQ1MTY2NGE2MmUyYjdiYTVkZTg0NTg3MjVkMDg0MGFhNmNhZWJjNThjOWE4NQ"
                    }
                ],
                "isComingSoon": false,
                "isGiftWrapAvailable": false,
                "isLoyaltyProduct": false,
                "isOfflineProduct": false,
                "maxOrderQuantity": 0,
                "minOrderQuantity": 0,
                "modifaceEnabled": false,
                "multibuy": false,
                "name": "Gift Wrap",
                "pharmacy": false,
                "potentialLoyaltyPoints": 0,
                "price": {
                    "currencyIso": "GBP",
                    "formattedValue": "£1.50",
                    "priceType": "BUY",
                    "value": 1.5
                },
                "productLoyaltyPoints": 0,
                "restrictedForWishlist": false,
                "reviewDisabled": false,
                "reviewEnabled": false,
                "showVATShip": false,
                "stock": {
                    "stockLevel": 10943,
                    "stockLevelStatus": "inStock"
                },
                "subscription": false,
                "url": "/-/miscelleanous/gift-wrap/p/99970SERVIS",
                "variantsNumber": 0,
                "whiteLabelShopProduct": false
            },
            {
                "ageRestricted": false,
                "allowedOnMobileApp": false,
                "charity": false,
                "code": "1080621",
                "digitalProduct": false,
                "displayOnly": false,
                "egiftCard": false,
                "engravingEnabled": false,
                "external": false,
                "fastlane": false,
                "giftOptionMessageEnabled": false,
                "giftOptionMessageMandatory": false,
                "giftOptionType": "GIFT_WRAP",
                "gwp": false,
                "homeDeliveryOnly": false,
                "images": [
                    {
                        "altText": "Gift Bag",
                        "format": "zoom",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "420",
                            "width": "420"
                        },
                        "url": "/medias/zoom-front-1080621-420x420?context=bWFzdGVyfHByZC1pbWFnZXN8MTA3NTB8aW1hZ2UvanBlZ3xoYTgvaDY3Lzg4MDI0NDE2OTExNjYvem9vbS1mcm9udC0xMDgwNjIxXzQyMHg0MjB8YzBmMThiM2QwYjFjODBlMzA2MzZjNzhiMzk3NjY1NzAxNTJjYTI0NWQ2ZjUwM2U0YzZkOTE0NjFjNTk1ZjQ3MQ"
                    },
                    {
                        "altText": "Gift Bag",
                        "format": "product",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "300",
                            "width": "300"
                        },
                        "url": "/medias/zoom-front-1080621-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8NzA3MHxpbWFnZS9qcGVnfGhlOS9oNjMvODgwMjQ0MTU2MDA5NC96b29tLWZyb250LTEwODA2MjFfMzAweDMwMHxiYjczM2UwMWM5N2EzNDJlMzFiZDAzZGJkYmRmNjNhYjgzNDY0NTAzYzFhYmJkZTIxMGY5NTA4ODhmNTUxZmY4"
                    },
                    {
                        "altText": "Gift Bag",
                        "format": "thumbnail",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "47",
                            "width": "47"
                        },
                        "url": "/medias/zoom-front-1080621-47x47?context=bWFzdGVyfHByZC1pbWFnZXN8ODc0fGltYWdlL2pwZWd8aGE1L2g2YS84ODAyNDQxNzU2NzAyL3pvb20tZnJvbnQtMTA4MDYyMV80N3g0N3w2ODg3ZjU5NTFkMjk1YmM3ZGQxNDBmOTExZjk5OWUyYWIzNTNlMmQ4YjI0ZWRlYWM3OWY4MDU0NTJjMDIxYTNl"
                    },
                    {
                        "altText": "Gift Bag",
                        "format": "list",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "172",
                            "width": "172"
                        },
                        "url": "/medias/zoom-front-1080621-172x172?context=bWFzdGVyfHByZC1pbWFnZXN8MzcyNXxpbWFnZS9qcGVnfGhlNi9oNjYvODgwMjQ0MTYyNTYzMC96b29tLWZyb250LTEwODA2MjFfMTcyeDE3MnxlYmQ3N2M4YmNiMjg4MDBhNjA2MjAwMzM5YWM3YjVjZWY3N2U2YmE1OGRmZDQyMmQ5MDdmNjE1ZjcwMmY1MTI5"
                    },
                    {
                        "altText": "Gift Bag",
                        "format": "plp",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "300",
                            "width": "300"
                        },
                        "url": "/medias/zoom-front-1080621-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8NzA3MHxpbWFnZS9qcGVnfGhlOS9oNjMvODgwMjQ0MTU2MDA5NC96b29tLWZyb250LTEwODA2MjFfMzAweDMwMHxiYjczM2UwMWM5N2EzNDJlMzFiZDAzZGJkYmRmNjNhYjgzNDY0NTAzYzFhYmJkZTIxMGY5NTA4ODhmNTUxZmY4"
                    }
                ],
                "isComingSoon": false,
                "isGiftWrapAvailable": false,
                "isLoyaltyProduct": false,
                "isOfflineProduct": false,
                "maxOrderQuantity": 0,
                "minOrderQuantity": 0,
                "modifaceEnabled": false,
                "multibuy": false,
                "name": "Gift Bag",
                "pharmacy": false,
                "potentialLoyaltyPoints": 0,
                "price": {
                    "currencyIso": "GBP",
                    "formattedValue": "£1.50",
                    "priceType": "BUY",
                    "value": 1.5
                },
                "productLoyaltyPoints": 0,
                "restrictedForWishlist": false,
                "reviewDisabled": false,
                "reviewEnabled": false,
                "showVATShip": false,
                "stock": {
                    "stockLevel": 32465,
                    "stockLevelStatus": "inStock"
                },
                "subscription": false,
                "url": "/-/miscelleanous/gift-wrap/p/99970SERVIS",
                "variantsNumber": 0,
                "whiteLabelShopProduct": false
            },
            {
                "ageRestricted": false,
                "allowedOnMobileApp": false,
                "charity": false,
                "code": "1080605",
                "digitalProduct": false,
                "displayOnly": false,
                "egiftCard": false,
                "engravingEnabled": false,
                "external": false,
                "fastlane": false,
                "giftOptionMessageEnabled": true,
                "giftOptionMessageMandatory": false,
                "giftOptionType": "GIFT_WRAP",
                "gwp": false,
                "homeDeliveryOnly": false,
                "images": [
                    {
                        "altText": "Gift Box",
                        "format": "zoom",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "420",
                            "width": "420"
                        },
                        "url": "/medias/zoom-front-1080605-420x420?context=bWFzdGVyfHByZC1pbWFnZXN8OTQ0NnxpbWFnZS9qcGVnfGhmMC9oYzIvODgwMjQ0MjIxNTQ1NC96b29tLWZyb250LTEwODA2MDVfNDIweDQyMHw5YzFiNTFhMWY0NTI2ZjgyOTRkODRmNzBhOGJkOGNmMmFiODI5YTVhNTFmMTEyNzY3ZGZkZWQ0M2I2YTYyMDBh"
                    },
                    {
                        "altText": "Gift Box",
                        "format": "product",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "300",
                            "width": "300"
                        },
                        "url": "/medias/zoom-front-1080605-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8NTk5OXxpbWFnZS9qcGVnfGhlMS9oYmMvODgwMjQ0MjA4NDM4Mi96b29tLWZyb250LTEwODA2MDVfMzAweDMwMHwwMDZiYTdlOWE4YmFmMjVkY2Y4ZTE3ODJmMzEyMTgyNDQyNzIxYWFlNmQ0ZDBkODI1ZmQ1YzgxZDNmMjQ5OTZi"
                    },
                    {
                        "altText": "Gift Box",
                        "format": "thumbnail",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "47",
                            "width": "47"
                        },
                        "url": "/medias/zoom-front-1080605-47x47?context=bWFzdGVyfHByZC1pbWFnZXN8OTA3fGltYWdlL2pwZWd8aGIxL2hjMy84ODAyNDQyMjgwOTkwL3pvb20tZnJvbnQtMTA4MDYwNV80N3g0N3w5MDlmMGVjNzI4YjJhNDE2NDU0N2YwYTkzMDcwZDM0YWU4YjNjODA4ZDQ0ZDA3Y2ExNzNkMGVhNDQ2NzYwYTBm"
                    },
                    {
                        "altText": "Gift Box",
                        "format": "list",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "172",
                            "width": "172"
                        },
                        "url": "/medias/zoom-front-1080605-172x172?context=bWFzdGVyfHByZC1pbWFnZXN8MzA4NHxpbWFnZS9qcGVnfGhkZS9oYmYvODgwMjQ0MjE0OTkxOC96b29tLWZyb250LTEwODA2MDVfMTcyeDE3MnwwZWQ0NmQ3Nzk4NmI4ZGFjMDY4NTY5YjMwNDkxYmVkNjA5YzIwYjUxMDg0NTk4Mjk2MDg0NDg0NTA0NmQxZWEw"
                    },
                    {
                        "altText": "Gift Box",
                        "format": "plp",
                        "imageType": "PRIMARY",
                        "metaData": {
                            "height": "300",
                            "width": "300"
                        },
                        "url": "/medias/zoom-front-1080605-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8NTk5OXxpbWFnZS9qcGVnfGhlMS9oYmMvODgwMjQ0MjA4NDM4Mi96b29tLWZyb250LTEwODA2MDVfMzAweDMwMHwwMDZiYTdlOWE4YmFmMjVkY2Y4ZTE3ODJmMzEyMTgyNDQyNzIxYWFlNmQ0ZDBkODI1ZmQ1YzgxZDNmMjQ5OTZi"
                    }
                ],
                "isComingSoon": false,
                "isGiftWrapAvailable": false,
                "isLoyaltyProduct": false,
                "isOfflineProduct": false,
                "maxOrderQuantity": 0,
                "minOrderQuantity": 0,
                "modifaceEnabled": false,
                "multibuy": false,
                "name": "Gift Box",
                "pharmacy": false,
                "potentialLoyaltyPoints": 0,
                "price": {
                    "currencyIso": "GBP",
                    "formattedValue": "£2.50",
                    "priceType": "BUY",
                    "value": 2.5
                },
                "productLoyaltyPoints": 0,
                "restrictedForWishlist": false,
                "reviewDisabled": false,
                "reviewEnabled": false,
                "showVATShip": false,
                "stock": {
                    "stockLevel": 27130,
                    "stockLevelStatus": "inStock"
                },
                "subscription": false,
                "url": "/-/miscelleanous/gift-wrap/p/99970SERVIS",
                "variantsNumber": 0,
                "whiteLabelShopProduct": false
            }
        ],
        "giftOptionsTotal": {
            "giftOptionTotals": [],
            "optionsTotalPrice": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0.0
            }
        },
        "giveAway": false,
        "isGwp": false,
        "modifiedTime": "2023-05-09T09:27:57+0000",
        "multiGwp": false,
        "product": {
            "ageRestricted": false,
            "allowedOnMobileApp": true,
            "availableForPickup": true,
            "averageRating": 4.9,
            "baseOptions": [
                {
                    "selected": {
                        "code": "1002450",
                        "engravingEnabled": false,
                        "priceData": {
                            "currencyIso": "GBP",
                            "formattedValue": "£77.00",
                            "priceType": "BUY",
                            "value": 77.0
                        },
                        "stock": {
                            "stockLevel": 15,
                            "stockLevelStatus": "inStock"
                        },
                        "url": "/chanel/chance/eau-de-toilette-spray/p/1002450",
                        "variantOptionQualifiers": [
                            {
                                "name": "Size",
                                "qualifier": "size",
                                "value": "50ML"
                            }
                        ]
                    },
                    "variantType": "VariantProduct"
                }
            ],
            "baseProduct": "15250EDTJU",
            "baseProductName": "Eau de Toilette Spray",
            "categories": [
                {
                    "code": "roundelAllProductsSKU",
                    "name": "UP TO 20% OFF FOR MEMBERS",
                    "reviewDisabled": false,
                    "url": "/root-roundel-attribute-category/all-products/up-to-20-off-for-members/c/roundelAllProductsSKU"
                },
                {
                    "code": "15",
                    "name": "CHANEL",
                    "reviewDisabled": false,
                    "url": "/chanel/b/15"
                },
                {
                    "code": "size_50ML",
                    "name": "50ML",
                    "reviewDisabled": false,
                    "url": "/size/50ml/c/size_50ML"
                },
                {
                    "code": "promo_1272_tpsgb",
                    "reviewDisabled": false,
                    "url": "/a/1272_tpsgb/"
                },
                {
                    "code": "promo_1682_tpsgb",
                    "reviewDisabled": false,
                    "url": "/a/1682_tpsgb/"
                },
                {
                    "code": "promo_1683_tpsgb",
                    "reviewDisabled": false,
                    "url": "/a/1683_tpsgb/"
                },
                {
                    "code": "promo_1716_tpsgb",
                    "reviewDisabled": false,
                    "url": "/a/1716_tpsgb/"
                },
                {
                    "code": "promo_1741_tpsgb",
                    "reviewDisabled": false,
                    "url": "/a/1741_tpsgb/"
                },
                {
                    "code": "promo_1747_tpsgb",
                    "reviewDisabled": false,
                    "url": "/a/1747_tpsgb/"
                },
                {
                    "code": "promo_1746_tpsgb",
                    "reviewDisabled": false,
                    "url": "/a/1746_tpsgb/"
                },
                {
                    "code": "promo_1819_tpsgb",
                    "reviewDisabled": false,
                    "url": "/a/1819_tpsgb/"
                },
                {
                    "code": "promo_1789_tpsgb",
                    "reviewDisabled": false,
                    "url": "/a/1789_tpsgb/"
                },
                {
                    "code": "promo_1863_tpsgb",
                    "reviewDisabled": false,
                    "url": "/a/1863_tpsgb/"
                },
                {
                    "code": "promo_1760_tpsgb",
                    "reviewDisabled": false,
                    "url": "/a/1760_tpsgb/"
                },
                {
                    "code": "promo_1790_tpsgb",
                    "reviewDisabled": false,
                    "url": "/a/1790_tpsgb/"
                },
                {
                    "code": "promo_1864_tpsgb",
                    "reviewDisabled": false,
                    "url": "/a/1864_tpsgb/"
                },
                {
                    "code": "promo_1771_tpsgb",
                    "reviewDisabled": false,
                    "url": "/a/1771_tpsgb/"
                },
                {
                    "code": "promo_1820_tpsgb",
                    "reviewDisabled": false,
                    "url": "/a/1820_tpsgb/"
                },
                {
                    "code": "promo_1710_tpsgb",
                    "reviewDisabled": false,
                    "url": "/a/1710_tpsgb/"
                },
                {
                    "code": "promo_1693_tpsgb",
                    "reviewDisabled": false,
                    "url": "/a/1693_tpsgb/"
                },
                {
                    "code": "promo_1890_tpsgb",
                    "reviewDisabled": false,
                    "url": "/a/1890_tpsgb/"
                }
            ],
            "categoryNameHierarchy": "Women's/Women's Perfume/Luxury Perfumes/undefined",
            "charity": false,
            "code": "1002450",
            "configurable": false,
            "contentUnitPrice": "£154.00",
            "digitalProduct": false,
            "displayOnly": false,
            "ean": "3145891264500",
            "egiftCard": false,
            "engravingEnabled": false,
            "excludeFromDiscounts": false,
            "external": false,
            "fastlane": false,
            "forbiddenCountries": [],
            "gwp": false,
            "homeDeliveryOnly": false,
            "images": [
                {
                    "altText": "Eau de Toilette Spray",
                    "format": "zoom",
                    "imageType": "PRIMARY",
                    "metaData": {
                        "height": "420",
                        "width": "420"
                    },
                    "url": "/medias/zoom-front-1002450-420x420?context=bWFzdGVyfHByZC1pbWFnZXN8OTMwOXxpbWFnZS9qcGVnfGhmOC9oZWMvODgwMjk1MTAzNjk1OC96b29tLWZyb250LTEwMDI0NTBfNDIweDQyMHwwM2I4ODFkN2E1N2I0NTEyNTNkYWE5N2YwZTYzZTAwNzQwMWIyN2NlYzE2NmZkMGI3NTUxZTIzMDYwNzFkODBh"
                },
                {
                    "altText": "Eau de Toilette Spray",
                    "format": "product",
                    "imageType": "PRIMARY",
                    "metaData": {
                        "height": "300",
                        "width": "300"
                    },
                    "url": "/medias/zoom-front-1002450-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8NTUxOXxpbWFnZS9qcGVnfGg4ZC9oYTEvODgwMjk1MDkwNTg4Ni96b29tLWZyb250LTEwMDI0NTBfMzAweDMwMHwwMWE4YWY2MDJkOGRiNzkxNzc2MDBhYzRiYjUzODE1YTE2ZmE2NGNiN2RmZTY1Zjc5M2RlMmU1YjhjOTQxZDk3"
                },
                {
                    "altText": "Eau de Toilette Spray",
                    "format": "thumbnail",
                    "imageType": "PRIMARY",
                    "metaData": {
                        "height": "47",
                        "width": "47"
                    },
                    "url": "/medias/zoom-front-1002450-47x47?context=bWFzdGVyfHByZC1pbWFnZXN8NjAyfGltYWdlL2pwZWd8aDA5L2hmMC84ODAyOTUxMTAyNDk0L3pvb20tZnJvbnQtMTAwMjQ1MF80N3g0N3w5OTIwZDY5NGQxOWJmOTQwMGIyNGViYjA0YTAzM2MwMjNkY2FmNzA5NDA4ODJmNmMyNGI0YjUwMzIxM2M3OThj"
                },
                {
                    "altText": "Eau de Toilette Spray",
                    "format": "list",
                    "imageType": "PRIMARY",
                    "metaData": {
                        "height": "172",
                        "width": "172"
                    },
                    "url": "/medias/zoom-front-1002450-172x172?context=bWFzdGVyfHByZC1pbWFnZXN8MjQ1M3xpbWFnZS9qcGVnfGg0Zi9oYTIvODgwMjk1MDk3MTQyMi96b29tLWZyb250LTEwMDI0NTBfMTcyeDE3Mnw0Y2JhN2VhNzc1OTY3OGI1ZmNlZTliOTMwYjMyOGNmNjEwNzlkZGEwN2ZjNTczMTQ4MmE0YTFiMjJjNTljZjU4"
                },
                {
                    "altText": "Eau de Toilette Spray",
                    "format": "plp",
                    "imageType": "PRIMARY",
                    "metaData": {
                        "height": "300",
                        "width": "300"
                    },
                    "url": "/medias/zoom-front-1002450-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8NTUxOXxpbWFnZS9qcGVnfGg4ZC9oYTEvODgwMjk1MDkwNTg4Ni96b29tLWZyb250LTEwMDI0NTBfMzAweDMwMHwwMWE4YWY2MDJkOGRiNzkxNzc2MDBhYzRiYjUzODE1YTE2ZmE2NGNiN2RmZTY1Zjc5M2RlMmU1YjhjOTQxZDk3"
                }
            ],
            "isComingSoon": false,
            "isGiftWrapAvailable": false,
            "isLoyaltyProduct": false,
            "isOfflineProduct": false,
            "masterBrand": {
                "abrand": false,
                "brandUrl": "/chanel/b/15",
                "category": {
                    "code": "15",
                    "name": "CHANEL",
                    "reviewDisabled": false,
                    "url": "/chanel/b/15"
                },
                "code": "15",
                "customCssUrl": "/medias/sys_master/brand-images/hb7/h5c/8818261917726/cr31/cr31.css",
                "engravingEnabled": false,
                "hidePromotionsAndMarkdownPrice": false,
                "hideRoundel": false,
                "largeLogo": {
                    "metaData": {
                        "height": "104",
                        "width": "449"
                    },
                    "url": "/medias/?context=bWFzdGVyfGJyYW5kLWltYWdlc3wxOTQ3NHxpbWFnZS9qcGVnfGg0Zi9oZWQvODgzMjY2NDY2NjE0MnwxYjI0YTM1YjMwZjY0NGUyNzJkNTI1ZDFiZTlkOWRiNTdmZTc2ZDFjMzE3MDcwY2NlZWYyYTIwMjg1ZDgzMzY0"
                },
                "limitative": false,
                "name": "CHANEL",
                "smallLogo": {
                    "metaData": {
                        "height": "44",
                        "width": "280"
                    },
                    "url": "/medias/?context=bWFzdGVyfGJyYW5kLWltYWdlc3wyMTk0NHxpbWFnZS9qcGVnfGhjMC9oNDcvODc5NjU2NzczMjI1NHxiYmM0NzJlYzczNWYwMWMwZjBjYzhhY2I2NDk2NDhmYTFkYjc2ZDUzMWJlNjA5NjJhNGZjYmE0NDA3Y2ZmYTk2"
                }
            },
            "maxOrderQuantity": 10,
            "minOrderQuantity": 1,
            "modifaceEnabled": false,
            "multibuy": false,
            "name": "Eau de Toilette Spray",
            "numberOfReviews": 34,
            "otherPrices": [],
            "pharmacy": false,
            "potentialLoyaltyPoints": 0,
            "price": {
                "currencyIso": "GBP",
                "formattedValue": "£77.00",
                "priceType": "BUY",
                "value": 77.0
            },
            "productLoyaltyPoints": 0,
            "promotions": [],
            "purchasable": true,
            "questionnaireTemplateId": "",
            "rangeName": "CHANCE",
            "realTimeStockEnabled": true,
            "restrictedForWishlist": false,
            "restrictedProductGroup": {},
            "reviewDisabled": false,
            "reviewEnabled": true,
            "shortDescription": "CHANCE EDT V 50ML",
            "showVATShip": false,
            "stock": {
                "stockLevel": 14,
                "stockLevelStatus": "inStock"
            },
            "subscription": false,
            "supplierDescription": "CHANEL LTD",
            "topPromotion": {
                "promotionCategoryId": "promo_1716_tpsgb",
                "promotionUrl": "/a/1716_tpsgb/",
                "reward": {
                    "formattedRewardValue": "",
                    "rewardType": "GWP"
                },
                "rewardProduct": {
                    "ageRestricted": false,
                    "allowedOnMobileApp": false,
                    "charity": false,
                    "code": "1258782",
                    "digitalProduct": false,
                    "displayOnly": false,
                    "egiftCard": false,
                    "engravingEnabled": false,
                    "external": false,
                    "fastlane": false,
                    "gwp": false,
                    "homeDeliveryOnly": false,
                    "isComingSoon": false,
                    "isGiftWrapAvailable": false,
                    "isLoyaltyProduct": false,
                    "isOfflineProduct": false,
                    "maxOrderQuantity": 0,
                    "minOrderQuantity": 0,
                    "modifaceEnabled": false,
                    "multibuy": false,
                    "name": "Level 2 Product 1258782",
                    "pharmacy": false,
                    "potentialLoyaltyPoints": 0,
                    "productLoyaltyPoints": 0,
                    "rangeName": "COTY CRM RELAUNCH",
                    "restrictedForWishlist": false,
                    "reviewDisabled": false,
                    "reviewEnabled": false,
                    "showVATShip": false,
                    "subscription": false,
                    "url": "/-/coty-crm-relaunch/gift-with-purchase-for-her/p/55550GWPCD",
                    "variantsNumber": 0,
                    "whiteLabelShopProduct": false
                },
                "tag": {}
            },
            "url": "/chanel/chance/eau-de-toilette-spray/p/15250EDTJU?varSel=1002450",
            "variantValueCategories": [
                {
                    "code": "size_50ML",
                    "name": "50ML",
                    "sequence": 1,
                    "superCategories": [
                        {
                            "code": "size",
                            "hasImage": true,
                            "name": "Size",
                            "priority": 0
                        }
                    ]
                }
            ],
            "variantsNumber": 0,
            "whiteLabelShopProduct": false
        },
        "quantity": 1,
        "redeemLoyaltyPoints": 0,
        "redeemLoyaltyPointsForProduct": 0,
        "requiredAdjustments": [],
        "resendAllowed": false,
        "rewardLoyaltyPoints": 0,
        "totalDiscount": {
            "currencyIso": "GBP",
            "formattedValue": "£0.00",
            "priceType": "BUY",
            "value": 0
        },
        "totalPrice": {
            "currencyIso": "GBP",
            "formattedValue": "£77.00",
            "priceType": "BUY",
            "value": 77.0
        },
        "totalPriceWithoutGiftOptions": {
            "currencyIso": "GBP",
            "formattedValue": "£77.00",
            "priceType": "BUY",
            "value": 77.0
        },
        "totalPriceWithoutPromotions": {
            "currencyIso": "GBP",
            "formattedValue": "£77.00",
            "priceType": "BUY",
            "value": 77.0
        },
        "totalPriceWithoutPromotionsWithoutGiftOptions": {
            "currencyIso": "GBP",
            "formattedValue": "£77.00",
            "priceType": "BUY",
            "value": 77.0
        },
        "updateable": true,
        "vatReliefClaimed": false
    }
],
            "giftCardTransactions": [
                {
                    "appliedAmount": {
                        "currencyIso": "GBP",
                        "formattedValue": "£20.00",
                        "priceType": "BUY",
                        "value": 20.00000000
                    },
                    "giftCard": {
                        "balance": {
                            "currencyIso": "GBP",
                            "formattedValue": "£50.00",
                            "priceType": "BUY",
                            "value": 50.00000000
                        },
                        "cardNumber": "1234561509215924",
                        "expiryDate": "13/04/25",
                        "initialBalance": {
                            "currencyIso": "GBP",
                            "formattedValue": "£100.00",
                            "priceType": "BUY",
                            "value": 100.00000000
                        },
                        "type": "ASW"
                    },
                    "remainingAmount": {
                        "currencyIso": "GBP",
                        "formattedValue": "£30.00",
                        "priceType": "BUY",
                        "value": 30.00000000
                    }
                },
                {
                    "appliedAmount": {
                        "currencyIso": "GBP",
                        "formattedValue": "£57.00",
                        "priceType": "BUY",
                        "value": 57.00000000
                    },
                    "giftCard": {
                        "balance": {
                            "currencyIso": "GBP",
                            "formattedValue": "£100.00",
                            "priceType": "BUY",
                            "value": 100.00000000
                        },
                        "cardNumber": "1234561138252520",
                        "expiryDate": "07/05/25",
                        "initialBalance": {
                            "currencyIso": "GBP",
                            "formattedValue": "£100.00",
                            "priceType": "BUY",
                            "value": 100.00000000
                        },
                        "type": "ASW"
                    },
                    "remainingAmount": {
                        "currencyIso": "GBP",
                        "formattedValue": "£43.00",
                        "priceType": "BUY",
                        "value": 43.00000000
                    }
                }
            ],
            "giftCardsTotal": {
                "currencyIso": "GBP",
                "formattedValue": "£77.00",
                "priceType": "BUY",
                "value": 77.00000000
            },
            "giftOptionsTotal": {
                "giftOptionTotals": [],
                "optionsTotalPrice": {
                    "currencyIso": "GBP",
                    "formattedValue": "£0.00",
                    "priceType": "BUY",
                    "value": 0.0
                }
            },
            "guid": "bc9c2e37-3389-42a2-a8b6-24af990dca62",
            "gwpQuantity": 0,
            "gwpTotalPrice": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0.0
            },
            "inapplicableVipRewardsRemoved": false,
            "loyaltyCardNumber": "2692229250366",
            "net": false,
            "orderDiscounts": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0.0
            },
            "orderInfos": [],
            "payWithPoints": 0,
            "payWithPointsAmount": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0.00
            },
            "paymentAddress": {
                "billingAddress": true,
                "contactAddress": false,
                "country": {
                    "isocode": "GB",
                    "name": "United Kingdom"
                },
                "defaultAddress": false,
                "email": "customer@mail.example",
                "firstName": "Ciccio",
                "formattedAddress": "Sample Park, Unit 7, EXAMPLETON, AB1 2CD, United Kingdom",
                "id": "8814873640983",
                "isPhoneValidated": false,
                "lastName": "Pasticcio",
                "line1": "Unit 7",
                "line2": "Sample Park",
                "mobileNumber": "3333333333",
                "postalCode": "AB1 2CD",
                "province": "",
                "relatedToPaymentInfo": false,
                "shippingAddress": true,
                "title": "Other",
                "titleCode": "Other",
                "town": "EXAMPLETON",
                "visibleInAddressBook": true
            },
            "paymentMode": {
                "code": "tpsgbGiftcard",
                "description": "Gift Card",
                "integrationType": "null",
                "logo": {
                    "code": "giftCardIcon",
                    "url": "/medias/sys_master/images/h1d/h2e/8814544912414/visa-main/visa-main.png"
                },
                "name": "Gift Card",
                "onlinePayment": false,
                "paymentModeValues": [
                    {
                        "currencyIso": "GBP",
                        "formattedValue": "£0.00",
                        "priceType": "BUY",
                        "value": 0.0
                    }
                ],
                "position": 13
            },
            "pickupItemsQuantity": 0,
            "pickupOrderGroups": [],
            "pointTotalAfterOrder": 0,
            "productDiscounts": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0.0
            },
            "promotionalSaving": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0
            },
            "redeemLoyaltyPoints": 0,
            "rewardLoyaltyPoints": 0,
            "site": "tpsgb",
            "store": "tpsgb",
            "subTotal": {
                "currencyIso": "GBP",
                "formattedValue": "£77.00",
                "priceType": "BUY",
                "value": 77.0
            },
            "taxes": [],
            "totalDiscounts": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0.0
            },
            "totalItems": 1,
            "totalPrice": {
                "currencyIso": "GBP",
                "formattedValue": "£77.00",
                "priceType": "BUY",
                "value": 77.0
            },
            "totalPriceWithTax": {
                "currencyIso": "GBP",
                "formattedValue": "£77.00",
                "priceType": "BUY",
                "value": 77.0
            },
            "totalPriceWithoutDelivery": {
                "currencyIso": "GBP",
                "formattedValue": "£77.00",
                "priceType": "BUY",
                "value": 77.0
            },
            "totalPriceWithoutPromotions": {
                "currencyIso": "GBP",
                "formattedValue": "£77.00",
                "priceType": "BUY",
                "value": 77.0
            },
            "totalTax": {
                "currencyIso": "GBP",
                "formattedValue": "£0.00",
                "priceType": "BUY",
                "value": 0.0
            },
            "user": {
                "name": "Ciccio Pasticcio",
                "newsletterSubscriber": false,
                "uid": "customer@mail.example"
            },
            "consignments": [],
            "created": "2023-05-09T09:27:57+0000",
            "guestCustomer": false,
            "paymentStatus": "PAID",
            "redirectUrl": "redirect:/checkout/orderConfirmation/10000047155",
            "status": "CREATED",
            "statusDisplay": "orderCreated",
            "totalUnitCount": 1,
            "trackingUrls": [],
            "unconsignedEntries": [
                {
                    "appliedPromotions": [],
                    "basePrice": {
                        "currencyIso": "GBP",
                        "formattedValue": "£77.00",
                        "priceType": "BUY",
                        "value": 77.0
                    },
                    "basePriceWithDiscount": {
                        "currencyIso": "GBP",
                        "formattedValue": "£77.00",
                        "priceType": "BUY",
                        "value": 77.00
                    },
                    "configurationInfos": [],
                    "displayOrder": 0,
                    "displayPrice": {
                        "currencyIso": "GBP",
                        "formattedValue": "£77.00",
                        "priceType": "BUY",
                        "value": 77.0
                    },
                    "entryNumber": 0,
                    "freeSample": false,
                    "giftOptions": [
                        {
                            "ageRestricted": false,
                            "allowedOnMobileApp": false,
                            "charity": false,
                            "code": "1050798",
                            "digitalProduct": false,
                            "displayOnly": false,
                            "egiftCard": false,
                            "engravingEnabled": false,
                            "external": false,
                            "fastlane": false,
                            "giftOptionMessageEnabled": true,
                            "giftOptionMessageMandatory": false,
                            "giftOptionType": "ENGRAVING",
                            "gwp": false,
                            "homeDeliveryOnly": false,
                            "images": [
                                {
                                    "altText": "Eau de Toilette for him",
                                    "format": "zoom",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "420",
                                        "width": "420"
                                    },
                                    "url": "/medias/zoom-front-71970EDTJU-420x420?context=bWFzdGVyfHByZC1pbWFnZXN8MjgyMzh8aW1hZ2UvanBlZ3xoODIvaDNiLzg4MDIyMzc3NDMxMzQvem9vbS1mcm9udC03MTk3MEVEVEpVXzQyMHg0MjB8ZjY3Mzc1OWUwODZjYjQ1YTQ2NTQ1OGZmMTQzNmQxNzhiYjg0MGE2ZDhjMDAwZmYwYzEzNWY5OWQxMDZiNWMyMw"
                                },
                                {
                                    "altText": "Eau de Toilette for him",
                                    "format": "product",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "300",
                                        "width": "300"
                                    },
                                    "url": "/medias/zoom-front-71970EDTJU-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8MTgwMjh8aW1hZ2UvanBlZ3xoNDEvaDNmLzg4MDIyMzc2MTIwNjIvem9vbS1mcm9udC03MTk3MEVEVEpVXzMwMHgzMDB8ZDE1MTJiMzU3Yzg4MjFkZjY0NzYxOGU4NzZmYjM5MTFlZjM5OWQ5OWYxYTE4ZjBmNDY4MmEyZDlkNTcxMDU0OQ"
                                },
                                {
                                    "altText": "Eau de Toilette for him",
                                    "format": "thumbnail",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "47",
                                        "width": "47"
                                    },
                                    "url": "/medias/zoom-front-71970EDTJU-47x47?context=bWFzdGVyfHByZC1pbWFnZXN8NDQzNXxpbWFnZS9qcGVnfGg4NC9oMzgvODgwMjIzNzgwODY3MC96b29tLWZyb250LTcxOTcwRURUSlVfNDd4NDd8ZmU5MTc4NDQ5YmQyMmVlNGIxMmJiNjhiYWFhNDQ2ZjI5YzYyOWJiMjEyNDA5NjE4N2Y1YzJhNjA5MjU2ZGI5ZQ"
                                },
                                {
                                    "altText": "Eau de Toilette for him",
                                    "format": "list",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "172",
                                        "width": "172"
                                    },
                                    "url": "/medias/zoom-front-71970EDTJU-172x172?context=bWFzdGVyfHByZC1pbWFnZXN8OTU1MHxpbWFnZS9qcGVnfGg5My9oM2UvODgwMjIzNzY3NzU5OC96b29tLWZyb250LTcxOTcwRURUSlVfMTcyeDE3MnxiM2Q1MGU2ZDZlYzhiZDViMjY4ZjE4YmZhMGE3MzdlMmQ5NWU0YWJjNjBmNjA2NTRkNmYxMTA0NjNiNGMzMTk0"
                                },
                                {
                                    "altText": "Eau de Toilette for him",
                                    "format": "plp",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "300",
                                        "width": "300"
                                    },
                                    "url": "/medias/zoom-front-71970EDTJU-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8MTgwMjh8aW1hZ2UvanBlZ3xoNDEvaDNmLzg4MDIyMzc2MTIwNjIvem9vbS1mcm9udC03MTk3MEVEVEpVXzMwMHgzMDB8ZDE1MTJiMzU3Yzg4MjFkZjY0NzYxOGU4NzZmYjM5MTFlZjM5OWQ5OWYxYTE4ZjBmNDY4MmEyZDlkNTcxMDU0OQ"
                                }
                            ],
                            "isComingSoon": false,
                            "isGiftWrapAvailable": false,
                            "isLoyaltyProduct": false,
                            "isOfflineProduct": false,
                            "maxOrderQuantity": 0,
                            "minOrderQuantity": 0,
                            "modifaceEnabled": false,
                            "multibuy": false,
                            "name": "Eau de Toilette for him",
                            "pharmacy": false,
                            "potentialLoyaltyPoints": 0,
                            "price": {
                                "currencyIso": "GBP",
                                "formattedOldValue": "£65.00",
                                "formattedValue": "£32.50",
                                "oldValue": 65.0,
                                "oldValueLabel": "product.pricetag.from",
                                "priceType": "BUY",
                                "savePrice": "£32.50",
                                "value": 32.5
                            },
                            "productLoyaltyPoints": 0,
                            "restrictedForWishlist": false,
                            "reviewDisabled": false,
                            "reviewEnabled": false,
                            "showVATShip": false,
                            "stock": {
                                "stockLevel": 999,
                                "stockLevelStatus": "inStock"
                            },
                            "subscription": false,
                            "url": "/vera-wang/vera-wang-men/eau-de-toilette-for-him/p/71970EDTJU",
                            "variantsNumber": 0,
                            "whiteLabelShopProduct": false
                        },
                        {
                            "ageRestricted": false,
                            "allowedOnMobileApp": false,
                            "charity": false,
                            "code": "1200872",
                            "digitalProduct": false,
                            "displayOnly": false,
                            "egiftCard": false,
                            "engravingEnabled": false,
                            "external": false,
                            "fastlane": false,
                            "giftOptionMessageEnabled": true,
                            "giftOptionMessageMandatory": false,
                            "giftOptionType": "GIFT_WRAP",
                            "gwp": false,
                            "homeDeliveryOnly": false,
                            "images": [
                                {
                                    "altText": "Gift Box",
                                    "format": "zoom",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "420",
                                        "width": "420"
                                    },
                                    "url": "/medias/zoom-front-1200872-420x420?context=bWFzdGVyfHByZC1pbWFnZXN8Mjk4NzJ8aW1hZ2UvanBlZ3xoZDMvaDQwLzg4MDI5MDk2MTgyMDYvem9vbS1mcm9udC0xMjAwODcyXzQyMHg0MjB8MjNmOGQ0ZjlkZjAwOTllODczZTIxMTdmOWFiOGUxZWUzYzk4YTkzZTgzYTVkOTRhMDE0NmJjOTNjNzJmY2UwZQ"
                                },
                                {
                                    "altText": "Gift Box",
                                    "format": "product",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "300",
                                        "width": "300"
                                    },
                                    "url": "/medias/zoom-front-1200872-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8MTU5MTJ8aW1hZ2UvanBlZ3xoYzQvaDNhLzg4MDI5MDk0ODcxMzQvem9vbS1mcm9udC0xMjAwODcyXzMwMHgzMDB8MTkyOGJjZmU0YzUzN2UwNmVhODU0YWI4OTJhODFhMTFiZTYyNTc0ZTVhYThkOWFhNDdhYjk1NGFjOTI2NWZjNg"
                                },
                                {
                                    "altText": "Gift Box",
                                    "format": "thumbnail",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "47",
                                        "width": "47"
                                    },
                                    "url": "/medias/zoom-front-1200872-47x47?context=bWFzdGVyfHByZC1pbWFnZXN8ODYyfGltYWdlL2pwZWd8aDk0L2g0MS84ODAyOTA5NjgzNzQyL3pvb20tZnJvbnQtMTIwMDg3Ml80N3g0N3w5ZTlmMDU3ODlkOGU3NWJkNDc1ZWU2YjY5NDc5MjJiMzRiM2NmMTc5ZTJmOGE5OGQwZmEyMTk4ZjUxMmM3OTQ5"
                                },
                                {
                                    "altText": "Gift Box",
                                    "format": "list",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "172",
                                        "width": "172"
                                    },
                                    "url": "/medias/zoom-front-1200872-172x172?context=bWFzdGVyfHByZC1pbWFnZXN8NTM5MXxpbWFnZS9qcGVnfGhkNS9oM2QvODgwMjkwOTU1MjY3MC96b29tLWZyb250LTEyMDA4NzJfMTcyeDE3Mnw4NmEyNzQ3ZDQ5Mzk3ZDIyM2U3M2Y2NmM3YWRmNDdhMTFkN2IwN2U5OTIxOWQ3MDY2NTVhMWNhODNkMTRjM2Ix"
                                },
                                {
                                    "altText": "Gift Box",
                                    "format": "plp",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "300",
                                        "width": "300"
                                    },
                                    "url": "/medias/zoom-front-1200872-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8MTU5MTJ8aW1hZ2UvanBlZ3xoYzQvaDNhLzg4MDI5MDk0ODcxMzQvem9vbS1mcm9udC0xMjAwODcyXzMwMHgzMDB8MTkyOGJjZmU0YzUzN2UwNmVhODU0YWI4OTJhODFhMTFiZTYyNTc0ZTVhYThkOWFhNDdhYjk1NGFjOTI2NWZjNg"
                                }
                            ],
                            "isComingSoon": false,
                            "isGiftWrapAvailable": false,
                            "isLoyaltyProduct": false,
                            "isOfflineProduct": false,
                            "maxOrderQuantity": 0,
                            "minOrderQuantity": 0,
                            "modifaceEnabled": false,
                            "multibuy": false,
                            "name": "Gift Box",
                            "pharmacy": false,
                            "potentialLoyaltyPoints": 0,
                            "price": {
                                "currencyIso": "GBP",
                                "formattedOldValue": "£1.50",
                                "formattedValue": "£0.75",
                                "oldValue": 1.5,
                                "oldValueLabel": "product.pricetag.from",
                                "priceType": "BUY",
                                "savePrice": "£0.75",
                                "value": 0.75
                            },
                            "productLoyaltyPoints": 0,
                            "restrictedForWishlist": false,
                            "reviewDisabled": false,
                            "reviewEnabled": false,
                            "showVATShip": false,
                            "stock": {
                                "stockLevel": 176,
                                "stockLevelStatus": "inStock"
                            },
                            "subscription": false,
                            "url": "/-/medium-silver-gift-box/gift-wrap/p/99842SERVNF",
                            "variantsNumber": 0,
                            "whiteLabelShopProduct": false
                        },
                        {
                            "ageRestricted": false,
                            "allowedOnMobileApp": false,
                            "charity": false,
                            "code": "1080613",
                            "digitalProduct": false,
                            "displayOnly": false,
                            "egiftCard": false,
                            "engravingEnabled": false,
                            "external": false,
                            "fastlane": false,
                            "giftOptionMessageEnabled": true,
                            "giftOptionMessageMandatory": false,
                            "giftOptionType": "GIFT_WRAP",
                            "gwp": false,
                            "homeDeliveryOnly": false,
                            "images": [
                                {
                                    "altText": "Gift Wrap",
                                    "format": "zoom",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "420",
                                        "width": "420"
                                    },
                                    "url": "/medias/zoom-front-1080613-420x420?context=bWFzdGVyfHByZC1pbWFnZXN8MTYzNDh8aW1hZ2UvanBlZ3xoMzYvaGRhLzg4MDI0NDMwMDE4ODYvem9vbS1mcm9udC0xMDgwNjEzXzQyMHg0MjB8MzcyMjVhMGY5NTE3YzI3YWE1YmFmNWJkYmM2YWU0M2I1YjJmMDdmOWU1ODY5YzExMzZkZmZhYzI2MzM1ZjFiMw"
                                },
                                {
                                    "altText": "Gift Wrap",
                                    "format": "product",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "300",
                                        "width": "300"
                                    },
                                    "url": "/medias/zoom-front-1080613-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8MTAzNTR8aW1hZ2UvanBlZ3xoMGYvaGQ4Lzg4MDI0NDI4NzA4MTQvem9vbS1mcm9udC0xMDgwNjEzXzMwMHgzMDB8NmE1MmExMDY1ZTdhMmI2MGQxOWQ1MTY2NGE2MmUyYjdiYTVkZTg0NTg3MjVkMDg0MGFhNmNhZWJjNThjOWE4NQ"
                                },
                                {
                                    "altText": "Gift Wrap",
                                    "format": "thumbnail",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "47",
                                        "width": "47"
                                    },
                                    "url": "/medias/zoom-front-1080613-47x47?context=bWFzdGVyfHByZC1pbWFnZXN8MTE2OXxpbWFnZS9qcGVnfGg4Ny9oZDkvODgwMjQ0MzA2NzQyMi96b29tLWZyb250LTEwODA2MTNfNDd4NDd8YjgyZTEyYWZlNWZlZDhhMzA5ZGQyZjdiNjFjMmM5MDZlNDA1MzNkODc5ODk1M2YzYTBjOWFiZjM4MzZiODdhZA"
                                },
                                {
                                    "altText": "Gift Wrap",
                                    "format": "list",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "172",
                                        "width": "172"
                                    },
                                    "url": "/medias/zoom-front-1080613-172x172?context=bWFzdGVyfHByZC1pbWFnZXN8NDkzNXxpbWFnZS9qcGVnfGgwZC9oZGIvODgwMjQ0MjkzNjM1MC96b29tLWZyb250LTEwODA2MTNfMTcyeDE3Mnw4YmU3ZThhNjQ0ZTIwMzA0ZjRmNDUyMjZmYzdkY2JhMWU0ODg1NGVmN2Q0MzkzODNlMWU3MDIyODc0N2NhZjRj"
                                },
                                {
                                    "altText": "Gift Wrap",
                                    "format": "plp",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "300",
                                        "width": "300"
                                    },
                                    "url": "/medias/zoom-front-1080613-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8MTAzNTR8aW1hZ2UvanBlZ3xoMGYvaGQ4Lzg4MDI0NDI4NzA4MTQvem9vbS1mcm9udC0xMDgwNjEzXzMwMHgzMDB8NmE1MmExMDY1ZTdhMmI2MGQxOWQ1MTY2NGE2MmUyYjdiYTVkZTg0NTg3MjVkMDg0MGFhNmNhZWJjNThjOWE4NQ"
                                }
                            ],
                            "isComingSoon": false,
                            "isGiftWrapAvailable": false,
                            "isLoyaltyProduct": false,
                            "isOfflineProduct": false,
                            "maxOrderQuantity": 0,
                            "minOrderQuantity": 0,
                            "modifaceEnabled": false,
                            "multibuy": false,
                            "name": "Gift Wrap",
                            "pharmacy": false,
                            "potentialLoyaltyPoints": 0,
                            "price": {
                                "currencyIso": "GBP",
                                "formattedValue": "£1.50",
                                "priceType": "BUY",
                                "value": 1.5
                            },
                            "productLoyaltyPoints": 0,
                            "restrictedForWishlist": false,
                            "reviewDisabled": false,
                            "reviewEnabled": false,
                            "showVATShip": false,
                            "stock": {
                                "stockLevel": 10943,
                                "stockLevelStatus": "inStock"
                            },
                            "subscription": false,
                            "url": "/-/miscelleanous/gift-wrap/p/99970SERVIS",
                            "variantsNumber": 0,
                            "whiteLabelShopProduct": false
                        },
                        {
                            "ageRestricted": false,
                            "allowedOnMobileApp": false,
                            "charity": false,
                            "code": "1080621",
                            "digitalProduct": false,
                            "displayOnly": false,
                            "egiftCard": false,
                            "engravingEnabled": false,
                            "external": false,
                            "fastlane": false,
                            "giftOptionMessageEnabled": false,
                            "giftOptionMessageMandatory": false,
                            "giftOptionType": "GIFT_WRAP",
                            "gwp": false,
                            "homeDeliveryOnly": false,
                            "images": [
                                {
                                    "altText": "Gift Bag",
                                    "format": "zoom",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "420",
                                        "width": "420"
                                    },
                                    "url": "/medias/zoom-front-1080621-420x420?context=bWFzdGVyfHByZC1pbWFnZXN8MTA3NTB8aW1hZ2UvanBlZ3xoYTgvaDY3Lzg4MDI0NDE2OTExNjYvem9vbS1mcm9udC0xMDgwNjIxXzQyMHg0MjB8YzBmMThiM2QwYjFjODBlMzA2MzZjNzhiMzk3NjY1NzAxNTJjYTI0NWQ2ZjUwM2U0YzZkOTE0NjFjNTk1ZjQ3MQ"
                                },
                                {
                                    "altText": "Gift Bag",
                                    "format": "product",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "300",
                                        "width": "300"
                                    },
                                    "url": "/medias/zoom-front-1080621-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8NzA3MHxpbWFnZS9qcGVnfGhlOS9oNjMvODgwMjQ0MTU2MDA5NC96b29tLWZyb250LTEwODA2MjFfMzAweDMwMHxiYjczM2UwMWM5N2EzNDJlMzFiZDAzZGJkYmRmNjNhYjgzNDY0NTAzYzFhYmJkZTIxMGY5NTA4ODhmNTUxZmY4"
                                },
                                {
                                    "altText": "Gift Bag",
                                    "format": "thumbnail",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "47",
                                        "width": "47"
                                    },
                                    "url": "/medias/zoom-front-1080621-47x47?context=bWFzdGVyfHByZC1pbWFnZXN8ODc0fGltYWdlL2pwZWd8aGE1L2g2YS84ODAyNDQxNzU2NzAyL3pvb20tZnJvbnQtMTA4MDYyMV80N3g0N3w2ODg3ZjU5NTFkMjk1YmM3ZGQxNDBmOTExZjk5OWUyYWIzNTNlMmQ4YjI0ZWRlYWM3OWY4MDU0NTJjMDIxYTNl"
                                },
                                {
                                    "altText": "Gift Bag",
                                    "format": "list",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "172",
                                        "width": "172"
                                    },
                                    "url": "/medias/zoom-front-1080621-172x172?context=bWFzdGVyfHByZC1pbWFnZXN8MzcyNXxpbWFnZS9qcGVnfGhlNi9oNjYvODgwMjQ0MTYyNTYzMC96b29tLWZyb250LTEwODA2MjFfMTcyeDE3MnxlYmQ3N2M4YmNiMjg4MDBhNjA2MjAwMzM5YWM3YjVjZWY3N2U2YmE1OGRmZDQyMmQ5MDdmNjE1ZjcwMmY1MTI5"
                                },
                                {
                                    "altText": "Gift Bag",
                                    "format": "plp",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "300",
                                        "width": "300"
                                    },
                                    "url": "/medias/zoom-front-1080621-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8NzA3MHxpbWFnZS9qcGVnfGhlOS9oNjMvODgwMjQ0MTU2MDA5NC96b29tLWZyb250LTEwODA2MjFfMzAweDMwMHxiYjczM2UwMWM5N2EzNDJlMzFiZDAzZGJkYmRmNjNhYjgzNDY0NTAzYzFhYmJkZTIxMGY5NTA4ODhmNTUxZmY4"
                                }
                            ],
                            "isComingSoon": false,
                            "isGiftWrapAvailable": false,
                            "isLoyaltyProduct": false,
                            "isOfflineProduct": false,
                            "maxOrderQuantity": 0,
                            "minOrderQuantity": 0,
                            "modifaceEnabled": false,
                            "multibuy": false,
                            "name": "Gift Bag",
                            "pharmacy": false,
                            "potentialLoyaltyPoints": 0,
                            "price": {
                                "currencyIso": "GBP",
                                "formattedValue": "£1.50",
                                "priceType": "BUY",
                                "value": 1.5
                            },
                            "productLoyaltyPoints": 0,
                            "restrictedForWishlist": false,
                            "reviewDisabled": false,
                            "reviewEnabled": false,
                            "showVATShip": false,
                            "stock": {
                                "stockLevel": 32465,
                                "stockLevelStatus": "inStock"
                            },
                            "subscription": false,
                            "url": "/-/miscelleanous/gift-wrap/p/99970SERVIS",
                            "variantsNumber": 0,
                            "whiteLabelShopProduct": false
                        },
                        {
                            "ageRestricted": false,
                            "allowedOnMobileApp": false,
                            "charity": false,
                            "code": "1080605",
                            "digitalProduct": false,
                            "displayOnly": false,
                            "egiftCard": false,
                            "engravingEnabled": false,
                            "external": false,
                            "fastlane": false,
                            "giftOptionMessageEnabled": true,
                            "giftOptionMessageMandatory": false,
                            "giftOptionType": "GIFT_WRAP",
                            "gwp": false,
                            "homeDeliveryOnly": false,
                            "images": [
                                {
                                    "altText": "Gift Box",
                                    "format": "zoom",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "420",
                                        "width": "420"
                                    },
                                    "url": "/medias/zoom-front-1080605-420x420?context=bWFzdGVyfHByZC1pbWFnZXN8OTQ0NnxpbWFnZS9qcGVnfGhmMC9oYzIvODgwMjQ0MjIxNTQ1NC96b29tLWZyb250LTEwODA2MDVfNDIweDQyMHw5YzFiNTFhMWY0NTI2ZjgyOTRkODRmNzBhOGJkOGNmMmFiODI5YTVhNTFmMTEyNzY3ZGZkZWQ0M2I2YTYyMDBh"
                                },
                                {
                                    "altText": "Gift Box",
                                    "format": "product",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "300",
                                        "width": "300"
                                    },
                                    "url": "/medias/zoom-front-1080605-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8NTk5OXxpbWFnZS9qcGVnfGhlMS9oYmMvODgwMjQ0MjA4NDM4Mi96b29tLWZyb250LTEwODA2MDVfMzAweDMwMHwwMDZiYTdlOWE4YmFmMjVkY2Y4ZTE3ODJmMzEyMTgyNDQyNzIxYWFlNmQ0ZDBkODI1ZmQ1YzgxZDNmMjQ5OTZi"
                                },
                                {
                                    "altText": "Gift Box",
                                    "format": "thumbnail",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "47",
                                        "width": "47"
                                    },
                                    "url": "/medias/zoom-front-1080605-47x47?context=bWFzdGVyfHByZC1pbWFnZXN8OTA3fGltYWdlL2pwZWd8aGIxL2hjMy84ODAyNDQyMjgwOTkwL3pvb20tZnJvbnQtMTA4MDYwNV80N3g0N3w5MDlmMGVjNzI4YjJhNDE2NDU0N2YwYTkzMDcwZDM0YWU4YjNjODA4ZDQ0ZDA3Y2ExNzNkMGVhNDQ2NzYwYTBm"
                                },
                                {
                                    "altText": "Gift Box",
                                    "format": "list",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "172",
                                        "width": "172"
                                    },
                                    "url": "/medias/zoom-front-1080605-172x172?context=bWFzdGVyfHByZC1pbWFnZXN8MzA4NHxpbWFnZS9qcGVnfGhkZS9oYmYvODgwMjQ0MjE0OTkxOC96b29tLWZyb250LTEwODA2MDVfMTcyeDE3MnwwZWQ0NmQ3Nzk4NmI4ZGFjMDY4NTY5YjMwNDkxYmVkNjA5YzIwYjUxMDg0NTk4Mjk2MDg0NDg0NTA0NmQxZWEw"
                                },
                                {
                                    "altText": "Gift Box",
                                    "format": "plp",
                                    "imageType": "PRIMARY",
                                    "metaData": {
                                        "height": "300",
                                        "width": "300"
                                    },
                                    "url": "/medias/zoom-front-1080605-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8NTk5OXxpbWFnZS9qcGVnfGhlMS9oYmMvODgwMjQ0MjA4NDM4Mi96b29tLWZyb250LTEwODA2MDVfMzAweDMwMHwwMDZiYTdlOWE4YmFmMjVkY2Y4ZTE3ODJmMzEyMTgyNDQyNzIxYWFlNmQ0ZDBkODI1ZmQ1YzgxZDNmMjQ5OTZi"
                                }
                            ],
                            "isComingSoon": false,
                            "isGiftWrapAvailable": false,
                            "isLoyaltyProduct": false,
                            "isOfflineProduct": false,
                            "maxOrderQuantity": 0,
                            "minOrderQuantity": 0,
                            "modifaceEnabled": false,
                            "multibuy": false,
                            "name": "Gift Box",
                            "pharmacy": false,
                            "potentialLoyaltyPoints": 0,
                            "price": {
                                "currencyIso": "GBP",
                                "formattedValue": "£2.50",
                                "priceType": "BUY",
                                "value": 2.5
                            },
                            "productLoyaltyPoints": 0,
                            "restrictedForWishlist": false,
                            "reviewDisabled": false,
                            "reviewEnabled": false,
                            "showVATShip": false,
                            "stock": {
                                "stockLevel": 27130,
                                "stockLevelStatus": "inStock"
                            },
                            "subscription": false,
                            "url": "/-/miscelleanous/gift-wrap/p/99970SERVIS",
                            "variantsNumber": 0,
                            "whiteLabelShopProduct": false
                        }
                    ],
                    "giftOptionsTotal": {
                        "giftOptionTotals": [],
                        "optionsTotalPrice": {
                            "currencyIso": "GBP",
                            "formattedValue": "£0.00",
                            "priceType": "BUY",
                            "value": 0.0
                        }
                    },
                    "giveAway": false,
                    "isGwp": false,
                    "modifiedTime": "2023-05-09T09:27:57+0000",
                    "multiGwp": false,
                    "product": {
                        "ageRestricted": false,
                        "allowedOnMobileApp": true,
                        "availableForPickup": true,
                        "averageRating": 4.9,
                        "baseOptions": [
                            {
                                "selected": {
                                    "code": "1002450",
                                    "engravingEnabled": false,
                                    "priceData": {
                                        "currencyIso": "GBP",
                                        "formattedValue": "£77.00",
                                        "priceType": "BUY",
                                        "value": 77.0
                                    },
                                    "stock": {
                                        "stockLevel": 15,
                                        "stockLevelStatus": "inStock"
                                    },
                                    "url": "/chanel/chance/eau-de-toilette-spray/p/1002450",
                                    "variantOptionQualifiers": [
                                        {
                                            "name": "Size",
                                            "qualifier": "size",
                                            "value": "50ML"
                                        }
                                    ]
                                },
                                "variantType": "VariantProduct"
                            }
                        ],
                        "baseProduct": "15250EDTJU",
                        "baseProductName": "Eau de Toilette Spray",
                        "categories": [
                            {
                                "code": "roundelAllProductsSKU",
                                "name": "UP TO 20% OFF FOR MEMBERS",
                                "reviewDisabled": false,
                                "url": "/root-roundel-attribute-category/all-products/up-to-20-off-for-members/c/roundelAllProductsSKU"
                            },
                            {
                                "code": "15",
                                "name": "CHANEL",
                                "reviewDisabled": false,
                                "url": "/chanel/b/15"
                            },
                            {
                                "code": "size_50ML",
                                "name": "50ML",
                                "reviewDisabled": false,
                                "url": "/size/50ml/c/size_50ML"
                            },
                            {
                                "code": "promo_1272_tpsgb",
                                "reviewDisabled": false,
                                "url": "/a/1272_tpsgb/"
                            },
                            {
                                "code": "promo_1682_tpsgb",
                                "reviewDisabled": false,
                                "url": "/a/1682_tpsgb/"
                            },
                            {
                                "code": "promo_1683_tpsgb",
                                "reviewDisabled": false,
                                "url": "/a/1683_tpsgb/"
                            },
                            {
                                "code": "promo_1716_tpsgb",
                                "reviewDisabled": false,
                                "url": "/a/1716_tpsgb/"
                            },
                            {
                                "code": "promo_1741_tpsgb",
                                "reviewDisabled": false,
                                "url": "/a/1741_tpsgb/"
                            },
                            {
                                "code": "promo_1747_tpsgb",
                                "reviewDisabled": false,
                                "url": "/a/1747_tpsgb/"
                            },
                            {
                                "code": "promo_1746_tpsgb",
                                "reviewDisabled": false,
                                "url": "/a/1746_tpsgb/"
                            },
                            {
                                "code": "promo_1819_tpsgb",
                                "reviewDisabled": false,
                                "url": "/a/1819_tpsgb/"
                            },
                            {
                                "code": "promo_1789_tpsgb",
                                "reviewDisabled": false,
                                "url": "/a/1789_tpsgb/"
                            },
                            {
                                "code": "promo_1863_tpsgb",
                                "reviewDisabled": false,
                                "url": "/a/1863_tpsgb/"
                            },
                            {
                                "code": "promo_1760_tpsgb",
                                "reviewDisabled": false,
                                "url": "/a/1760_tpsgb/"
                            },
                            {
                                "code": "promo_1790_tpsgb",
                                "reviewDisabled": false,
                                "url": "/a/1790_tpsgb/"
                            },
                            {
                                "code": "promo_1864_tpsgb",
                                "reviewDisabled": false,
                                "url": "/a/1864_tpsgb/"
                            },
                            {
                                "code": "promo_1771_tpsgb",
                                "reviewDisabled": false,
                                "url": "/a/1771_tpsgb/"
                            },
                            {
                                "code": "promo_1820_tpsgb",
                                "reviewDisabled": false,
                                "url": "/a/1820_tpsgb/"
                            },
                            {
                                "code": "promo_1710_tpsgb",
                                "reviewDisabled": false,
                                "url": "/a/1710_tpsgb/"
                            },
                            {
                                "code": "promo_1693_tpsgb",
                                "reviewDisabled": false,
                                "url": "/a/1693_tpsgb/"
                            },
                            {
                                "code": "promo_1890_tpsgb",
                                "reviewDisabled": false,
                                "url": "/a/1890_tpsgb/"
                            }
                        ],
                        "categoryNameHierarchy": "Women's/Women's Perfume/Luxury Perfumes/undefined",
                        "charity": false,
                        "code": "1002450",
                        "configurable": false,
                        "contentUnitPrice": "£154.00",
                        "digitalProduct": false,
                        "displayOnly": false,
                        "ean": "3145891264500",
                        "egiftCard": false,
                        "engravingEnabled": false,
                        "excludeFromDiscounts": false,
                        "external": false,
                        "fastlane": false,
                        "forbiddenCountries": [],
                        "gwp": false,
                        "homeDeliveryOnly": false,
                        "images": [
                            {
                                "altText": "Eau de Toilette Spray",
                                "format": "zoom",
                                "imageType": "PRIMARY",
                                "metaData": {
                                    "height": "420",
                                    "width": "420"
                                },
                                "url": "/medias/zoom-front-1002450-420x420?context=bWFzdGVyfHByZC1pbWFnZXN8OTMwOXxpbWFnZS9qcGVnfGhmOC9oZWMvODgwMjk1MTAzNjk1OC96b29tLWZyb250LTEwMDI0NTBfNDIweDQyMHwwM2I4ODFkN2E1N2I0NTEyNTNkYWE5N2YwZTYzZTAwNzQwMWIyN2NlYzE2NmZkMGI3NTUxZTIzMDYwNzFkODBh"
                            },
                            {
                                "altText": "Eau de Toilette Spray",
                                "format": "product",
                                "imageType": "PRIMARY",
                                "metaData": {
                                    "height": "300",
                                    "width": "300"
                                },
                                "url": "/medias/zoom-front-1002450-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8NTUxOXxpbWFnZS9qcGVnfGg4ZC9oYTEvODgwMjk1MDkwNTg4Ni96b29tLWZyb250LTEwMDI0NTBfMzAweDMwMHwwMWE4YWY2MDJkOGRiNzkxNzc2MDBhYzRiYjUzODE1YTE2ZmE2NGNiN2RmZTY1Zjc5M2RlMmU1YjhjOTQxZDk3"
                            },
                            {
                                "altText": "Eau de Toilette Spray",
                                "format": "thumbnail",
                                "imageType": "PRIMARY",
                                "metaData": {
                                    "height": "47",
                                    "width": "47"
                                },
                                "url": "/medias/zoom-front-1002450-47x47?context=bWFzdGVyfHByZC1pbWFnZXN8NjAyfGltYWdlL2pwZWd8aDA5L2hmMC84ODAyOTUxMTAyNDk0L3pvb20tZnJvbnQtMTAwMjQ1MF80N3g0N3w5OTIwZDY5NGQxOWJmOTQwMGIyNGViYjA0YTAzM2MwMjNkY2FmNzA5NDA4ODJmNmMyNGI0YjUwMzIxM2M3OThj"
                            },
                            {
                                "altText": "Eau de Toilette Spray",
                                "format": "list",
                                "imageType": "PRIMARY",
                                "metaData": {
                                    "height": "172",
                                    "width": "172"
                                },
                                "url": "/medias/zoom-front-1002450-172x172?context=bWFzdGVyfHByZC1pbWFnZXN8MjQ1M3xpbWFnZS9qcGVnfGg0Zi9oYTIvODgwMjk1MDk3MTQyMi96b29tLWZyb250LTEwMDI0NTBfMTcyeDE3Mnw0Y2JhN2VhNzc1OTY3OGI1ZmNlZTliOTMwYjMyOGNmNjEwNzlkZGEwN2ZjNTczMTQ4MmE0YTFiMjJjNTljZjU4"
                            },
                            {
                                "altText": "Eau de Toilette Spray",
                                "format": "plp",
                                "imageType": "PRIMARY",
                                "metaData": {
                                    "height": "300",
                                    "width": "300"
                                },
                                "url": "/medias/zoom-front-1002450-300x300?context=bWFzdGVyfHByZC1pbWFnZXN8NTUxOXxpbWFnZS9qcGVnfGg4ZC9oYTEvODgwMjk1MDkwNTg4Ni96b29tLWZyb250LTEwMDI0NTBfMzAweDMwMHwwMWE4YWY2MDJkOGRiNzkxNzc2MDBhYzRiYjUzODE1YTE2ZmE2NGNiN2RmZTY1Zjc5M2RlMmU1YjhjOTQxZDk3"
                            }
                        ],
                        "isComingSoon": false,
                        "isGiftWrapAvailable": false,
                        "isLoyaltyProduct": false,
                        "isOfflineProduct": false,
                        "masterBrand": {
                            "abrand": false,
                            "brandUrl": "/chanel/b/15",
                            "category": {
                                "code": "15",
                                "name": "CHANEL",
                                "reviewDisabled": false,
                                "url": "/chanel/b/15"
                            },
                            "code": "15",
                            "customCssUrl": "/medias/sys_master/brand-images/hb7/h5c/8818261917726/cr31/cr31.css",
                            "engravingEnabled": false,
                            "hidePromotionsAndMarkdownPrice": false,
                            "hideRoundel": false,
                            "largeLogo": {
                                "metaData": {
                                    "height": "104",
                                    "width": "449"
                                },
                                "url": "/medias/?context=bWFzdGVyfGJyYW5kLWltYWdlc3wxOTQ3NHxpbWFnZS9qcGVnfGg0Zi9oZWQvODgzMjY2NDY2NjE0MnwxYjI0YTM1YjMwZjY0NGUyNzJkNTI1ZDFiZTlkOWRiNTdmZTc2ZDFjMzE3MDcwY2NlZWYyYTIwMjg1ZDgzMzY0"
                            },
                            "limitative": false,
                            "name": "CHANEL",
                            "smallLogo": {
                                "metaData": {
                                    "height": "44",
                                    "width": "280"
                                },
                                "url": "/medias/?context=bWFzdGVyfGJyYW5kLWltYWdlc3wyMTk0NHxpbWFnZS9qcGVnfGhjMC9oNDcvODc5NjU2NzczMjI1NHxiYmM0NzJlYzczNWYwMWMwZjBjYzhhY2I2NDk2NDhmYTFkYjc2ZDUzMWJlNjA5NjJhNGZjYmE0NDA3Y2ZmYTk2"
                            }
                        },
                        "maxOrderQuantity": 10,
                        "minOrderQuantity": 1,
                        "modifaceEnabled": false,
                        "multibuy": false,
                        "name": "Eau de Toilette Spray",
                        "numberOfReviews": 34,
                        "otherPrices": [],
                        "pharmacy": false,
                        "potentialLoyaltyPoints": 0,
                        "price": {
                            "currencyIso": "GBP",
                            "formattedValue": "£77.00",
                            "priceType": "BUY",
                            "value": 77.0
                        },
                        "productLoyaltyPoints": 0,
                        "promotions": [],
                        "purchasable": true,
                        "questionnaireTemplateId": "",
                        "rangeName": "CHANCE",
                        "realTimeStockEnabled": true,
                        "restrictedForWishlist": false,
                        "restrictedProductGroup": {},
                        "reviewDisabled": false,
                        "reviewEnabled": true,
                        "shortDescription": "CHANCE EDT V 50ML",
                        "showVATShip": false,
                        "stock": {
                            "stockLevel": 14,
                            "stockLevelStatus": "inStock"
                        },
                        "subscription": false,
                        "supplierDescription": "CHANEL LTD",
                        "topPromotion": {
                            "promotionCategoryId": "promo_1716_tpsgb",
                            "promotionUrl": "/a/1716_tpsgb/",
                            "reward": {
                                "formattedRewardValue": "",
                                "rewardType": "GWP"
                            },
                            "rewardProduct": {
                                "ageRestricted": false,
                                "allowedOnMobileApp": false,
                                "charity": false,
                                "code": "1258782",
                                "digitalProduct": false,
                                "displayOnly": false,
                                "egiftCard": false,
                                "engravingEnabled": false,
                                "external": false,
                                "fastlane": false,
                                "gwp": false,
                                "homeDeliveryOnly": false,
                                "isComingSoon": false,
                                "isGiftWrapAvailable": false,
                                "isLoyaltyProduct": false,
                                "isOfflineProduct": false,
                                "maxOrderQuantity": 0,
                                "minOrderQuantity": 0,
                                "modifaceEnabled": false,
                                "multibuy": false,
                                "name": "Level 2 Product 1258782",
                                "pharmacy": false,
                                "potentialLoyaltyPoints": 0,
                                "productLoyaltyPoints": 0,
                                "rangeName": "COTY CRM RELAUNCH",
                                "restrictedForWishlist": false,
                                "reviewDisabled": false,
                                "reviewEnabled": false,
                                "showVATShip": false,
                                "subscription": false,
                                "url": "/-/coty-crm-relaunch/gift-with-purchase-for-her/p/55550GWPCD",
                                "variantsNumber": 0,
                                "whiteLabelShopProduct": false
                            },
                            "tag": {}
                        },
                        "url": "/chanel/chance/eau-de-toilette-spray/p/15250EDTJU?varSel=1002450",
                        "variantValueCategories": [
                            {
                                "code": "size_50ML",
                                "name": "50ML",
                                "sequence": 1,
                                "superCategories": [
                                    {
                                        "code": "size",
                                        "hasImage": true,
                                        "name": "Size",
                                        "priority": 0
                                    }
                                ]
                            }
                        ],
                        "variantsNumber": 0,
                        "whiteLabelShopProduct": false
                    },
                    "quantity": 1,
                    "redeemLoyaltyPoints": 0,
                    "redeemLoyaltyPointsForProduct": 0,
                    "requiredAdjustments": [],
                    "resendAllowed": false,
                    "rewardLoyaltyPoints": 0,
                    "totalDiscount": {
                        "currencyIso": "GBP",
                        "formattedValue": "£0.00",
                        "priceType": "BUY",
                        "value": 0
                    },
                    "totalPrice": {
                        "currencyIso": "GBP",
                        "formattedValue": "£77.00",
                        "priceType": "BUY",
                        "value": 77.0
                    },
                    "totalPriceWithoutGiftOptions": {
                        "currencyIso": "GBP",
                        "formattedValue": "£77.00",
                        "priceType": "BUY",
                        "value": 77.0
                    },
                    "totalPriceWithoutPromotions": {
                        "currencyIso": "GBP",
                        "formattedValue": "£77.00",
                        "priceType": "BUY",
                        "value": 77.0
                    },
                    "totalPriceWithoutPromotionsWithoutGiftOptions": {
                        "currencyIso": "GBP",
                        "formattedValue": "£77.00",
                        "priceType": "BUY",
                        "value": 77.0
                    },
                    "updateable": true,
                    "vatReliefClaimed": false
                }
            ]
        }""".trimIndent(),
        Order::class.java,
    )
}
