/*
 * Supplies ImageResource fixtures for a thumbnail, a logo, a gallery image and a product image.
 * Each call returns a new instance with fixed values. Every url is either empty or a relative path
 * starting with /medias.
 */
package com.pelnevan.customer.common.entities.product.mock

import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.ImageResource
import com.gartetra.asw.consumer2.network.model.ImageType
import com.pelnevan.customer.common.entities.mock.MockData

/**
 * The url is left empty, so only the format and image type carry meaning here.
 */
fun MockData.createThumbnailImage(): ImageResource {
    return ImageResource(
        format = ImageFormat.THUMBNAIL,
        imageType = ImageType.PRIMARY,
        url = ""
    )
}

/**
 * Only the url is given, so format, imageType and galleryIndex take whatever defaults the
 * ImageResource constructor declares.
 */
fun MockData.createLogoImage(): ImageResource {
    return ImageResource(
        url = "/medias/sys_master/images/h41/h5a/8828908896286/DIOR%20large%20logo/DIOR-large-logo.png"
    )
}

/**
 * This shares its url and gallery index with createProductImage. Only the format differs: LIST here,
 * PRODUCT there.
 */
fun MockData.createGalleryImage(): ImageResource {
    return ImageResource(
        format = ImageFormat.LIST,
        imageType = ImageType.GALLERY,
        url = "/medias/zoom-front-11330EDPJU-420x420?context=bWFzdGVyfHByZC1pbWFnZXN8MjI2OTB8aW1hZ2UvanBlZ3xoNzcvaGRmLzg4MjU2MDUyOTIwNjIvem9vbS1mcm9udC0xMTMzMEVEUEpVXzQyMHg0MjB8ZWYyNzAxYWNjNTkyNTg0OGQ3OGQ3ZTk2ZmU0YzY2YjYyYmVmMzNiYjViMDdmYTAyYWM5ODA1ZDcyN2NmNTYzMw",
        galleryIndex = 1
    )
}

/**
 * imageType is GALLERY even though format is PRODUCT, so code that filters on imageType treats
 * this image and createGalleryImage alike.
 */
fun MockData.createProductImage(): ImageResource {
    return ImageResource(
        format = ImageFormat.PRODUCT,
        imageType = ImageType.GALLERY,
        url = "/medias/zoom-front-11330EDPJU-420x420?context=bWFzdGVyfHByZC1pbWFnZXN8MjI2OTB8aW1hZ2UvanBlZ3xoNzcvaGRmLzg4MjU2MDUyOTIwNjIvem9vbS1mcm9udC0xMTMzMEVEUEpVXzQyMHg0MjB8ZWYyNzAxYWNjNTkyNTg0OGQ3OGQ3ZTk2ZmU0YzY2YjYyYmVmMzNiYjViMDdmYTAyYWM5ODA1ZDcyN2NmNTYzMw",
        galleryIndex = 1
    )
}
